// Stand-in for MultipleStatusView (com.classic.common), not served by any registry here: only the members this app calls.
package com.classic.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows either its content children or one status message (empty, error, no network) in
 * their place. The content is shown at first.
 */
public class MultipleStatusView extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    /**
     * These numbers differ from the library's, which puts STATUS_LOADING at 1 and shifts empty,
     * error and no network up by one, so code should compare with the constants, not with
     * literals.
     */
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_NO_NETWORK = 3;

    private TextView statusView;
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One of the STATUS_ constants. */
    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? View.GONE : View.VISIBLE);
        }
    }

    public void showEmpty() {
        showStatus(STATUS_EMPTY, "暂无数据");
    }

    public void showError() {
        showStatus(STATUS_ERROR, "加载失败");
    }

    public void showNoNetwork() {
        showStatus(STATUS_NO_NETWORK, "无网络连接");
    }

    private void showStatus(int status, String text) {
        viewStatus = status;
        if (statusView == null) {
            // Builds one plain gray TextView in code and reuses it for every status, unlike
            // MultipleStatusView, which inflates its own status layouts (set by attributes such as
            // emptyView).
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setTextColor(Color.GRAY);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        statusView.setText(text);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? View.VISIBLE : View.GONE);
        }
    }
}
