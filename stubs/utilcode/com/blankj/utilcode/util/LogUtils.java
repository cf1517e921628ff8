// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not served by any registry here as a support-library build: only the members this app calls.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Writes its arguments, separated by spaces, to logcat at error level.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(contents[i]);
            }
        }
        // Always logs under the fixed tag, with none of the caller-derived tag, borders or on/off
        // switch that the library's LogUtils adds.
        Log.e(TAG, sb.toString());
    }
}
