/*
 * Draws five star paths in a row: filled stars up to the value given to setStar, outlines for the
 * rest. onMeasure asks for five 16dp stars with 4dp gaps, and onDraw sizes the stars to fit the
 * space the layout actually gives.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row, the first setStar(n) filled, the rest drawn as outlines. Wrap-content size
 * is 5 stars of 16dp with 4dp gaps; otherwise the stars fit the given height and width.
 */
public class RatingBar extends View {

    private static final int MAX = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFCCCCCC);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(density);
    }

    public void setStar(int star) {
        // Clamps the value to 0..5, so setStar(7) fills all five stars and setStar(-1) fills none;
        // invalidate schedules a redraw.
        this.star = Math.max(0, Math.min(MAX, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * density);
        int gap = (int) (4 * density);
        // With density 2 and no padding, wrap-content asks for 5 × 32 + 4 × 8 = 192 px wide and 32
        // px high; resolveSize lets an exact or smaller limit win.
        int width = resolveSize(MAX * size + (MAX - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 4 * density;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of the height and one fifth of the width left after the gaps sets the size,
        // so the stars stay square; a view too small for that draws nothing.
        float size = Math.min(availableHeight, (availableWidth - (MAX - 1) * gap) / MAX);
        if (size <= 0) {
            return;
        }
        float cy = getPaddingTop() + availableHeight / 2;
        for (int i = 0; i < MAX; i++) {
            // Each centre is the star's left edge plus half its size: at size 32 and gap 8, the
            // third star (i = 2) is centred at 2 × 40 + 16 = 96.
            float cx = getPaddingLeft() + i * (size + gap) + size / 2;
            buildStar(cx, cy, size / 2);
            canvas.drawPath(path, i < star ? fillPaint : emptyPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Ten points, 36 degrees apart and starting straight up at -90 degrees, alternate between
        // the outer radius and an inner radius of 0.4 times it to form a five-pointed star.
        float inner = outer * 0.4f;
        // The single Path is reused for every star, so it is cleared before each one.
        path.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
