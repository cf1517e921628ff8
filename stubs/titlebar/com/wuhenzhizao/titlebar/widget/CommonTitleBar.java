// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar), not served by any registry here: only the members this app calls.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A coloured bar built in code: on the left an image button (a small back triangle) and a
 * text, in the centre a title, on the right a text and an image button. The centre search box
 * replaces the title once getCenterSearchEditText() is called; the right image button (a small
 * dot) shows once getRightImageButton() is called.
 */
public class CommonTitleBar extends RelativeLayout {

    private static final int BAR_COLOR = 0xFFE8453C;

    private ImageButton leftImageButton;
    private TextView leftTextView;
    private TextView centerTextView;
    private EditText centerSearchEditText;
    private TextView rightTextView;
    private ImageButton rightImageButton;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        // The attrs argument only reaches the superclass. The library sets the bar's types, texts,
        // colours and images from layout attributes such as leftType, centerText and
        // titleBarColor, but this stub always builds the same red bar.
        super(context, attrs);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(BAR_COLOR);
        setMinimumHeight(dp(48));

        LinearLayout left = new LinearLayout(context);
        left.setId(View.generateViewId());
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftImageButton = imageButton(context, leftArrow());
        left.addView(leftImageButton);
        leftTextView = text(context, 15);
        left.addView(leftTextView);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        LinearLayout right = new LinearLayout(context);
        right.setId(View.generateViewId());
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView = text(context, 15);
        right.addView(rightTextView);
        rightImageButton = imageButton(context, shape(new OvalShape(), 12));
        rightImageButton.setVisibility(GONE);
        right.addView(rightImageButton);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        centerTextView = text(context, 17);
        centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerParams);

        centerSearchEditText = new EditText(context);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerSearchEditText.setTextColor(Color.WHITE);
        centerSearchEditText.setHintTextColor(0xCCFFFFFF);
        centerSearchEditText.setPadding(dp(12), 0, dp(12), 0);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0x4DFFFFFF);
        box.setCornerRadius(dp(16));
        centerSearchEditText.setBackground(box);
        centerSearchEditText.setVisibility(GONE);
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(32));
        searchParams.addRule(RIGHT_OF, left.getId());
        searchParams.addRule(LEFT_OF, right.getId());
        searchParams.addRule(CENTER_VERTICAL);
        searchParams.leftMargin = dp(8);
        searchParams.rightMargin = dp(8);
        addView(centerSearchEditText, searchParams);
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /** Shows the search box in place of the centre title. */
    public EditText getCenterSearchEditText() {
        // In the library the search box exists only when the layout sets centerType to the search
        // view. Here calling this getter swaps it in for the title.
        centerTextView.setVisibility(GONE);
        centerSearchEditText.setVisibility(VISIBLE);
        return centerSearchEditText;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** Shows the right image button. */
    public ImageButton getRightImageButton() {
        rightImageButton.setVisibility(VISIBLE);
        return rightImageButton;
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), dp(8), dp(12), dp(8));
        return tv;
    }

    private ImageButton imageButton(Context context, ShapeDrawable image) {
        ImageButton button = new ImageButton(context);
        button.setBackground(null);
        button.setImageDrawable(image);
        button.setPadding(dp(14), dp(14), dp(14), dp(14));
        return button;
    }

    private ShapeDrawable leftArrow() {
        Path path = new Path();
        path.moveTo(10, 0);
        path.lineTo(0, 5);
        path.lineTo(10, 10);
        path.close();
        return shape(new PathShape(path, 10, 10), 14);
    }

    private ShapeDrawable shape(Shape shape, int sizeDp) {
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.WHITE);
        drawable.setIntrinsicWidth(dp(sizeDp));
        drawable.setIntrinsicHeight(dp(sizeDp));
        return drawable;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
