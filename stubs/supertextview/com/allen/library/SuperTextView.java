// Stand-in for SuperTextView 2.x (com.allen.library), not served by any registry here: only the members this app calls.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A row built in code: a left icon, a column of left-top / left / left-bottom texts, then on
 * the right a text and an icon. Icons show once set or fetched; the top and bottom texts show
 * only when not empty.
 */
public class SuperTextView extends RelativeLayout {

    private static final int TEXT_COLOR = 0xFF373737;

    private ImageView leftIconIV;
    private TextView leftTopTextView;
    private TextView leftTextView;
    private TextView leftBottomTextView;
    private TextView rightTextView;
    private ImageView rightIconIV;

    public SuperTextView(Context context) {
        super(context);
        init(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(context, attrs);
    }

    /** The layout's app:sRightTextString, as the library reads it. */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Only sRightTextString is read. The library's SuperTextView also reads its other
        // s-prefixed layout attributes, such as the left texts, icons, colours and text sizes, so
        // in this stub those come only from the setters. It is looked up by name because the stub
        // declares no attributes of its own.
        int attr = context.getResources().getIdentifier("sRightTextString", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
            if (array.getString(0) != null) {
                setRightString(array.getString(0));
            }
            array.recycle();
        }
    }

    private void init(Context context) {
        setMinimumHeight(dp(48));
        setPadding(dp(15), dp(8), dp(15), dp(8));

        LinearLayout left = new LinearLayout(context);
        left.setId(View.generateViewId());
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftIconIV = icon(context);
        left.addView(leftIconIV);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        leftTopTextView = text(context, 12);
        leftTopTextView.setVisibility(GONE);
        column.addView(leftTopTextView);
        leftTextView = text(context, 15);
        column.addView(leftTextView);
        leftBottomTextView = text(context, 12);
        leftBottomTextView.setVisibility(GONE);
        column.addView(leftBottomTextView);
        left.addView(column);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        rightTextView = text(context, 15);
        right.addView(rightTextView);
        rightIconIV = icon(context);
        right.addView(rightIconIV);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(RIGHT_OF, left.getId());
        addView(right, rightParams);
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        leftTopTextView.setText(text);
        leftTopTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        leftBottomTextView.setText(text);
        leftBottomTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIconIV.setImageResource(resId);
        leftIconIV.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setLeftIcon(Drawable drawable) {
        leftIconIV.setImageDrawable(drawable);
        leftIconIV.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    /** Gives the row a white rounded background with a thin grey border. */
    public SuperTextView useShape() {
        // The fill, corners and border here are fixed, whereas the library's useShape draws the
        // shape from the row's shape attributes.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(dp(4));
        shape.setStroke(Math.max(1, dp(1) / 2), 0xFFDDDDDD);
        setBackground(shape);
        return this;
    }

    /** The left icon, shown from now on (the app loads images into it). */
    public ImageView getLeftIconIV() {
        leftIconIV.setVisibility(VISIBLE);
        return leftIconIV;
    }

    /** The right icon, shown from now on (the app loads images into it). */
    public ImageView getRightIconIV() {
        rightIconIV.setVisibility(VISIBLE);
        return rightIconIV;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private ImageView icon(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setVisibility(GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(36), dp(36));
        params.leftMargin = dp(4);
        params.rightMargin = dp(8);
        iv.setLayoutParams(params);
        return iv;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
