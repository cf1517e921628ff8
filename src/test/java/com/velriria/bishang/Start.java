/*
 * Walks the app from SplashActivity through each screen it starts and saves a 720×1280 PNG of each
 * one still showing. The loop in start builds each activity from the intent the previous one
 * started. It pauses so looper tasks and requests can finish. On LoginActivity it signs a fresh
 * user in, and on MainActivity it captures tabs 1 to 4 and stops. shoot names each file with a
 * counter that start owns, so the files sort in visit order.
 */
package com.velriria.bishang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.velriria.bishang.splash.SplashActivity;
import com.velriria.bishang.ui.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README), not a test: the server replacement in this JVM, SplashActivity
 * under Robolectric, then every screen it leads to; each shown screen is written to target/screens.
 * On the login screen a demo user (made through the server) signs in; MainActivity shows each tab.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        // Files from an earlier run are removed first; listFiles returns null when the folder
        // doesn't exist, and the loop condition guards against that.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int n = 1;
        while (activity != null) {
            pause(Duration.ofSeconds(1));
            // A screen that is already finishing, such as a splash that has handed off, is not
            // captured, and the counter only advances on a capture.
            if (!activity.isFinishing()) {
                shoot(activity, n++);
            }
            pause(Duration.ofSeconds(2));
            if (activity instanceof LoginActivity) {
                String phone = newPhone();
                newUser(phone);
                ((EditText) activity.findViewById(R.id.iphone)).setText(phone);
                ((EditText) activity.findViewById(R.id.password)).setText("123456");
                activity.findViewById(R.id.loginSb).performClick();
                // The pause lets the login reply arrive and start the next screen, which
                // getNextStartedActivity below then picks up.
                pause(Duration.ofSeconds(1));
            }
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                for (int tab = 1; tab < 5; tab++) {
                    ((MainActivity) activity).setCurrent(tab);
                    pause(Duration.ofSeconds(2));
                    shoot(activity, n++);
                }
                // MainActivity ends the walk, so the loop breaks instead of asking for another
                // started screen.
                break;
            }
            // A null intent means the current screen started nothing, which ends the loop;
            // otherwise the named class is built with that same intent so its extras reach it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the main looper and the requests run for the given time. */
    private static void pause(Duration time) throws InterruptedException {
        // Works in 100 ms slices: two seconds gives 20 slices and 2000 ms of looper time, plus 20
        // ms of real sleep each, about 400 ms in all, so work on other threads can post back;
        // durations under 100 ms run no slice.
        for (int i = 0; i < time.toMillis() / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void shoot(Activity activity, int n) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 720×1280 gives the decor view the same size as the
        // bitmap it draws into, so every capture has equal dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: a third capture taken on MainActivity is saved as 3-MainActivity.png.
        File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
