// Stand-in for ArcLayout (com.github.florent37.arclayout), not served by any registry here: only the members this app calls.
package com.github.florent37.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain FrameLayout; the arc-shaped clipping of the real view is not drawn. */
public class ArcLayout extends FrameLayout {

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
