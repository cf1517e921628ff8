/*
 * Helpers shared by the publisher-side tests. They follow the activities the app starts, answer
 * the picture and category pickers through their for-result intents, choose rows of list dialogs,
 * add form steps, and create paid tasks directly on the server. Started intents are taken from the
 * application's queue one at a time. Helpers that start a screen for a result therefore also drain
 * that intent from the queue. The picture picker answers with the file named in the matisse.choice
 * system property; pick sets it and clearChoice removes it after each test.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velriria.bishang.ui.AddFenleiActivity;
import com.velriria.bishang.ui.task.PublishTaskActivity;

import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the publisher-side tests (issues 6 and 7). */
public abstract class PublisherTestBase extends AppTestBase {

    @After
    public void clearChoice() {
        // Must name the same property pick sets, so a chosen file does not leak into the next
        // test.
        System.clearProperty("matisse.choice");
    }

    /** Waits for the next started screen, checks its class and shows it. */
    protected static <T extends Activity> T next(Class<T> type) {
        // setup runs the activity through create, start and resume before it is returned.
        return nextShown(type).get();
    }

    protected static <T extends Activity> ActivityController<T> nextShown(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** Waits for the next started screen and checks its class. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it popped. Each poll removes one intent from
        // the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The next started intent must be of the expected class. An unexpected screen started
        // earlier fails here instead of being skipped.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean asked(String request) {
        // Exact match against the recorded request strings, query included.
        return server.requests().contains(request);
    }

    /** A user with money on the balance (a wallet recharge the provider notified). */
    protected static String fundedUser(String yuan) {
        // Signs in a new user, then funds that same account.
        return fund(signedInUser(), yuan);
    }

    protected static String balance(String id) {
        // Money as the server formats it, for example "94.00".
        return post("user/user_info", "user_id", id).getAsJsonObject("data").get("money").getAsString();
    }

    /** Taps the first cell of a picture picker and lets the picker answer with a new small PNG. */
    protected static void pick(Activity screen, RecyclerView cells) {
        // Runs work already posted to the main looper so the picker cell is in place before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The nanoTime name gives every pick a new path, which tests use to tell picks apart.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("matisse.choice", file.getPath());
        cells.getChildAt(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The for-result start is also queued on the application. Reading it here keeps a later
        // started call from meeting the picker's intent.
        assertEquals(pick, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        // Feeds the picker's result code and intent back to the screen, as the system would on
        // return.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> true);
    }

    /** Opens a picker (time limits) and chooses a row. */
    protected static void choose(Activity screen, int id, int row) {
        click(screen.findViewById(id));
        // The latest alert dialog's view is used as a ListView. Rows are counted from 0, so row 5
        // is the sixth entry.
        ListView rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        rows.performItemClick(null, row, row);
    }

    protected static View step(PublishTaskActivity publish, int i) {
        // Steps are the container's children in order, counted from 0.
        return ((ViewGroup) publish.findViewById(R.id.stepContainer)).getChildAt(i);
    }

    /** Adds a step of the popup's kind (R.id.buzhou: explain, R.id.shili: screenshot). */
    protected static void addStep(PublishTaskActivity publish, int kind) {
        click(publish.findViewById(R.id.addOne));
        // The kind is the id of a view inside the popup that the add button opens.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(kind));
    }

    /** Re-picks the category through the grid (for result); answers the chosen name. */
    protected static String recategorize(PublishTaskActivity publish) {
        click(publish.findViewById(R.id.userName));
        Intent choose = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Drains the for-result intent from the application queue, as pick does.
        assertEquals(choose, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AddFenleiActivity categories = Robolectric.buildActivity(AddFenleiActivity.class, choose).setup().get();
        RecyclerView grid = categories.findViewById(R.id.categoryRecyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        shadowOf(publish).receiveResult(choose, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        // The name is read from the cell that was tapped.
        return ((TextView) grid.getChildAt(0).findViewById(R.id.textTv)).getText().toString();
    }

    /**
     * A task of the publisher (1.50 × 5, two steps with pictures the server has), paid by the
     * provider's notify; then passed by the operator (refuse null), left in review (""), or refused.
     */
    protected static String pictureTask(String publisher, String title, String refuse) {
        // The insert answers an order number, which is then marked paid as a provider notify
        // would.
        String order = post("task/task_insert", "task_user_id", publisher, "task_title", title, "task_describe", "描述",
                "task_cate_id", "1", "task_condition", "无", "task_money", "1.50", "task_number", "5", "task_keyword", "关键词",
                "task_end_time", "24", "task_show_time", "3", "task_step_desc", "打开@截图", "task_step_img",
                "/uploads/cate1.png,/uploads/cate2.png", "task_exam_time", "1", "task_url", "", "task_step_type", "0,1",
                "task_info", "昵称", "task_example", "截图").getAsJsonObject("data").get("ordernumber").getAsString();
        server.markPaid(order);
        // The id comes from the first entry of the publisher's type 1 list, which is taken to be
        // this task.
        int id = post("task/my_reward", "user_id", publisher, "type", "1").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("task_id").getAsInt();
        // null passes the task, an empty string leaves it under review, and any other text refuses
        // it with that reason.
        if (refuse == null) {
            server.passTask(id);
        } else if (!refuse.isEmpty()) {
            server.refuseTask(id, refuse);
        }
        return String.valueOf(id);
    }

    /** The rows of a list once it holds n. */
    protected static RecyclerView rows(RecyclerView list, int n) {
        waitFor(() -> {
            // Each poll runs 20 ms of main-looper work so the adapter can bind rows. The count
            // must equal n exactly, not just reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() == n;
        });
        return list;
    }

    /** Types into the input dialog (R.layout.input) now shown and confirms it. */
    protected static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.userNmaeEt)).setText(text);
        click(dialog.findViewById(android.R.id.button1));
    }

    /** Pays on PayActivity from the balance, confirming the amount. */
    protected static void payFromBalance(Activity pay) {
        click(pay.findViewById(R.id.yuerzhifu));
        click(pay.findViewById(R.id.btn));
        // The last tap confirms the amount in the dialog that the pay button opens.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }
}
