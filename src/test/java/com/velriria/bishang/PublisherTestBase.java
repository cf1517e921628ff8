package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the publisher-side tests (issues 6 and 7). */
public abstract class PublisherTestBase extends AppTestBase {

    @After
    public void clearChoice() {
        System.clearProperty("matisse.choice");
    }

    /** Waits for the next started screen, checks its class and shows it. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** A tap; idles after it, as ButterKnife lets one click through per main-loop turn. */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static boolean asked(String request) {
        return server.requests().contains(request);
    }

    /** A user with money on the balance (a wallet recharge the provider notified). */
    protected static String fundedUser(String yuan) {
        return fund(signedInUser(), yuan);
    }

    protected static String fund(String id, String yuan) {
        server.markPaid(post("user/wallet_recharge", "user_id", id, "money", yuan)
                .getAsJsonObject("data").get("ordernumber").getAsString());
        return id;
    }

    protected static String balance(String id) {
        return post("user/user_info", "user_id", id).getAsJsonObject("data").get("money").getAsString();
    }

    /** Taps the first cell of a picture picker and lets the picker answer with a new small PNG. */
    protected static void pick(Activity screen, RecyclerView cells) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("matisse.choice", file.getPath());
        cells.getChildAt(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(pick, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> true);
    }
}
