/*
 * Follows a task from the worker's side. Tasks come from newTask or task/task_insert, and users
 * sign up in the UI or through task/sign_up. TaskDetailActivity is opened in SHOWTASK or DOTASK
 * mode to check shown fields, refusals and the submitted proof. The static helpers work in order:
 * started drains the started-activity queue up to an intent of a given class, and shown builds
 * that screen and waits for its step list. upload taps a step's add-picture slot, feeds a file
 * through MatisseActivity, and returns the server path once the fragment's data holds it.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.velriria.bishang.ui.task.SuccessTaskActivity;
import com.velriria.bishang.ui.task.TaskDetailFragment;
import com.velriria.bishang.ui.task.TaskResultActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Task detail, sign up, do the task and send proof. */
public class WorkerTaskTest extends AppTestBase {

    @Test
    public void detailShowsTheTaskAndFollowsItsPublisher() {
        String publisher = newUser(newPhone());
        String task = newTask(publisher, "关注发布者的任务");
        String viewer = signedInUser();
        TaskDetailActivity.open(task, TaskDetailActivity.SHOWTASK, "", "");
        Activity a = shown(TaskDetailActivity.class);

        // The task from newTask is expected to pay 1.50 and to list two steps; tapping openlianjie
        // before signing up only gives a toast.
        assertEquals("1.50元", text(a, R.id.taskMoney));
        assertEquals("昵称", text(a, R.id.shouji));
        assertEquals("立即报名", text(a, R.id.btn));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.taskLl)).getAdapter().getItemCount());
        click(a.findViewById(R.id.openlianjie));
        assertEquals("请先报名，再做任务", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.guanzhu));
        // The follow shows in the viewer's my_follow list; the trailing comma keeps a longer id
        // from matching.
        waitFor(() -> post("user/my_follow", "user_id", viewer).toString().contains("\"user_id\":" + publisher + ","));
    }

    @Test
    public void detailRefusesNoIdChatWithOneselfAndSigningUpForOnesOwnTask() {
        TaskDetailActivity.open("", TaskDetailActivity.SHOWTASK, "");
        // The intent comes from started, so the activity is built with the extras open put in; the
        // empty id is refused during setup and the screen finishes.
        Activity empty = Robolectric.buildActivity(TaskDetailActivity.class, started(TaskDetailActivity.class)).setup().get();
        assertEquals("任务id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        String task = newTask(signedInUser(), "自己的任务");
        TaskDetailActivity.open(task, TaskDetailActivity.SHOWTASK, "");
        Activity a = shown(TaskDetailActivity.class);
        // On one's own task both chat and sign-up are refused; the chat toast is checked at once,
        // but the sign-up toast is waited for.
        click(a.findViewById(R.id.lianxi));
        assertEquals("不能和自己对话", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.btn));
        waitFor(() -> "不能报名自己发布的任务".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The detail closed before the task answers drops the reply. */
    @Test
    public void detailClosedBeforeItsReplyStaysQuiet() {
        String task = newTask(newUser(newPhone()), "早走的任务");
        signedInUser();
        // The held TestScheduler is answered only after the screen has been paused, stopped and
        // destroyed; with no assertion, the test passes as long as the late reply raises nothing.
        TestScheduler held = holdRequests();
        TaskDetailActivity.open(task, TaskDetailActivity.SHOWTASK, "");
        Robolectric.buildActivity(TaskDetailActivity.class, started(TaskDetailActivity.class)).setup().pause().stop().destroy();
        answer(held);
    }

    @Test
    public void signUpShowsTheTimeLeftThenOpensTheTaskToDo() {
        String task = newTask(newUser(newPhone()), "报名的任务");
        String worker = signedInUser();
        TaskDetailActivity.open(task, TaskDetailActivity.SHOWTASK, "");
        click(shown(TaskDetailActivity.class).findViewById(R.id.btn));

        Activity ok = Robolectric.buildActivity(SuccessTaskActivity.class, started(SuccessTaskActivity.class)).setup().get();
        // A freshly created task is expected to show one day, zero hours and zero minutes left,
        // after a line break.
        assertEquals("距离任务结束还有\n1天0小时0分", text(ok, R.id.tips));
        // The worker's first my_task order must be for this task, and its or_id is what the DOTASK
        // intent must carry as orderId.
        JsonObject order = post("task/my_task", "user_id", worker, "type", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(task, order.get("task_id").getAsString());
        click(ok.findViewById(R.id.btn));
        Intent toDo = started(TaskDetailActivity.class);
        assertEquals(TaskDetailActivity.DOTASK, toDo.getIntExtra("type", -1));
        assertEquals(order.get("or_id").getAsString(), toDo.getStringExtra("orderId"));

        // With an empty first argument there is no time to show, so the tips end with a single
        // space after the line break.
        SuccessTaskActivity.open("", task);
        Activity blank = Robolectric.buildActivity(SuccessTaskActivity.class, started(SuccessTaskActivity.class)).setup().get();
        assertEquals("距离任务结束还有\n ", text(blank, R.id.tips));
    }

    @Test
    public void signingUpTwiceIsRefused() {
        String task = newTask(newUser(newPhone()), "报名两次");
        // The sign-up through the server makes the UI sign-up a second one, which the toast
        // refuses.
        post("task/sign_up", "task_id", task, "user_id", signedInUser());
        TaskDetailActivity.open(task, TaskDetailActivity.SHOWTASK, "");
        click(shown(TaskDetailActivity.class).findViewById(R.id.btn));
        waitFor(() -> "您已报名该任务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void doTaskUploadsTheScreenshotAndSendsTheProof() throws IOException {
        String task = newTask(newUser(newPhone()), "做任务");
        String orId = post("task/sign_up", "task_id", task, "user_id", signedInUser())
                .getAsJsonObject("data").get("or_id").getAsString();
        TaskDetailActivity.open(task, TaskDetailActivity.DOTASK, orId);
        Activity a = shown(TaskDetailActivity.class);

        // Step 1 gets the picture; the /uploads/ path returned is the one the server must store as
        // or_examine_img and log in task/examine.
        String path = upload(a, 1, picture());
        ((EditText) a.findViewById(R.id.task_stepDesc)).setText("我的昵称");
        click(a.findViewById(R.id.btn));

        Intent result = started(TaskResultActivity.class);
        assertEquals("已成功提交审核,请等待", ShadowToast.getTextOfLatestToast());
        JsonObject proof = post("task/user_task_detail", "or_id", orId).getAsJsonObject("data");
        assertEquals(1, proof.get("or_state").getAsInt());
        assertEquals("我的昵称", proof.get("or_examine_con").getAsString());
        assertEquals(path, proof.get("or_examine_img").getAsString());
        assertTrue(server.requests().contains("task/examine or_examine_con=我的昵称&or_examine_img=" + path + "&or_id=" + orId));
        // TaskResultActivity receives the task as a parcelable taskBean extra carrying the same
        // or_id.
        assertEquals(orId, ((com.velriria.bishang.bean.TaskBean) result.getExtras().getParcelable("taskBean")).getOr_id());
    }

    @Test
    public void doTaskNeedsTheCollectedTextAndEveryScreenshot() throws IOException {
        String publisher = newUser(newPhone());
        // The task's two steps come from the @-joined task_step_desc, the two images and the types
        // 1,1. It is then marked paid and passed through the server, and its id is read back from
        // the publisher's my_reward list.
        String pay = post("task/task_insert", "task_user_id", publisher, "task_title", "两张截图", "task_describe", "描述",
                "task_cate_id", "1", "task_condition", "无", "task_money", "1.00", "task_number", "2", "task_keyword", "",
                "task_end_time", "24", "task_show_time", "3", "task_step_desc", "截图一@截图二",
                "task_step_img", "/uploads/a.png,/uploads/b.png", "task_exam_time", "1", "task_url", "",
                "task_step_type", "1,1", "task_info", "昵称", "task_example", "一@二")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        server.markPaid(pay);
        String task = post("task/my_reward", "user_id", publisher, "type", "1").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("task_id").getAsString();
        server.passTask(Integer.parseInt(task));
        String orId = post("task/sign_up", "task_id", task, "user_id", signedInUser())
                .getAsJsonObject("data").get("or_id").getAsString();
        TaskDetailActivity.open(task, TaskDetailActivity.DOTASK, orId);
        Activity a = shown(TaskDetailActivity.class);

        // Each click fixes only the previous complaint: the text comes first, then any screenshot,
        // and with only step 0 uploaded the third toast asks for the rest.
        click(a.findViewById(R.id.btn));
        assertEquals("请输入任务收集的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.task_stepDesc)).setText("我的昵称");
        click(a.findViewById(R.id.btn));
        assertEquals("请上传任务截图", ShadowToast.getTextOfLatestToast());
        upload(a, 0, picture());
        click(a.findViewById(R.id.btn));
        assertEquals("还有未上传的任务截图", ShadowToast.getTextOfLatestToast());
        // No task/examine entry for this order reached the server log.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("task/examine") && r.endsWith("or_id=" + orId)));
    }

    // ---- helpers ----

    /** The next screen the app started of class c (others started before it are passed over). */
    static Intent started(Class<?> c) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Intents ahead of the wanted one are taken off the queue and dropped, so a later call
        // can't see them. The one-slot array lets the lambda hand the match out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                if (i.getComponent().getClassName().equals(c.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Builds the started task detail screen and waits until it shows the task. */
    static Activity shown(Class<? extends Activity> c) {
        Activity a = Robolectric.buildActivity(c, started(c)).setup().get();
        // A non-empty taskLl shows that the task reply has arrived, and frame then runs 100 ms
        // more of the looper so work posted by the binding also runs.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.taskLl)).getAdapter().getItemCount() > 0);
        frame();
        return a;
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A picture file of the user's, to pick. */
    static File picture() throws IOException {
        File f = File.createTempFile("proof", ".png");
        // The file is removed when the JVM exits, and each call creates a new name.
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the add-picture slot of step `step`, picks `file` in Matisse and waits for its upload; answers the server path. */
    static String upload(Activity a, int step, File file) {
        RecyclerView steps = a.findViewById(R.id.taskLl);
        // The step's holder must already exist, and its addpic slot must be visible before it is
        // tapped.
        View slot = steps.findViewHolderForAdapterPosition(step).itemView.findViewById(R.id.addpic);
        assertEquals(View.VISIBLE, slot.getVisibility());
        slot.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The path is carried in the matisse.choice property only while the picker is built, and
        // it is cleared even if building fails.
        System.setProperty("matisse.choice", file.getPath());
        try {
            Activity m = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
            shadowOf(a).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        } finally {
            System.clearProperty("matisse.choice");
        }
        TaskDetailFragment f = (TaskDetailFragment) ((android.support.v4.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The upload is done once the fragment's data for that step holds a path starting with
        // /uploads/, and that path is returned after one more frame.
        waitFor(() -> f.getData().get(step).getPic() != null && f.getData().get(step).getPic().startsWith("/uploads/"));
        frame();
        return f.getData().get(step).getPic();
    }
}
