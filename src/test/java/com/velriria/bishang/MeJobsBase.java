/*
 * Shared helpers for Robolectric UI tests. next() reads the next activity start that the
 * application's shadow recorded, and open() polls for one and builds it. shows() searches a view
 * tree for exact text, and row() idles the main looper before taking a RecyclerView row. earn()
 * and invitee() prepare server state through post(): the first walks an order from sign-up through
 * proof to approval, and the second registers and logs in an account under an inviter's code.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the Me tab and social job tests. */
public abstract class MeJobsBase extends AppTestBase {

    /** The next activity some screen started, or null. */
    static Intent next() {
        // Robolectric removes the intent it returns, so successive calls give successive starts,
        // and a start read here is gone for every other helper.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity and builds it. */
    static <T extends Activity> T open(Class<T> screen) {
        // A one-slot array lets the polling lambda keep the intent it read, because a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        // Fails when the first start is a different screen, rather than skipping past it to find
        // the wanted one.
        org.junit.Assert.assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Whether a TextView under root shows exactly text. */
    static boolean shows(View root, String text) {
        // The text must equal the whole shown text, so "1.5" does not match a view showing "1.50".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays out the screen and answers the row at position of the list. */
    static View row(RecyclerView list, int position) {
        // Runs main-looper tasks due within 100 ms so that a pending layout binds the row; a
        // position that is not laid out gives a null holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The worker signs up for the task, sends proof, and the publisher passes it. */
    static void earn(String workerId, String publisherId, String taskId) {
        String orId = post("task/sign_up", "task_id", taskId, "user_id", workerId).getAsJsonObject("data").get("or_id").getAsString();
        post("task/examine", "or_id", orId, "or_examine_con", "昵称", "or_examine_img", "/uploads/p.png");
        post("task/reward_examine", "or_id", orId, "or_state", "2", "task_user_id", publisherId, "or_refuse", "");
    }

    /** A user registered with the invite code of inviterId. */
    static String invitee(String inviterId) {
        String code = post("user/user_info", "user_id", inviterId).getAsJsonObject("data").get("user_code").getAsString();
        String mobile = newPhone();
        post("user/get_verify", "mobile", mobile, "type", "1");
        // The code is read back for the same mobile and the same type 1 that get_verify used just
        // before.
        post("user/reg", "mobile", mobile, "code", server.lastVerifyCode(mobile, 1), "password", "123456", "inviter", code);
        return post("user/login", "mobile", mobile, "password", "123456").getAsJsonObject("data").get("user_id").getAsString();
    }
}
