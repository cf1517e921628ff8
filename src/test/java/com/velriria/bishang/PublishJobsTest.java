/*
 * Tests of the publisher's path: the conditions screen shown before publishing, the real-name
 * check, the publish form's validation and step pictures, and payment by balance, Alipay and
 * WeChat. Users are prepared through direct server requests so each test reaches its screen in the
 * state it needs. readyPublisher meets every condition, and fill enters a form that passes
 * validation. Screens are driven by taps, and outcomes are read from toasts, dialogs, started
 * activities and the server's records.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.velriria.bishang.ui.AddFenleiActivity;
import com.velriria.bishang.ui.mainFragment.MyReward2Activity;
import com.velriria.bishang.ui.task.PublishTaskActivity;
import com.velriria.bishang.ui.task.AuthoUserActivity;
import com.velriria.bishang.ui.task.LimitActivity;

import io.github.mayubao.pay_library.AliPayReq2;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.mj.zippo.view.ImagePickView1;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Publishing conditions, real-name check, publish a task and pay. */
public class PublishJobsTest extends PublisherTestBase {

    /**
     * The state of a condition is shown as the right-hand text of its SuperTextView row.
     */
    private static String right(LimitActivity limit, int row) {
        return ((SuperTextView) limit.findViewById(row)).getRightTextView().getText().toString();
    }

    @Test
    public void publishEntryShowsUnmetConditionsAndInviteRowSwitchesToInviteTab() {
        signedInUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh signed-in user meets no condition, so the publish button leads to the conditions
        // screen rather than the category grid.
        click(main.findViewById(R.id.main_publish));
        LimitActivity limit = next(LimitActivity.class);
        // The rows fill only after the screen loads the user's state. The test waits for the
        // invite row, then reads the others.
        waitFor(() -> "去邀请".equals(right(limit, R.id.inviteStv)));
        assertEquals("去认证", right(limit, R.id.shimingStv));
        assertEquals("去绑定", right(limit, R.id.wx));

        click(limit.findViewById(R.id.wx));
        // The WeChat row is expected to answer with this toast here instead of starting a binding.
        assertEquals("您还没有安装微信", toast());
        click(limit.findViewById(R.id.inviteStv));
        // The invite row finishes the conditions screen and switches main to tab 2.
        assertTrue(limit.isFinishing());
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        // indexOfChild counts every child of the group, so 2 is the checked button's position
        // among all of them.
        assertEquals(2, tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));
    }

    @Test
    public void realNameCheckSendsACodeToTheRegisteredPhoneAndVerifies() {
        String mobile = newPhone();
        Environment.putUserID(newUser(mobile));
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // reload its rows.
        ActivityController<LimitActivity> shown = Robolectric.buildActivity(LimitActivity.class).setup();
        LimitActivity limit = shown.get();
        waitFor(() -> "去认证".equals(right(limit, R.id.shimingStv)));
        click(limit.findViewById(R.id.shimingStv));
        AuthoUserActivity autho = next(AuthoUserActivity.class);

        // The send-code button checks the phone field three times: empty, then a number other than
        // the registered one, then the registered one.
        click(autho.findViewById(R.id.rightTopTv));
        assertEquals("请输入用户手机号", toast());
        ((EditText) autho.findViewById(R.id.iphone)).setText(newPhone());
        click(autho.findViewById(R.id.rightTopTv));
        waitToast("手机号与注册手机号不一致");
        ((EditText) autho.findViewById(R.id.iphone)).setText(mobile);
        click(autho.findViewById(R.id.rightTopTv));
        waitToast("验证码发送成功");

        ((EditText) autho.findViewById(R.id.userName)).setText("张三");
        ((EditText) autho.findViewById(R.id.idenNum)).setText("110101199001011234");
        ((EditText) autho.findViewById(R.id.codeEt)).setText("000000".equals(server.lastVerifyCode(mobile, 6)) ? "111111" : "000000");
        click(autho.findViewById(R.id.authSb));
        waitToast("验证码错误");
        // A wrong code keeps the real-name screen open.
        assertTrue(!autho.isFinishing());
        ((EditText) autho.findViewById(R.id.codeEt)).setText(server.lastVerifyCode(mobile, 6));
        click(autho.findViewById(R.id.authSb));
        waitToast("认证成功");
        assertTrue(autho.isFinishing());

        // Pause then resume makes the conditions screen ask again, so the real-name row shows the
        // finished state.
        shown.pause().resume();
        waitFor(() -> "已完成".equals(right(limit, R.id.shimingStv)));
        click(limit.findViewById(R.id.shimingStv));
        assertEquals("你已完成认证", toast());
    }

    /** A signed-in user who has invited a friend, passed the real-name check and bound WeChat, with 100 yuan. */
    private static String readyPublisher() {
        String mobile = newPhone();
        String id = fund(newUser(mobile), "100");
        Environment.putUserID(id);
        String friend = newPhone();
        // Each get_verify must come before the matching lastVerifyCode read, with the same type: 1
        // for registration, 6 for the real-name check.
        post("user/get_verify", "mobile", friend, "type", "1");
        // The friend registers with this user's user_code as inviter, which gives the user the
        // invite the conditions screen asks for.
        post("user/reg", "mobile", friend, "code", server.lastVerifyCode(friend, 1), "password", "123456", "inviter",
                post("user/user_info", "user_id", id).getAsJsonObject("data").get("user_code").getAsString());
        post("user/get_verify", "mobile", mobile, "type", "6");
        post("user/realname", "user_id", id, "real_name", "张三", "real_cardid", "110101199001011234", "mobile", mobile,
                "mobile_code", server.lastVerifyCode(mobile, 6));
        // The binding call uses type "2" and an openid made from the id, with the other fields
        // empty.
        post("user/binding_alipay", "user_id", id, "username", "openid" + id, "name", "", "mobile", "", "mobile_code", "", "type", "2");
        return id;
    }

    /** Fills every field: 2 yuan × 3 places, 24 h to do, shown 3 days, 1 day to review, an explain step and a screenshot step. */
    private static void fill(PublishTaskActivity publish) {
        type(publish, R.id.title, "下载注册");
        type(publish, R.id.desc, "下载并注册");
        type(publish, R.id.condition, "新用户");
        type(publish, R.id.taskMoney, "2");
        type(publish, R.id.taskNumdd, "3");
        // choose takes a row counted from 0, so rows 23, 2 and 0 give the 24 h, 3 days and 1 day
        // of the summary above.
        choose(publish, R.id.time, 23);
        choose(publish, R.id.day, 2);
        choose(publish, R.id.checkddday, 0);
        type(publish, R.id.keyword, "注册");
        type(publish, R.id.shouji, "昵称");
        pick(publish, step(publish, 0).findViewById(R.id.pickView));
        // While only one step exists, lookup by id finds step 0's description field.
        type(publish, R.id.task_stepDesc, "打开应用");
        addStep(publish, R.id.shili);
        pick(publish, step(publish, 1).findViewById(R.id.pickView));
        ((TextView) step(publish, 1).findViewById(R.id.task_stepDesc)).setText("截图个人页");
    }

    @Test
    public void publishesATaskFromTheCategoryGridAndPaysFromTheBalance() {
        // readyPublisher meets every condition, so the publish button opens the category grid.
        String me = readyPublisher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_publish));
        AddFenleiActivity categories = next(AddFenleiActivity.class);
        RecyclerView grid = categories.findViewById(R.id.categoryRecyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        // The rules page is loaded into the WebView as data, and the test reads that data back
        // from the shadow.
        assertTrue(shadowOf((WebView) categories.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("发布规则"));
        click(grid.getChildAt(0));
        PublishTaskActivity publish = next(PublishTaskActivity.class);
        fill(publish);

        click(publish.findViewById(R.id.pubshBtn));
        // The first tap only asks for payment. The payment choice is then made on the same screen.
        waitToast("请支付金额");
        click(publish.findViewById(R.id.yuerzhifu));
        click(publish.findViewById(R.id.confim_pay));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The amount is unit price times places: 2 × 3 = 6.00.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("确认余额支付6.00元"));
        click(confirm.findViewById(android.R.id.button1));
        next(MyReward2Activity.class);
        assertEquals("支付成功", toast());
        assertTrue(publish.isFinishing());

        // 100 − 6 = 94.00, as the server formats money.
        assertEquals("94.00", balance(me));
        // The test takes the first entry of the type 1 list as the task just published.
        JsonObject task = post("task/my_reward", "user_id", me, "type", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("下载注册", task.get("task_title").getAsString());
        // Step types follow step order: the explain step is 0 and the screenshot step is 1.
        // Descriptions are joined with @, the example is the screenshot step's text, and there is
        // one picture per step.
        assertEquals("0,1", task.get("task_step_type").getAsString());
        assertEquals("打开应用@截图个人页", task.get("task_step_desc").getAsString());
        assertEquals("截图个人页", task.get("task_example").getAsString());
        assertEquals(2, task.get("task_step_img").getAsString().split(",").length);
    }

    @Test
    public void theCategoryScreenOpenedForAUserShowsTheRules() {
        // A fresh UserBean, without signing in, is enough to open the category screen.
        AddFenleiActivity.open(new com.velriria.bishang.bean.UserBean());
        WebView rules = next(AddFenleiActivity.class).findViewById(R.id.wv);
        // The page loads later, so the test waits until load data has been recorded.
        waitFor(() -> shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("发布规则"));
    }

    private static PublishTaskActivity publishForm(String cate, String name) {
        // The form reads cate and name from its extras. Empty values leave the category unset,
        // which validation reports.
        Bundle extras = new Bundle();
        extras.putString("cate", cate);
        extras.putString("name", name);
        return Robolectric.buildActivity(PublishTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishTaskActivity.class).putExtras(extras)).setup().get();
    }

    private static void refused(View send, String message) {
        // The toast is read straight after the tap with no wait, so each refusal must come from
        // the form itself.
        click(send);
        assertEquals(message, toast());
    }

    @Test
    public void publishFormNamesEachMissingFieldInTurn() {
        signedInUser();
        // Requests sent before this point are left out of the final check.
        int before = server.requests().size();
        PublishTaskActivity publish = publishForm("", "");
        View send = publish.findViewById(R.id.pubshBtn);
        refused(send, "请输入标题");
        type(publish, R.id.title, "关注公众号");
        refused(send, "请选择类别");
        // recategorize picks the first grid cell, and the form then shows that cell's name.
        String name = recategorize(publish);
        assertEquals(name, ((TextView) publish.findViewById(R.id.userName)).getText().toString());
        refused(send, "请输入任务描述");
        type(publish, R.id.desc, "关注");
        refused(send, "请输入报名条件");
        type(publish, R.id.condition, "无");
        refused(send, "请输入任务单额");
        type(publish, R.id.taskMoney, "1");
        refused(send, "请输入任务数量");
        type(publish, R.id.taskNumdd, "1");
        refused(send, "请选择接任务时效");
        choose(publish, R.id.time, 0);
        refused(send, "请选择展示任务时效");
        choose(publish, R.id.day, 0);
        refused(send, "请选择审核时间");
        choose(publish, R.id.checkddday, 5);
        // Row 5 of the review-time picker shows "6": rows are counted from 0 but shown from 1.
        assertEquals("6", ((TextView) publish.findViewById(R.id.checkddday)).getText().toString());
        refused(send, "请输入关键词");
        type(publish, R.id.keyword, "关注");
        refused(send, "请填写收集信息");
        type(publish, R.id.shouji, "微信号");
        refused(send, "请先选择步骤1图片");
        pick(publish, step(publish, 0).findViewById(R.id.pickView));
        refused(send, "请输入步骤1文字内容");
        type(publish, R.id.task_stepDesc, "搜索公众号");
        // Every step's picture and text are checked before the rule that at least one screenshot
        // step must exist.
        refused(send, "任务步骤中至少添加一步收集截图");
        addStep(publish, R.id.shili);
        refused(send, "请先选择步骤2图片");
        // Deleting step 0 renumbers the screenshot step as 1, so its missing picture is now
        // reported as step 1's.
        click(step(publish, 0).findViewById(R.id.deleteIv));
        assertEquals("1", ((TextView) step(publish, 0).findViewById(R.id.mxh)).getText().toString());
        refused(send, "请先选择步骤1图片");
        // No refusal sent the task: no task_insert request appears after the form opened.
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.startsWith("task/task_insert")));
    }

    @Test
    public void aTappedStepPictureIsReplacedByTheNewPickAndKeptWhenThePickerIsCancelled() {
        signedInUser();
        PublishTaskActivity publish = publishForm("1", "下载");
        RecyclerView cells = step(publish, 0).findViewById(R.id.pickView);
        // The list is read once. The checks below expect later picks to show in this same object.
        List<String> pictures = ((ImagePickView1) cells).getDatas();
        pick(publish, cells);
        String first = pictures.get(0);
        // Each pick writes a file under a new name, so a second pick must replace the first path
        // rather than add one.
        pick(publish, cells);
        assertEquals(1, pictures.size());
        assertNotEquals(first, pictures.get(0));
        String second = pictures.get(0);
        // Tapping the filled cell starts the picker again. A cancelled result with no data must
        // leave the list unchanged.
        cells.getChildAt(0).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(second), pictures);
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidHereAndAShortBalanceIsRefused() {
        // This user has no money on the balance, so the balance payment is refused.
        String me = signedInUser();
        PublishTaskActivity publish = publishForm("1", "下载");
        fill(publish);
        click(publish.findViewById(R.id.pubshBtn));
        waitToast("请支付金额");
        click(publish.findViewById(R.id.confim_pay));
        // With the method selected by default, the payment is answered as failed; WeChat then
        // fails with its own message.
        waitToast("支付失败");
        click(publish.findViewById(R.id.weixinzhifu));
        click(publish.findViewById(R.id.confim_pay));
        waitToast("支付失败+-5");
        click(publish.findViewById(R.id.yuerzhifu));
        click(publish.findViewById(R.id.confim_pay));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        waitToast("余额不足");
        // No refused attempt left a task in the type 0 list.
        assertEquals(0, post("task/my_reward", "user_id", me, "type", "0").getAsJsonArray("data").size());

        // Alipay is set to answer paid for this block only. The finally resets it so later tests
        // get the unpaid answer seen above.
        AliPayReq2.answerPaidForTest(true);
        try {
            click(publish.findViewById(R.id.alizhifu));
            click(publish.findViewById(R.id.confim_pay));
            next(MyReward2Activity.class);
            assertEquals("支付成功", toast());
        } finally {
            AliPayReq2.answerPaidForTest(false);
        }
        // reduce keeps the last payment request. Its query must carry pay_type=1 and type=2.
        String paid = server.requests().stream().filter(r -> r.startsWith("index/payment")).reduce((a, b) -> b).get();
        assertTrue(paid, paid.contains("pay_type=1") && paid.contains("type=2"));
        // The order number is cut from the query: "…&ordernumber=A1&pay_type=1" gives "A1".
        // Marking it paid on the server makes the task appear in the type 1 list.
        server.markPaid(paid.replaceAll(".*ordernumber=([^&]*).*", "$1"));
        assertEquals(1, post("task/my_reward", "user_id", me, "type", "1").getAsJsonArray("data").size());
    }
}
