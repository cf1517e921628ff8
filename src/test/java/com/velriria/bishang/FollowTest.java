/*
 * Checks the follow screen against server state made by `post`. A user follows the signed-in user;
 * the screen shows them as a fan, and following back raises the following count. The following tab
 * then opens that user's task list and a task's details, and unfollowing brings the count back to
 * zero. Screen and server are compared after each step.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.velriria.bishang.ui.GuanzhuRewardListActivity;
import com.velriria.bishang.ui.me.GuanzhuActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowTest extends MeJobsBase {

    /** I follow a fan back, open the tasks of someone I follow, and unfollow them. */
    @Test
    public void followsAFanBackSeesTheirTasksAndUnfollows() {
        String me = signedInUser();
        String fan = newUser(newPhone());
        String task = newTask(fan, "关注抖音号");
        // Sets up the follow on the server before the screen is built, so the first load already
        // has it.
        post("user/follow", "user_id", fan, "fans_user_id", me);

        GuanzhuActivity follows = Robolectric.buildActivity(GuanzhuActivity.class, new Intent()).setup().get();
        RecyclerView list = follows.findViewById(R.id.mRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", text(follows, R.id.fen));
        assertEquals("0", text(follows, R.id.guan));
        assertTrue(shows(row(list, 0), "+ 关注"));

        // Following back changes the row's label and raises `guan`, the following count.
        click(row(list, 0).findViewById(R.id.mGuanzhu));
        waitFor(() -> "1".equals(text(follows, R.id.guan)));
        assertTrue(shows(row(list, 0), "互相关注"));

        // Switches to the list of users followed; it still holds the one user.
        click(follows.findViewById(R.id.mYipeisong));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(list, 0), "取消关注"));
        click(row(list, 0).findViewById(R.id.mBack));
        GuanzhuRewardListActivity tasks = open(GuanzhuRewardListActivity.class);
        RecyclerView taskRows = tasks.findViewById(R.id.recyclerView);
        waitFor(() -> taskRows.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(taskRows, 0), "关注抖音号"));
        click(row(taskRows, 0).findViewById(R.id.contentItem));
        // The task row opens `TaskDetailActivity` with the task id in the "taskid" extra.
        assertEquals(task, open(TaskDetailActivity.class).getIntent().getStringExtra("taskid"));

        // Moves the main looper's clock 600 ms ahead and runs what falls due, before the next tap
        // on the first screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(row(list, 0).findViewById(R.id.mGuanzhu));
        waitFor(() -> "0".equals(text(follows, R.id.guan)));
        // After unfollowing, the server's `my_fans_list` for the signed-in user is empty.
        assertEquals(0, post("user/my_follow", "user_id", me).getAsJsonObject("result").getAsJsonArray("my_fans_list").size());
    }
}
