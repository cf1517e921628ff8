// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not served by any registry here as a support-library build: only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Starts and finishes activities using the list that Utils tracks.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Live activities, oldest first; the last one is the most recently resumed. */
    public static List<Activity> getActivityList() {
        return new LinkedList<>(Utils.ACTIVITIES);
    }

    /** The most recently resumed activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        Iterator<Activity> it = Utils.ACTIVITIES.descendingIterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        start(context, extras, clz);
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> clz) {
        start(activity, extras, clz);
    }

    /**
     * Finishes the activities from the newest down to the topmost instance of clz, that instance
     * too when isIncludeSelf. When no such activity is alive every activity is finished and the
     * answer is false.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity.getClass() == clz) {
                if (isIncludeSelf) {
                    activity.finish();
                }
                return true;
            }
            activity.finish();
        }
        return false;
    }

    private static void start(Context context, Bundle extras, Class<? extends Activity> clz) {
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
