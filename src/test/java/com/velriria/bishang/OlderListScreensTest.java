/*
 * Starts older list and review screens through their open() methods and follows rows to the
 * screens they lead to. The screens are the worker's refused list and order detail, an unreviewed
 * detail with an empty order time, and an empty task list. They also include the publisher's
 * sub-task grid, list and review, covering pass, refusal and a second review, plus the refused
 * reward list and the My Reward tabs. submit() makes an order with fixed proof text and two
 * images, and paidTask() a category-1 task that is paid and left awaiting the operator. The checks
 * cover both screen text and exact request strings.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.JsonObject;
import com.velriria.bishang.bean.TaskDetailBean;
import com.velriria.bishang.ui.me.AdviseActivity;
import com.velriria.bishang.ui.me.MyRewardActivity;
import com.velriria.bishang.ui.me.MyRewardSubActivity;
import com.velriria.bishang.ui.me.RewardListActivity;
import com.velriria.bishang.ui.me.RewardSubListActivity;
import com.velriria.bishang.ui.me.ShenheActivity;
import com.velriria.bishang.ui.me.TaskListActivity;
import com.velriria.bishang.ui.task.DoWorkDetailActivity;
import com.velriria.bishang.ui.task.LookTaskBaseActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older list screens, each started by its own open(). */
public class OlderListScreensTest extends OlderScreensBase {

    @Test
    public void refusedTaskListOpensTheOrderDetailAndItsComplaint() {
        String taskId = newTask(newUser(newPhone()), "旧列表任务");
        String worker = signedInUser();
        String orId = submit(taskId, worker);
        // order_type 2 with task_content refuses the order with that reason. The extra sign-up
        // adds an undone order that must stay out of the refused list.
        post("user/task_state", "order_id", orId, "task_content", "截图不清楚", "order_type", "2");
        post("task/sign_up", "task_id", newTask(newUser(newPhone()), "未完成任务"), "user_id", worker);

        TaskListActivity.open(2);
        Activity list = AppTestBase.next(TaskListActivity.class);
        assertEquals("未通过的任务", title(list));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Exactly one row: the refused order, not the undone one.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("旧列表任务", text(row(rows, 0), R.id.titleTv));
        // The screen opened with 2 must not ask users_task for task_type 0; the recorded requests
        // are copied before the search.
        assertFalse(new ArrayList<>(server.requests()).contains("user/users_task task_type=0&user_id=" + worker));
        row(rows, 0).findViewById(R.id.contentItem).performClick();

        Activity detail = next(DoWorkDetailActivity.class);
        TextView refusal = detail.findViewById(R.id.weitongguocontent);
        waitFor(() -> "截图不清楚".equals(refusal.getText().toString()));
        assertEquals("未通过任务详情", title(detail));
        assertEquals("旧列表任务", text(detail, R.id.titleTv));
        assertEquals("昵称abc", text(detail, R.id.taskContent));
        // Two images, one for each path that submit() sent.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.imageContainer)).getAdapter().getItemCount());

        ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The title bar's right text opens AdviseActivity carrying the task id.
        Intent advise = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdviseActivity.class.getName(), advise.getComponent().getClassName());
        assertEquals(taskId, advise.getStringExtra("taskId"));
    }

    @Test
    public void unreviewedOrderWithAnEmptyOrderTimeShowsItsDetail() {
        TaskDetailBean bean = new TaskDetailBean();
        bean.setOrderid(submit(newTask(newUser(newPhone()), "未审核的任务"), signedInUser()));
        // An empty order time must still let the detail load, with renwushijian showing the label
        // text.
        bean.setOrder_time("");
        DoWorkDetailActivity.open(3, bean);
        Activity detail = next(DoWorkDetailActivity.class);
        waitFor(() -> "描述".equals(text(detail, R.id.taskContent)));
        assertEquals("完成时间", text(detail, R.id.renwushijian));
    }

    @Test
    public void taskListWithoutOrdersShowsEmpty() {
        signedInUser();
        TaskListActivity.open(1);
        TaskListActivity list = next(TaskListActivity.class);
        // With no orders, the status view must switch to its empty state.
        waitFor(() -> list.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
    }

    @Test
    public void subTaskReviewPassesTheSubmittedOrder() {
        String publisher = signedInUser();
        String taskId = newTask(publisher, "子任务审核");
        String worker = newUser(newPhone());
        String orId = submit(taskId, worker);
        JsonObject w = post("user/user_info", "user_id", worker).getAsJsonObject("data");

        // taskId is parsed to int here; a non-numeric id would throw NumberFormatException.
        MyRewardSubActivity.open(Integer.parseInt(taskId));
        Activity grid = next(MyRewardSubActivity.class);
        RecyclerView cells = grid.findViewById(R.id.recyclerView);
        // Cell 3 of the grid is the unreviewed one and leads to the sub-list of type 3.
        assertEquals("未审核", ((TextView) row(cells, 3).findViewById(R.id.gridItemTv)).getText().toString());
        row(cells, 3).performClick();

        Activity subs = next(RewardSubListActivity.class);
        assertEquals("子任务未审核", title(subs));
        RecyclerView rows = subs.findViewById(R.id.recyclerView);
        // One submitted order, so the first page holds one row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        ((RewardSubListActivity) subs).onLoadmore(null);
        // onLoadmore asks for page 2; the list must still hold one row afterwards, so an empty
        // second page adds nothing.
        waitFor(() -> server.requests().contains("user/user_zitask page=2&task_id=" + taskId + "&type=3&user_id=" + publisher));
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row text is username(user_code),已接; for example, user u1 with code 88 gives
        // u1(88),已接.
        String worker1 = w.get("username").getAsString() + "(" + w.get("user_code").getAsString() + "),已接";
        assertEquals(worker1, ((TextView) row(rows, 0).findViewById(R.id.renwushijian)).getText().toString());
        row(rows, 0).findViewById(R.id.contentItem).performClick();

        Activity review = next(ShenheActivity.class);
        waitFor(() -> "昵称abc".equals(text(review, R.id.conentTv)));
        // The review screen prefixes "完成人: ", adds a space before the bracket and drops the
        // suffix, for example "完成人: u1 (88)".
        assertEquals("完成人: " + worker1.replace("(", " (").replace(",已接", ""), text(review, R.id.renwushijian));
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.recyclerviewImage)).getAdapter().getItemCount());
        review.findViewById(R.id.passSB).performClick();
        // Passing finishes the review screen and shows the success toast.
        waitFor(review::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Passing must leave the worker's money at 1.50 and send task_state with order_type 1 and
        // an empty task_content.
        assertEquals("1.50", post("user/user_info", "user_id", worker).getAsJsonObject("data").get("money").getAsString());
        assertTrue(server.requests().contains("user/task_state order_id=" + orId + "&order_type=1&task_content="));
    }

    @Test
    public void reviewRefusesWithTheReasonAndAnsweredOrdersAreRefused() {
        String taskId = newTask(signedInUser(), "拒绝审核");
        String orId = submit(taskId, newUser(newPhone()));

        ShenheActivity.open(orId);
        Activity review = next(ShenheActivity.class);
        waitFor(() -> "昵称abc".equals(text(review, R.id.conentTv)));
        ((EditText) review.findViewById(R.id.noPassContent)).setText("图不对");
        review.findViewById(R.id.noSB).performClick();
        waitFor(review::isFinishing);
        JsonObject order = post("task/user_task_detail", "or_id", orId).getAsJsonObject("data");
        // A refusal stores or_state 3 and the typed reason as or_refuse.
        assertEquals("3", order.get("or_state").getAsString());
        assertEquals("图不对", order.get("or_refuse").getAsString());

        // Reopening the answered order: pass must be rejected with the already-reviewed toast, and
        // the screen stays open.
        ShenheActivity.open(orId);
        Activity again = next(ShenheActivity.class);
        waitFor(() -> "昵称abc".equals(text(again, R.id.conentTv)));
        again.findViewById(R.id.passSB).performClick();
        waitFor(() -> "该任务已审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void refusedRewardListOpensTheTaskWithTheOperatorsReason() {
        String publisher = signedInUser();
        String taskId = paidTask(publisher, "违规悬赏");
        // refuseTask sets the operator's reason, which the look screen must show.
        server.refuseTask(Integer.parseInt(taskId), "图片违规");

        RewardListActivity.open(4);
        Activity list = next(RewardListActivity.class);
        assertEquals("我的悬赏未通过", title(list));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Screen state 4 queries my_reward with type 5.
        assertTrue(server.requests().contains("task/my_reward type=5&user_id=" + publisher));
        row(rows, 0).findViewById(R.id.contentItem).performClick();

        Activity look = next(LookTaskBaseActivity.class);
        waitFor(() -> "图片违规".equals(text(look, R.id.weitongguocontent)));
        assertEquals("违规悬赏", text(look, R.id.titleTv));
        ((CommonTitleBar) look.findViewById(R.id.titlebar)).getRightTextView().performClick();
        Intent advise = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(taskId, advise.getStringExtra("taskId"));
    }

    @Test
    public void myRewardTabsListThePublishersTasksByState() {
        String publisher = signedInUser();
        paidTask(publisher, "等审核的悬赏");

        MyRewardActivity.open();
        Activity tabs = next(MyRewardActivity.class);
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        assertEquals(4, tabLayout.getTabCount());
        assertEquals("未审核", tabLayout.getTabAt(2).getText().toString());
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2, the unreviewed tab, lists my_reward type 1, where the task from paidTask sits.
        waitFor(() -> shows(tabs.getWindow().getDecorView(), "等审核的悬赏"));
        assertTrue(server.requests().contains("task/my_reward type=1&user_id=" + publisher));
    }

    /** Signs the worker up for the task and submits proof; answers the order id. */
    private static String submit(String taskId, String worker) {
        String orId = post("task/sign_up", "task_id", taskId, "user_id", worker).getAsJsonObject("data").get("or_id").getAsString();
        // Two comma-separated paths, so detail screens count two images.
        post("task/examine", "or_id", orId, "or_examine_con", "昵称abc", "or_examine_img", "/uploads/a.png,/uploads/b.png");
        return orId;
    }

    /** A published and paid task, awaiting the operator; answers its id. */
    private static String paidTask(String publisher, String title) {
        // Same fields as shownTask in OlderEntryScreensTest, but with category 1 and a commission
        // of 1.50.
        String order = post("task/task_insert", "task_user_id", publisher, "task_title", title, "task_describe", "描述",
                "task_cate_id", "1", "task_condition", "无", "task_money", "1.50", "task_number", "5", "task_keyword", "词",
                "task_end_time", "24", "task_show_time", "3", "task_step_desc", "打开", "task_step_img", "/uploads/a.png",
                "task_exam_time", "1", "task_url", "", "task_step_type", "1", "task_info", "", "task_example", "")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        server.markPaid(order);
        // Takes the first type-1 task listed for the publisher, the only one each test creates.
        return post("task/my_reward", "user_id", publisher, "type", "1").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("task_id").getAsString();
    }
}
