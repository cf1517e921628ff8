/*
 * Draws the normal image and then, unless hidden, a badge sized from the view. The two setters
 * store state and invalidate, so the next onDraw shows the change.
 */
package com.velriria.bishang.ui.me.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with an unread badge: a red circle in the top-right corner holding the message count
 * ("99+" above 99). The badge is hidden until setIsHideMessageMark(false).
 */
public class MarkedImageView extends ImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts hidden, so setting a count alone draws nothing.
     */
    private boolean hideMessageMark = true;
    private int messageNumber;

    public MarkedImageView(Context context) {
        this(context, null);
    }

    public MarkedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsHideMessageMark(boolean hide) {
        hideMessageMark = hide;
        invalidate();
    }

    public void setMessageNumber(int count) {
        messageNumber = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hideMessageMark) {
            return;
        }
        // For a 48 by 48 view the radius is 12 and the centre is at (36, 12), so the circle
        // touches the top and right edges.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        String text = messageNumber > 99 ? "99+" : String.valueOf(messageNumber);
        // The text is 1.1 times the radius for one or two characters and 0.8 times for "99+", so
        // that three characters fit.
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        // ascent is negative, so this centres the glyphs vertically on cy rather than sitting them
        // on it.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
