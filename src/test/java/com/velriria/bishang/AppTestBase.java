/*
 * Shared base for the Robolectric tests: a class-wide HTTP server is started before any test runs,
 * and helpers build server-side state through its endpoints (users, tasks, payments, follows) with
 * `post`. Other helpers drive and read the app's screens: building started activities, tapping
 * views, reading text and waiting on the main looper. Replies arrive on other threads, so almost
 * every check goes through `waitFor`, which idles the main looper until a condition holds.
 * `holdRequests` and `answer` are called as a pair. The first swaps RxJava's io scheduler and
 * error handler; the second releases the held work and asserts nothing threw. The `@After` method
 * undoes these hooks for the next test.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.Environment;
import org.mj.zippo.http.RetrofitManager;

import io.github.mayubao.pay_library.AliPayReq2;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Server;

/**
 * Every test runs against the server replacement, started once in this JVM on a free port; the
 * app reads its address from the "server.url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the one server serves every subclass and test in the JVM; it starts during class
     * initialisation, before any test body runs.
     */
    protected static final Server server = startServer();

    private static Server startServer() {
        // Port 0 lets the system pick a free port; `url()` then reports the address that was
        // actually bound.
        Server s = Server.start(0);
        // The property is set before the server is handed out, so it is already present when the
        // first test builds a screen.
        System.setProperty("server.url", s.url());
        return s;
    }

    /**
     * Counter behind `newPhone`: the first call yields 10000001, giving "13910000001", an
     * eleven-digit number. Being atomic and static, it never hands out the same number twice in
     * one JVM.
     */
    private static final AtomicInteger phones = new AtomicInteger(10000000);
    /**
     * One client is reused for every `post`.
     */
    private static final OkHttpClient http = new OkHttpClient();

    /** Posts a form to the server, as the app or the operator would, and answers its JSON. */
    protected static JsonObject post(String path, String... fields) {
        // Fields come as alternating name/value pairs; an odd count throws on `fields[i + 1]`. For
        // example, ("mobile", m, "password", p) gives two form fields.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try {
            // The request is sent synchronously on the test thread. A body that is not a JSON
            // object throws from `getAsJsonObject`, and an `IOException` is rethrown unchecked, so
            // the test fails there.
            String body = http.newCall(new Request.Builder().url(server.url() + "/" + path).post(form.build()).build())
                    .execute().body().string();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        return "139" + phones.incrementAndGet();
    }

    /** A user made through the server's own endpoints (code, register, log in), password 123456; answers the id. */
    protected static String newUser(String mobile) {
        // Type "1" must match the type given to `lastVerifyCode` on the next line, and the code
        // has to be requested before `user/reg` can use it.
        post("user/get_verify", "mobile", mobile, "type", "1");
        post("user/reg", "mobile", mobile, "code", server.lastVerifyCode(mobile, 1), "password", "123456", "inviter", "");
        return post("user/login", "mobile", mobile, "password", "123456").getAsJsonObject("data").get("user_id").getAsString();
    }

    /** A new user, stored as the app's signed-in user. */
    protected static String signedInUser() {
        String id = newUser(newPhone());
        // Later screens act as this user because it is stored as the signed-in id before they are
        // built.
        Environment.putUserID(id);
        return id;
    }

    /** A showing task of the publisher: published, paid (the provider's notify) and passed by the operator. */
    protected static String newTask(String publisherId, String title) {
        return newTask(publisherId, title, "/uploads/a.png,/uploads/b.png");
    }

    /** The same, with the steps' pictures given as the server keeps them ("a,b"). */
    protected static String newTask(String publisherId, String title, String stepImages) {
        // Creates the task and keeps the order number from `data.ordernumber`; the task is not
        // listed as showing until that order is paid and the task is passed.
        String order = post("task/task_insert", "task_user_id", publisherId, "task_title", title, "task_describe", "描述",
                "task_cate_id", "1", "task_condition", "无", "task_money", "1.50", "task_number", "5", "task_keyword", "关键词",
                "task_end_time", "24", "task_show_time", "3", "task_step_desc", "打开@截图", "task_step_img", stepImages,
                "task_exam_time", "1", "task_url", "", "task_step_type", "0,1", "task_info", "昵称", "task_example", "截图")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        // Plays the payment provider's notify for the order, so the server treats it as paid.
        server.markPaid(order);
        JsonArray mine = post("task/my_reward", "user_id", publisherId, "type", "1").getAsJsonArray("data");
        // Takes entry 0 of the publisher's list as the new task. This holds when the publisher has
        // no other task, which is how the tests call it, with a fresh publisher each time.
        String taskId = mine.get(0).getAsJsonObject().get("task_id").getAsString();
        // The server keys tasks by int, while the API answers the id as a string.
        server.passTask(Integer.parseInt(taskId));
        return taskId;
    }

    /**
     * Payments answer unpaid again, requests go out again (RxJava's hooks reset), and the main
     * looper runs once more: ButterKnife re-enables clicks (a static flag) only on its next turn.
     */
    @After
    public void unpaidAndClicksEnabled() {
        AliPayReq2.answerPaidForTest(false);
        RxJavaPlugins.reset();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app's replies threw: RxJava hands it to its error handler, which on a device ends the app. */
    private static final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Holds the requests the app makes from now on (their io scheduler) until the answer is
     * triggered. Retrofit's own scheduler is taken first, so it stays the real one.
     */
    protected static TestScheduler holdRequests() {
        RetrofitManager.getInstance();
        TestScheduler held = new TestScheduler();
        // Every `Schedulers.io()` lookup now returns the held scheduler, until
        // `RxJavaPlugins.reset()` in the `@After` method.
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        // Clears errors left by an earlier test, so `answer` judges only this one.
        crashes.clear();
        RxJavaPlugins.setErrorHandler(crashes::add);
        return held;
    }

    /** Sends the held requests, lets their replies arrive for half a second, and asserts none threw. */
    protected static void answer(TestScheduler held) {
        // `triggerActions` runs only work due at the scheduler's current virtual time, which is
        // all work scheduled without a delay.
        held.triggerActions();
        long end = System.currentTimeMillis() + 500;
        // Wall-clock wait of 500 ms; `waitFor` keeps idling the main looper meanwhile, so replies
        // posted to it are handled.
        waitFor(() -> System.currentTimeMillis() > end);
        // Comparing against "[]" makes a failure print the throwables themselves.
        assertEquals("[]", crashes.toString());
    }

    /** Lets the requests answer for a while (for screens that show nothing to wait on). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until cond holds: requests answer on other threads. */
    protected static void waitFor(BooleanSupplier cond) {
        // Ten-second limit: past it, the `assertTrue` fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        // When `cond` already holds, the loop is skipped and only the final idle runs, so
        // `waitFor(() -> true)` idles the main looper exactly once.
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs work the satisfying reply posted after `cond` turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A paid wallet recharge (the provider's notify); answers the id. */
    protected static String fund(String id, String yuan) {
        // The recharge order is marked paid right away, so the money counts without any screen.
        server.markPaid(post("user/wallet_recharge", "user_id", id, "money", yuan)
                .getAsJsonObject("data").get("ordernumber").getAsString());
        // Returns the user id that was passed in, not the order, so calls can nest as
        // `fund(newUser(...), "10")`.
        return id;
    }

    protected static String name(String user) {
        // Reads `data.username` from `user/user_info`, the name the server keeps for this user.
        return post("user/user_info", "user_id", user).getAsJsonObject("data").get("username").getAsString();
    }

    /** The order of the last index/payment request. */
    protected static String paidOrder() {
        // A snapshot copy, so requests arriving during the search cannot disturb the indices.
        List<String> requests = new ArrayList<>(server.requests());
        // Searches newest first, so the latest payment wins.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).startsWith("index/payment ")) {
                // Request strings hold the path, a space, then the fields; for example
                // "index/payment a=1&ordernumber=X&b=2" gives "X". A string without "ordernumber="
                // comes back whole.
                return requests.get(i).replaceAll(".*ordernumber=([^&]*).*", "$1");
            }
        }
        throw new AssertionError("no payment");
    }

    /** The next screen started, built; asserts its class (it must have been started already). */
    protected static <T extends Activity> T next(Class<T> type) {
        // Takes the oldest queued start off the queue; with none queued, the intent is null and
        // `getComponent()` throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // `setup()` runs the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap; idles after it, as ButterKnife lets one click through per main-loop turn. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view id of the activity; idles after it, as click(View) does. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events, so the view's listeners see only a text change.
     */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        // Throws `ClassCastException` if the id is not a `TextView`.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static String title(Activity a) {
        // Reads the centre text of the screen's `R.id.titlebar` title bar.
        return ((CommonTitleBar) a.findViewById(R.id.titlebar)).getCenterTextView().getText().toString();
    }

    protected static void waitToast(String text) {
        // Compares with the latest toast only, so an earlier toast with the same text does not
        // count; gives up after `waitFor`'s ten seconds.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
