/*
 * Inflates view_unite straight into this horizontal LinearLayout and binds the four labels, which
 * stay public so callers set their text directly.
 */
package com.velriria.bishang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriria.bishang.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A row of four equal-width labels (layout view_unite), filled by callers through tv0..tv3.
 */
public class UniteView extends LinearLayout {

    @BindView(R.id.tv0)
    public TextView tv0;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.tv3)
    public TextView tv3;

    public UniteView(Context context) {
        this(context, null);
    }

    public UniteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true makes the layout's views children of this view; binding must come
        // after, once they exist.
        LayoutInflater.from(context).inflate(R.layout.view_unite, this, true);
        ButterKnife.bind(this);
    }
}
