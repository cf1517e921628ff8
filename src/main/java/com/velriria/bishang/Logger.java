/*
 * Holds a static debug flag that screens set, and converts dp to whole pixels.
 */
package com.velriria.bishang;

import android.content.Context;

/**
 * The debug-log switch the screens set, and dp to px.
 */
public final class Logger {
    private static boolean deb;

    public static void setDeb(boolean debug) {
        deb = debug;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
