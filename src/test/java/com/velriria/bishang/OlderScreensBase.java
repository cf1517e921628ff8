/*
 * Helpers for tests of list-based screens: start the next activity, force a RecyclerView to lay
 * out so a row's view exists, and search a view tree for visible text.
 */
package com.velriria.bishang;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Helpers of the older screens' tests. */
public abstract class OlderScreensBase extends AppTestBase {

    /** Builds the activity the app started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        T activity = AppTestBase.next(type);
        waitFor(() -> true);
        return activity;
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 1080×1920 so the list creates holders without a window.
        // The position must fall among rows that fit that height, or no holder is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that is true only for a TextView (buttons and fields included) that is
     * shown, ancestors too, and whose text equals text exactly.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
