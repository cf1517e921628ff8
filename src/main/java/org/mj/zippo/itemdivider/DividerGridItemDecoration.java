/*
 * getItemOffsets reserves space to the right of and below grid cells, and onDraw reuses the same
 * offsets to paint the drawable into that space. The span count comes from a GridLayoutManager;
 * any other layout manager counts as one column, which gives horizontal lines only.
 */
package org.mj.zippo.itemdivider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines drawn with one drawable: a vertical line (drawable's intrinsic width) right of every
 * cell but the last column, and a horizontal line (intrinsic height) under every cell but the last
 * row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed or not yet bound has no adapter position and gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        // Assumes every item takes one span; with spanCount 3, positions 2, 5 and 8 end a row.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row holds (itemCount - 1) % spanCount + 1 items. With 7 items and 3 spans that
        // is 1, so only position 6 has no bottom line; with 6 items it is 3, so positions 3 to 5
        // have none.
        boolean lastRow = position >= itemCount - ((itemCount - 1) % spanCount + 1);
        // Math.max stops a drawable with no intrinsic size (-1) from giving negative offsets.
        outRect.set(0, 0, lastColumn ? 0 : Math.max(divider.getIntrinsicWidth(), 0),
                lastRow ? 0 : Math.max(divider.getIntrinsicHeight(), 0));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                // The vertical line runs past the child's bottom by the bottom offset, filling the
                // corner where the two lines meet.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + offsets.right,
                        child.getBottom() + offsets.bottom);
                divider.draw(c);
            }
            if (offsets.bottom > 0) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + offsets.bottom);
                divider.draw(c);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }
}
