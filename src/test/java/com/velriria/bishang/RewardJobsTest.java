/*
 * Robolectric tests cover the publisher's side of a reward task. They drive the six-tile summary
 * and the per-state lists, the manager screen's pause, resume, extra days, extra places, red
 * packet, withdraw and edit actions, paid topping, the review of worker submissions, and the
 * fixing of a refused task. Setup goes through the server with post and data. Screens are opened
 * by clicks and followed with next or nextShown. Results are checked both on screen and against
 * server state such as balances, task_detail and the my_reward lists, and rows is always given the
 * row count the test expects at that moment.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.velriria.bishang.ui.CheckTaskActivity;
import com.velriria.bishang.ui.RewardListActivity;
import com.velriria.bishang.ui.RewardManagerActivity;
import com.velriria.bishang.ui.mainFragment.MyReward2Activity;
import com.velriria.bishang.ui.mainFragment.SendPackedActivity;
import com.velriria.bishang.ui.me.MyTaskActivity;
import com.velriria.bishang.ui.me.PayActivity;
import com.velriria.bishang.ui.task.PublishTaskActivity;
import com.velriria.bishang.ui.task.TaskFailureActivity;
import com.velriria.bishang.ui.task.ToppingActivity;

import org.junit.Test;
import org.mj.zippo.view.ImagePickView1;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My rewards, manage one, pin to top, review submissions, fix a refused task. */
public class RewardJobsTest extends PublisherTestBase {

    /**
     * Opens the manager with the extras it reads: taskId, who and an int type. The tests use type
     * 100 with an empty who for a showing task, type 4 for a paused one and who ywc for a
     * completed one. The method then waits until the remaining-places text is filled, which
     * happens once the task has loaded.
     */
    private static RewardManagerActivity manager(String taskId, String who, int type) {
        Bundle extras = new Bundle();
        extras.putString("taskId", taskId);
        extras.putString("who", who);
        extras.putInt("type", type);
        RewardManagerActivity manager = Robolectric.buildActivity(RewardManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardManagerActivity.class).putExtras(extras)).setup().get();
        waitFor(() -> text(manager, R.id.numberTv).matches("剩余名额.+"));
        return manager;
    }

    private static View tile(RewardManagerActivity manager, int i) {
        // The tiles are the six rows of the manager's list; as the tests below show, index 1
        // pauses or resumes, 2 tops, 3 withdraws, 4 sends a red packet and 5 only shows a toast.
        return rows(manager.findViewById(R.id.recyclerView), 6).getChildAt(i);
    }

    private static TextView titleRight(Activity screen) {
        return ((SuperTextView) screen.findViewById(R.id.titleStv)).getRightTextView();
    }

    private static JsonObject data(String path, String... fields) {
        return post(path, fields).getAsJsonObject("data");
    }

    private static int pictures(PublishTaskActivity form, int step) {
        View row = step(form, step);
        // A step that has no row yet counts as zero pictures, so the wait in prefilled keeps
        // polling while the steps are still being built.
        return row == null ? 0 : ((ImagePickView1) row.findViewById(R.id.pickView)).getDatas().size();
    }

    /** Waits for the edit form to hold the task's title and both step pictures. */
    private static PublishTaskActivity prefilled(String title) {
        PublishTaskActivity form = next(PublishTaskActivity.class);
        // The form loads the task asynchronously; the title and one picture in each of the two
        // steps mark it as fully filled.
        waitFor(() -> title.equals(text(form, R.id.title)) && pictures(form, 0) == 1 && pictures(form, 1) == 1);
        return form;
    }

    @Test
    public void myRewardsCountsByStateListsEachStateAndDeletesAPausedTask() {
        String me = signedInUser();
        newTask(me, "展示中的任务");
        String paused = newTask(me, "暂停的任务");
        // or_type 1 pauses the task; or_type 2, used later, marks it completed.
        post("task/reward_suspend", "task_id", paused, "or_type", "1");
        pictureTask(me, "待审核的任务", "");
        MyReward2Activity mine = Robolectric.buildActivity(MyReward2Activity.class).setup().get();
        RecyclerView tiles = rows(mine.findViewById(R.id.recyclerView), 6);
        // Tiles 0 to 2 each count one task, in the waiting, showing and paused states; tiles 3 and
        // 4 are empty, and tile 5 counts all three tasks.
        String[] counts = {"1", "1", "1", "0", "0", "3"};
        for (int i = 0; i < 6; i++) {
            assertEquals(counts[i], text(tiles.getChildAt(i), R.id.countTv));
        }
        // The tile screen also loads an HTML notice into its WebView wb.
        assertTrue(shadowOf(mine.wb).getLastLoadDataWithBaseURL().data.contains("请及时审核"));

        click(tiles.getChildAt(2));
        RewardListActivity pausedList = next(RewardListActivity.class);
        View row = rows(pausedList.findViewById(R.id.recyclerView), 1).getChildAt(0);
        assertEquals("暂停的任务", text(row, R.id.titleTv));
        // Deleting the paused task empties the list, and the server's type 4 list, the paused one,
        // is empty as well.
        click(row.findViewById(R.id.btnDelete));
        rows(pausedList.findViewById(R.id.recyclerView), 0);
        assertEquals(0, post("task/my_reward", "user_id", me, "type", "4").getAsJsonArray("data").size());

        click(tiles.getChildAt(0));
        View waiting = rows(next(RewardListActivity.class).findViewById(R.id.recyclerView), 1).getChildAt(0);
        click(waiting.findViewById(R.id.contentItem));
        // A task still under review opens nothing and only shows a toast.
        assertEquals("后台审核中", toast());

        click(tiles.getChildAt(1));
        View showing = rows(next(RewardListActivity.class).findViewById(R.id.recyclerView), 1).getChildAt(0);
        // A showing task can't be deleted from its list; tapping it opens the manager, which
        // reports five places still open.
        assertEquals(View.GONE, showing.findViewById(R.id.btnDelete).getVisibility());
        click(showing.findViewById(R.id.contentItem));
        RewardManagerActivity manager = next(RewardManagerActivity.class);
        waitFor(() -> "剩余名额5".equals(text(manager, R.id.numberTv)));
    }

    @Test
    public void deletingARewardIsRefusedWhileASubmissionAwaitsReview() {
        String me = signedInUser();
        String id = newTask(me, "有提交的任务");
        submitted(id, "昵称丙");
        // The task is paused while a submission still waits, which is the state the delete refusal
        // depends on.
        post("task/reward_suspend", "task_id", id, "or_type", "1");
        MyReward2Activity mine = Robolectric.buildActivity(MyReward2Activity.class).setup().get();
        click(rows(mine.findViewById(R.id.recyclerView), 6).getChildAt(2));
        RecyclerView list = rows(next(RewardListActivity.class).findViewById(R.id.recyclerView), 1);
        click(list.getChildAt(0).findViewById(R.id.btnDelete));
        waitToast("还有待审核的提交,不能删除");
        // After the refused delete the row stays both in the list and on the server.
        assertEquals(1, rows(list, 1).getChildCount());
        assertEquals(1, post("task/my_reward", "user_id", me, "type", "4").getAsJsonArray("data").size());
    }

    @Test
    public void managesAShowingRewardPauseResumeAddDaysRedPacketAndWithdrawWithRefund() {
        String me = fundedUser("20");
        String id = newTask(me, "管理的任务");
        RewardManagerActivity manager = manager(id, "", 100);
        assertEquals("剩余名额5", text(manager, R.id.numberTv));
        assertEquals("修改", titleRight(manager).getText().toString());
        assertEquals("暂停悬赏", text(tile(manager, 1), R.id.tv));
        // Tile 1 toggles: after pausing its label becomes the resume text, and it turns back after
        // resuming.
        click(tile(manager, 1));
        waitToast("暂停成功");
        waitFor(() -> "开启悬赏".equals(text(tile(manager, 1), R.id.tv)));
        click(tile(manager, 1));
        waitToast("开启成功");
        waitFor(() -> "暂停悬赏".equals(text(tile(manager, 1), R.id.tv)));

        click(manager.findViewById(R.id.timeTv));
        // answer fills the dialog input with 2 days, and the request is then checked by its path
        // and parameters.
        answer("2");
        waitToast("增加时间成功");
        assertTrue(asked("task/add_task_time task_id=" + id + "&task_show_time=2"));
        click(tile(manager, 4));
        // The red packet tile starts the send form for this task.
        assertEquals(id, started(SendPackedActivity.class).getStringExtra("taskId"));
        click(tile(manager, 5));
        assertEquals("敬请期待", toast());

        click(tile(manager, 3));
        // Withdrawing refunds the unused places and closes the manager; 20 plus the 7.50 refund
        // gives 27.50, and the task moves to the type 3 list.
        waitToast("撤回成功,退回7.50元");
        assertTrue(manager.isFinishing());
        assertEquals("27.50", balance(me));
        assertEquals(1, post("task/my_reward", "user_id", me, "type", "3").getAsJsonArray("data").size());
    }

    @Test
    public void addsPlacesAndPaysForThemOnThePayScreen() {
        String me = fundedUser("20");
        String id = newTask(me, "加名额的任务");
        RewardManagerActivity manager = manager(id, "", 100);
        click(manager.findViewById(R.id.numberTv));
        // Adding 2 places goes through PayActivity, priced at 3.0.
        answer("2");
        PayActivity pay = next(PayActivity.class);
        assertEquals("增加了2人", text(pay, R.id.titleTv));
        assertEquals("¥3.0", text(pay, R.id.yajin));
        payFromBalance(pay);
        waitToast("支付成功");
        assertTrue(pay.isFinishing());
        // Paying by balance takes 20 down to 17.00, and the remaining places rise from 5 to 7.
        assertEquals("17.00", balance(me));
        assertEquals(7, data("task/reward_rule", "task_id", id).get("task_surplus").getAsInt());
    }

    @Test
    public void editsAShowingRewardThroughThePublishForm() {
        String me = signedInUser();
        String id = pictureTask(me, "旧标题", null);
        RewardManagerActivity manager = manager(id, "", 100);
        click(titleRight(manager));
        PublishTaskActivity form = prefilled("旧标题");
        assertEquals("1.50", text(form, R.id.taskMoney));
        // The reward amount is locked while editing.
        assertFalse(form.findViewById(R.id.taskMoney).isEnabled());
        assertEquals("截图", text(step(form, 1), R.id.task_stepDesc));
        type(form, R.id.title, "新标题");
        click(form.findViewById(R.id.pubshBtn));
        // Publishing without choosing a category again is refused.
        assertEquals("请选择类别", toast());
        recategorize(form);
        // Position 11 of the time chooser is saved as task_end_time 12, as the check below shows.
        choose(form, R.id.time, 11);
        choose(form, R.id.checkddday, 1);
        click(form.findViewById(R.id.pubshBtn));
        waitToast("修改成功");
        assertTrue(form.isFinishing());
        JsonObject task = data("task/task_detail", "task_id", id, "user_id", me);
        assertEquals("新标题", task.get("task_title").getAsString());
        assertEquals("12", task.get("task_end_time").getAsString());
        // The edited task keeps exactly two step pictures, and no stored path contains cate.
        assertEquals(2, task.get("task_step_img").getAsString().split(",").length);
        assertFalse(task.get("task_step_img").getAsString().contains("cate"));
    }

    @Test
    public void managerRefusesWhatACompletedOrPausedRewardCannotDo() {
        String me = signedInUser();
        String done = newTask(me, "完成的任务");
        post("task/reward_suspend", "task_id", done, "or_type", "2");
        RewardManagerActivity finished = manager(done, "ywc", 100);
        // A completed task shows no edit action in the title.
        assertEquals("", titleRight(finished).getText().toString());
        click(finished.findViewById(R.id.numberTv));
        // Places and days can't be changed on a completed task.
        assertEquals("悬赏已完成，不能使用", toast());
        click(finished.findViewById(R.id.timeTv));
        assertEquals("悬赏已完成，不能使用", toast());
        click(tile(finished, 2));
        assertEquals("任务已完成或已撤回不能置顶", toast());
        click(tile(finished, 4));
        assertEquals("任务已完成或已撤回不能设置红包", toast());

        String paused = newTask(me, "暂停的任务");
        post("task/reward_suspend", "task_id", paused, "or_type", "1");
        // Opened as a paused task, tile 1 offers resume, while topping and red packets are refused
        // with their own messages.
        RewardManagerActivity stopped = manager(paused, "", 4);
        assertEquals("开启悬赏", text(tile(stopped, 1), R.id.tv));
        click(tile(stopped, 2));
        assertEquals("该任务状态不能置顶", toast());
        click(tile(stopped, 4));
        assertEquals("该任务状态不能发红包", toast());
        click(stopped.findViewById(R.id.numberTv));
        // An empty count of places or days is refused with a toast and opens nothing, as the final
        // check confirms.
        answer("");
        waitToast("请输入正确的数量");
        click(stopped.findViewById(R.id.timeTv));
        answer("");
        waitToast("请输入正确的天数");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void topsAShowingRewardForAPackageAndPaysOnThePayScreen() {
        String me = fundedUser("20");
        String id = newTask(me, "置顶的任务");
        click(tile(manager(id, "", 100), 2));
        ToppingActivity top = next(ToppingActivity.class);
        RecyclerView packages = rows(top.findViewById(R.id.recyclerView), 3);
        // Three packages are listed; the first reads 6 hours for 3.00.
        assertEquals("置顶6小时  ¥3.00", ((TextView) packages.getChildAt(0)).getText().toString());
        click(top.findViewById(R.id.btn));
        // The pay button only warns until a package is picked.
        assertEquals("请选择置顶时长", toast());
        click(packages.getChildAt(0));
        // The selection is applied after the click, so the test waits for row 0 to report it.
        waitFor(() -> rows(packages, 3).getChildAt(0).isSelected());
        click(top.findViewById(R.id.btn));
        PayActivity pay = next(PayActivity.class);
        // The topping screen closes as the pay screen opens, and the pay title drops the price.
        assertTrue(top.isFinishing());
        assertEquals("置顶6小时", text(pay, R.id.titleTv));
        payFromBalance(pay);
        waitToast("支付成功");
        // 20 minus the 3.00 package leaves 17.00, and task_top becomes 1.
        assertEquals("17.00", balance(me));
        assertEquals(1, data("task/task_detail", "task_id", id, "user_id", me).get("task_top").getAsInt());
    }

    @Test
    public void toppingIsRefusedOnceTheRewardStopsShowing() {
        String me = signedInUser();
        String id = newTask(me, "将暂停的任务");
        click(tile(manager(id, "", 100), 2));
        ToppingActivity top = next(ToppingActivity.class);
        RecyclerView packages = rows(top.findViewById(R.id.recyclerView), 3);
        // The task is paused on the server after the topping screen opened, so the refusal is
        // decided at purchase time, not from the screen's state.
        post("task/reward_suspend", "task_id", id, "or_type", "1");
        click(packages.getChildAt(1));
        click(top.findViewById(R.id.btn));
        waitToast("任务已完成或已撤回不能置顶");
        assertFalse(top.isFinishing());
        // The refused purchase leaves the screen open and task_top at 0.
        assertEquals(0, data("task/task_detail", "task_id", id, "user_id", me).get("task_top").getAsInt());
    }

    /** A worker signs up for the task and submits proof; answers {worker id, or_id}. */
    private static String[] submitted(String taskId, String info) {
        // A fresh user signs up, which answers the order id, then submits info as its text with a
        // fixed image path.
        String worker = newUser(newPhone());
        String order = data("task/sign_up", "task_id", taskId, "user_id", worker).get("or_id").getAsString();
        post("task/examine", "or_id", order, "or_examine_con", info, "or_examine_img", "/uploads/cate3.png");
        return new String[]{worker, order};
    }

    private static RecyclerView list(MyTaskActivity tasks, int type) {
        for (Fragment page : tasks.getSupportFragmentManager().getFragments()) {
            // Task pages are found by the type argument they were created with; below, type 1
            // holds submissions to review and type 2 finished ones.
            if (page.getArguments() != null && page.getArguments().getInt("type") == type) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    @Test
    public void reviewsSubmissionsPassingOneAndRefusingTheNext() {
        String me = signedInUser();
        String id = newTask(me, "审核的任务");
        String[] first = submitted(id, "昵称甲");
        String[] second = submitted(id, "昵称乙");
        RewardManagerActivity manager = manager(id, "", 100);
        // The review button shows the number of waiting submissions, 2 here.
        waitFor(() -> "审核(2)".equals(text(manager, R.id.bottomBtn)));
        click(manager.findViewById(R.id.bottomBtn));
        ActivityController<MyTaskActivity> shown = nextShown(MyTaskActivity.class);
        MyTaskActivity tasks = shown.get();
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitFor(() -> true);
        RecyclerView pending = rows(list(tasks, 1), 2);
        // Row 1 opens the first submission, so the newer one sits on top.
        click(pending.getChildAt(1).findViewById(R.id.contentItem));

        CheckTaskActivity check = next(CheckTaskActivity.class);
        waitFor(() -> "昵称甲".equals(text(check, R.id.taskContent)));
        // Passing one submission loads the next in the same screen; refusing that one with a
        // reason finishes the screen.
        click(check.findViewById(R.id.passSb));
        waitToast("审核通过");
        waitFor(() -> "昵称乙".equals(text(check, R.id.taskContent)));
        type(check, R.id.weitongguocontent, "截图不对");
        click(check.findViewById(R.id.faileSb));
        waitToast("已拒绝");
        assertTrue(check.isFinishing());
        // The passed worker receives the 1.50 reward; the refused order has or_state 3 and keeps
        // the reason.
        assertEquals("1.50", balance(first[0]));
        JsonObject refused = data("task/reward_detail", "or_id", second[1]);
        assertEquals(3, refused.get("or_state").getAsInt());
        assertEquals("截图不对", refused.get("or_refuse").getAsString());

        // Pausing and resuming lets the screen reload its pages before tab 0 is read.
        shown.pause().resume();
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(0).select();
        View done = rows(list(tasks, 2), 1).getChildAt(0);
        click(done.findViewById(R.id.btnDelete));
        rows(list(tasks, 2), 0);
        // Deleting the finished row empties the list and sends or_id with type 1 to
        // my_task_delete.
        assertTrue(asked("task/my_task_delete or_id=" + first[1] + "&type=1"));
    }

    @Test
    public void fixesARefusedRewardAndPaysForItAgain() {
        String me = fundedUser("20");
        String id = pictureTask(me, "被拒的任务", "图片不清晰");
        // The refused task's 7.50 has already come back, so 20 now reads 27.50.
        assertEquals("27.50", balance(me));
        MyReward2Activity mine = Robolectric.buildActivity(MyReward2Activity.class).setup().get();
        RecyclerView tiles = rows(mine.findViewById(R.id.recyclerView), 6);
        // Tile 3 counts the refused task.
        assertEquals("1", text(tiles.getChildAt(3), R.id.countTv));
        click(tiles.getChildAt(3));
        View row = rows(next(RewardListActivity.class).findViewById(R.id.recyclerView), 1).getChildAt(0);
        click(row.findViewById(R.id.contentItem));
        ActivityController<TaskFailureActivity> shown = nextShown(TaskFailureActivity.class);
        TaskFailureActivity failure = shown.get();
        // The failure screen shows the refusal reason and enables its edit action only once it has
        // loaded.
        waitFor(() -> "图片不清晰".equals(text(failure, R.id.weitongguocontent)) && titleRight(failure).hasOnClickListeners());
        assertEquals("修改", titleRight(failure).getText().toString());

        click(titleRight(failure));
        PublishTaskActivity form = prefilled("被拒的任务");
        recategorize(form);
        choose(form, R.id.time, 23);
        choose(form, R.id.checkddday, 0);
        click(form.findViewById(R.id.pubshBtn));
        // Publishing the edited task asks for payment before it is sent again.
        waitToast("请支付金额");
        click(form.findViewById(R.id.yuerzhifu));
        click(form.findViewById(R.id.confim_pay));
        // Confirming the balance payment returns to the reward tiles.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        next(MyReward2Activity.class);
        assertEquals("支付成功", toast());
        // Paying 7.50 again takes 27.50 back to 20.00, and the task heads the type 1 list.
        assertEquals("20.00", balance(me));
        assertEquals(id, post("task/my_reward", "user_id", me, "type", "1").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("task_id").getAsString());
        // Resuming the failure screen after the fix makes it finish.
        shown.pause().resume();
        assertTrue(failure.isFinishing());
    }
}
