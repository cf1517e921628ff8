/*
 * Tests MyTaskActivity, whose ViewPager pages are TaskListFragment lists of the worker's orders by
 * state. The first test makes undone and submitted orders and checks that an undone row opens the
 * detail for doing. It then deletes both undone orders on screen and on the server, and opens the
 * result of the submitted order. The second test refuses a submission and resubmits new proof from
 * the result screen. list() and row() switch the pager page and read the current fragment's
 * RecyclerView.
 */
package com.velriria.bishang;

import static com.velriria.bishang.WorkerTaskTest.frame;
import static com.velriria.bishang.WorkerTaskTest.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velriria.bishang.ui.me.MyTaskActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.velriria.bishang.ui.task.TaskListFragment;
import com.velriria.bishang.ui.task.TaskResultActivity;

import java.io.IOException;

import org.junit.Test;
import org.mj.zippo.common.BaseViewPagerAdapter;
import org.robolectric.Robolectric;

/** My tasks by state, the result of one, delete an order; resubmit a refused task. */
public class MyTaskTest extends AppTestBase {

    @Test
    public void myTasksListOrdersByStateShowTheResultOfOneAndDeleteAnOrder() {
        String publisher = newUser(newPhone());
        String doing = newTask(publisher, "未完成的任务");
        String sent = newTask(publisher, "已提交的任务");
        String worker = signedInUser();
        // A second undone order, so tab 1 holds two rows and deleting both must leave it empty.
        signUp(newTask(publisher, "也未完成的任务"), worker);
        String doingOrder = signUp(doing, worker);
        String sentOrder = signUp(sent, worker);
        post("task/examine", "or_examine_con", "我的昵称", "or_examine_img", "/uploads/b.png", "or_id", sentOrder);
        post("task/reward_suspend", "task_id", doing, "or_type", "1");

        MyTaskActivity.open();
        // Building from the recorded intent gives the activity the extras that open() put on it.
        MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class, started(MyTaskActivity.class)).setup().get();

        View row = row(a, 1);
        assertEquals("未完成的任务", text(row, R.id.titleTv));
        click(row.findViewById(R.id.contentItem));
        Intent toDo = started(TaskDetailActivity.class);
        assertEquals(TaskDetailActivity.DOTASK, toDo.getIntExtra("type", -1));
        assertEquals(doingOrder, toDo.getStringExtra("orderId"));
        // The second row is taken before any delete, since deleting the first shifts the
        // positions.
        View next = list(a, 1).findViewHolderForAdapterPosition(1).itemView;
        click(row.findViewById(R.id.btnDelete));
        click(next.findViewById(R.id.btnDelete));
        waitFor(() -> list(a, 1).getAdapter().getItemCount() == 0);
        // The server's my_task listing with type 0 must be empty as well, not just the adapter.
        assertEquals(0, post("task/my_task", "user_id", worker, "type", "0").getAsJsonArray("data").size());

        click(row(a, 2).findViewById(R.id.contentItem));
        Activity r = Robolectric.buildActivity(TaskResultActivity.class, started(TaskResultActivity.class)).setup().get();
        waitFor(() -> "我的昵称".equals(text(r, R.id.taskContent)));
        assertEquals("昵称", text(r, R.id.taskTitle));
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.imageContainer)).getAdapter().getItemCount());
        // refuseLl stays hidden for an order that was never refused; the second test expects it
        // visible.
        assertEquals(View.GONE, r.findViewById(R.id.refuseLl).getVisibility());
        click(r.findViewById(R.id.sbdetail));
        // From a result screen the detail opens with SHOWTASKNOBUTTON instead of DOTASK.
        assertEquals(TaskDetailActivity.SHOWTASKNOBUTTON, started(TaskDetailActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void aRefusedTaskIsResubmittedFromItsResult() throws IOException {
        String publisher = newUser(newPhone());
        String task = newTask(publisher, "被拒绝的任务");
        String order = signUp(task, signedInUser());
        post("task/examine", "or_examine_con", "我的昵称", "or_examine_img", "/uploads/b.png", "or_id", order);
        // or_state 3 with a reason refuses the proof, which puts the order under tab 3.
        post("task/reward_examine", "or_id", order, "or_state", "3", "task_user_id", publisher, "or_refuse", "截图不清楚");

        MyTaskActivity.open();
        MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class, started(MyTaskActivity.class)).setup().get();
        click(row(a, 3).findViewById(R.id.contentItem));
        Activity r = Robolectric.buildActivity(TaskResultActivity.class, started(TaskResultActivity.class)).setup().get();
        waitFor(() -> "截图不清楚".equals(text(r, R.id.weitongguocontent)));
        assertEquals(View.VISIBLE, r.findViewById(R.id.refuseLl).getVisibility());
        assertEquals("重新提交", text(r, R.id.sbdetail));

        click(r.findViewById(R.id.sbdetail));
        Activity d = WorkerTaskTest.shown(TaskDetailActivity.class);
        // upload returns the stored path, which is later compared with or_examine_img.
        String path = WorkerTaskTest.upload(d, 1, WorkerTaskTest.picture());
        ((EditText) d.findViewById(R.id.task_stepDesc)).setText("新的昵称");
        click(d.findViewById(R.id.btn));
        // Waiting for the result screen to start ensures the resubmit finished before the server
        // is queried; or_state must then be back at 1.
        started(TaskResultActivity.class);
        JsonObject proof = post("task/user_task_detail", "or_id", order).getAsJsonObject("data");
        assertEquals(1, proof.get("or_state").getAsInt());
        assertEquals("新的昵称", proof.get("or_examine_con").getAsString());
        assertEquals(path, proof.get("or_examine_img").getAsString());
    }

    static String signUp(String task, String worker) {
        // Answers the or_id of the new order, which the delete and review steps refer to.
        return post("task/sign_up", "task_id", task, "user_id", worker).getAsJsonObject("data").get("or_id").getAsString();
    }

    /** The list of tab i (0 已完成, 1 未完成, 2 未审核, 3 未通过). */
    static RecyclerView list(MyTaskActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // false switches pages without smooth scrolling; frame() then lets the page's fragment
        // attach before getCurFragment is read.
        pager.setCurrentItem(i, false);
        frame();
        // The cast assumes every page of the adapter is a TaskListFragment.
        return ((TaskListFragment) ((BaseViewPagerAdapter) pager.getAdapter()).getCurFragment()).recyclerView;
    }

    /** The first row of tab i, once loaded. */
    static View row(MyTaskActivity a, int i) {
        RecyclerView list = list(a, i);
        // The list loads asynchronously; once rows exist, frame() lays them out so that position 0
        // has a holder.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        frame();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
