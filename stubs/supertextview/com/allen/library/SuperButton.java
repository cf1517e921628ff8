// Stand-in for SuperTextView 2.x (com.allen.library), not served by any registry here: only the members this app calls.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain Button; the app only uses inherited Button behaviour.
 */
public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
    }

    /**
     * Layout shape attributes are ignored here, unlike the library's SuperButton, which builds its
     * background from them.
     */
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
