/*
 * Starts older activities through their static entry points and takes each started screen with
 * next(Class). Each test checks what the screen shows and the exact requests the test server
 * recorded. The tests cover VIP recharge paid through Alipay and refused by balance, a category
 * hall sorted by commission, and the older do-task screen signing up. They also cover result
 * screens built from their arguments, the browser screen, and a welfare post with tips and images.
 * Test data comes from post() together with the server's markPaid and passTask.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriria.bishang.bean.TaskCategaryBean;
import com.velriria.bishang.ui.HallActivity;
import com.velriria.bishang.ui.mainFragment.FuliDetailActivity;
import com.velriria.bishang.ui.mainFragment.ListFragment;
import com.velriria.bishang.ui.mainFragment.VIPRechargeActivity;
import com.velriria.bishang.ui.me.SuccessActivity;
import com.velriria.bishang.ui.mianDetail.SignUpActivity;
import com.velriria.bishang.ui.task.SuccessTaskActivity;
import com.velriria.bishang.ui.task.DoTaskActivity;
import com.velriria.bishang.ui.task.SuccessTipsActivity;

import io.github.mayubao.pay_library.AliPayReq2;

import org.junit.Test;
import org.mj.zippo.common.BrowerActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older screens and parts started by their own entry points. */
public class OlderEntryScreensTest extends OlderScreensBase {

    @Test
    public void vipRechargeOrdersTheChosenAmountAndPaysWithAlipay() {
        String user = signedInUser();
        // answerPaidForTest(true) is switched off again in finally, so a failing assertion cannot
        // leave it on for later tests.
        AliPayReq2.answerPaidForTest(true);
        try {
            VIPRechargeActivity.open();
            Activity vip = next(VIPRechargeActivity.class);
            // Row 2 of the amount list must read ¥60; clicking it chooses that amount before btn
            // submits.
            assertEquals("¥60", ((TextView) row(vip.findViewById(R.id.recyclerView), 2).findViewById(R.id.moneyTv)).getText().toString());
            row(vip.findViewById(R.id.recyclerView), 2).performClick();
            vip.findViewById(R.id.btn).performClick();
            waitFor(vip::isFinishing);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            AliPayReq2.answerPaidForTest(false);
        }
        // The recharge request records the chosen amount as 60, while the payment request below
        // carries it as 60.00.
        assertTrue(server.requests().contains("user/recharge money=60&user_id=" + user));
        // reduce((a, b) -> b) keeps the last payment request recorded; get() fails when there is
        // none.
        String pay = server.requests().stream().filter(r -> r.startsWith("index/payment ")).reduce((a, b) -> b).get();
        assertTrue(pay, pay.contains("money=60.00&") && pay.contains("pay_type=1&pay_user_id=" + user + "&type=2"));
        // The regex keeps the digits after ordernumber=; for example, a request containing
        // ordernumber=123&pay_type gives 123. Once that order is marked paid, user_info must
        // report money 60.00.
        server.markPaid(pay.replaceAll(".*ordernumber=(\\d+).*", "$1"));
        assertEquals("60.00", post("user/user_info", "user_id", user).getAsJsonObject("data").get("money").getAsString());
    }

    @Test
    public void vipRechargeByBalanceWithoutMoneyIsRefused() {
        signedInUser();
        VIPRechargeActivity.open();
        Activity vip = next(VIPRechargeActivity.class);
        // yuerzhifu picks balance payment; an account with no money must get the refusal toast,
        // and the screen must stay open.
        vip.findViewById(R.id.yuerzhifu).performClick();
        vip.findViewById(R.id.btn).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void hallActivityListsItsCategoryAndSortsByCommission() {
        String publisher = newUser(newPhone());
        // Both tasks are in category 7, the one HallActivity is opened with, and they differ only
        // in commission.
        shownTask(publisher, "高佣金分类任务", "3.00");
        shownTask(publisher, "低佣金分类任务", "1.00");
        signedInUser();

        HallActivity.open(new TaskCategaryBean("7", "转发分享"));
        FragmentActivity hall = next(HallActivity.class);
        assertEquals("转发分享", title(hall));
        ListFragment list = (ListFragment) hall.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        waitFor(() -> position(rows, "高佣金分类任务") >= 0);
        // The default order lists the lower commission first; sort mode 2 below reverses that.
        assertTrue(position(rows, "低佣金分类任务") < position(rows, "高佣金分类任务"));

        list.autoRefresh(2);
        // The exact request string checks page 1, category 7, task_orderby 2 and an empty type_id.
        waitFor(() -> server.requests().contains("task/task_index page=1&task_cate_id=7&task_orderby=2&type_id="));
        waitFor(() -> position(rows, "高佣金分类任务") < position(rows, "低佣金分类任务"));
    }

    @Test
    public void doTaskActivityShowsTheTaskAndSignsUp() {
        String taskId = newTask(newUser(newPhone()), "旧入口任务");
        String worker = signedInUser();

        DoTaskActivity.open(taskId, 0);
        Activity task = next(DoTaskActivity.class);
        waitFor(() -> "旧入口任务".equals(text(task, R.id.taskTitle)));
        task.findViewById(R.id.btn).performClick();
        waitFor(() -> server.requests().contains("task/sign_up task_id=" + taskId + "&user_id=" + worker));
        // Each nextStarted() call consumes one start, so the polling skips any starts that come
        // before the success screen.
        waitFor(() -> SuccessTaskActivity.class.getName().equals(nextStarted()));
        // After sign-up, the task detail must report is_receive 1 for this worker.
        assertEquals("1", post("task/task_detail", "task_id", taskId, "user_id", worker).getAsJsonObject("data").get("is_receive").getAsString());
    }

    @Test
    public void resultScreensShowWhatTheyWereOpenedWith() {
        // The four arguments must appear as the title, the successTv text, the tips text and the
        // tips text color.
        SuccessActivity.open("提现成功", "提现申请已提交", "预计两小时内到账", Color.RED);
        Activity success = next(SuccessActivity.class);
        assertEquals("提现成功", title(success));
        assertEquals("提现申请已提交", text(success, R.id.successTv));
        assertEquals("预计两小时内到账", text(success, R.id.tips));
        assertEquals(Color.RED, ((TextView) success.findViewById(R.id.tips)).getCurrentTextColor());
        success.findViewById(R.id.finish).performClick();
        assertTrue(success.isFinishing());

        // Plain intents without extras: these two screens show fixed titles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        assertEquals("报名成功", title(Robolectric.buildActivity(SignUpActivity.class, intent).setup().get()));
        intent = new Intent(RuntimeEnvironment.getApplication(), SuccessTipsActivity.class);
        assertEquals("提交成功", title(Robolectric.buildActivity(SuccessTipsActivity.class, intent).setup().get()));
    }

    @Test
    public void browerActivityShowsThePageOfItsUrl() {
        Robolectric.buildActivity(SuccessTipsActivity.class).setup();
        BrowerActivity.openURL("http://example.com/intro.html", "平台介绍");
        Activity page = next(BrowerActivity.class);
        assertEquals("平台介绍", title(page));
        // The WebView is expected as the first child of that layout; its shadow records the last
        // loaded url.
        View web = ((LinearLayout) page.findViewById(R.id.activity_platform_introduce)).getChildAt(0);
        assertEquals("http://example.com/intro.html", shadowOf((WebView) web).getLastLoadedUrl());
    }

    @Test
    public void welfareImagesOpenTheViewerAndTipsShowTheirAmount() {
        String author = newUser(newPhone());
        // Two comma-separated image paths, so the detail must list two images.
        String welfareId = post("welfare/welfare_add", "user_id", author, "title", "福利帖", "content", "内容",
                "images", "/uploads/w1.png,/uploads/w2.png", "end_jietime", "3").getAsJsonObject("data").get("welfare_id").getAsString();
        String tipper = signedInUser();
        // The tip's order is marked paid before the detail opens; its 0.5 must show with two
        // decimals.
        server.markPaid(post("welfare/welfare_reward", "money", "0.5", "welfare_id", welfareId, "user_id", tipper)
                .getAsJsonObject("data").get("ordernumber").getAsString());

        FuliDetailActivity.open(welfareId);
        Activity detail = next(FuliDetailActivity.class);
        RecyclerView tips = detail.findViewById(R.id.zanshangRecyclerView);
        waitFor(() -> tips.getAdapter().getItemCount() == 1);
        assertEquals("赏0.50元", ((TextView) row(tips, 0).findViewById(R.id.tvcontent)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.imageContainer);
        assertEquals(2, images.getAdapter().getItemCount());
        row(images, 1).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the path of the clicked second image, prefixed with
        // RetrofitManager.baseUrl.
        assertEquals(RetrofitManager.baseUrl + "/uploads/w2.png", viewer.getStringExtra("imageUrl"));
    }

    /** A showing task of category 7 with this commission. */
    private static void shownTask(String publisher, String title, String money) {
        // Inserts a task of category 7, marks its payment order paid, then has the server pass the
        // first task listed for the publisher under my_reward type 1.
        String order = post("task/task_insert", "task_user_id", publisher, "task_title", title, "task_describe", "描述",
                "task_cate_id", "7", "task_condition", "无", "task_money", money, "task_number", "5", "task_keyword", "词",
                "task_end_time", "24", "task_show_time", "3", "task_step_desc", "打开", "task_step_img", "/uploads/a.png",
                "task_exam_time", "1", "task_url", "", "task_step_type", "1", "task_info", "", "task_example", "")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        server.markPaid(order);
        server.passTask(post("task/my_reward", "user_id", publisher, "type", "1").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("task_id").getAsInt());
    }

    /** The position of the row showing text, or -1. */
    private static int position(RecyclerView list, String text) {
        // row() idles the looper for each position, and the first matching row wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (shows(row(list, i), text)) {
                return i;
            }
        }
        return -1;
    }

    private static String nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Consumes one recorded start per call and gives its class name, or null when none is
        // queued.
        return i == null ? null : i.getComponent().getClassName();
    }
}
