/*
 * Checks the splash screen under Robolectric: it builds SplashActivity, waits until the server has
 * logged the banner request for cate_id=4, then moves the main looper two seconds on and expects
 * MainActivity to have been started and the splash to be finishing.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velriria.bishang.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {
    @Test
    public void showsTheSplashBannerThenOpensMainAfterTwoSeconds() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> server.requests().contains("index/sowing cate_id=4"));

        // The looper's clock is virtual, so idleFor runs the delayed hand-off at once without a
        // real two-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
