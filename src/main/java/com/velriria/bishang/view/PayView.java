/*
 * A compound LinearLayout that inflates pay_layout into itself and lets the user pick one of three
 * payment options, each reachable through a SuperTextView row or its TextView marker. Every
 * constructor runs initView, which inflates the layout and then calls findView. findView looks up
 * the six clickable views and the yuerFl container and routes every click to onViewClicked.
 * onViewClicked maps the clicked id to payType 1, 2 or 3, swaps the marker backgrounds so only the
 * chosen one shows true_true, and reports the type to the registered OnPayTypeChangeListener.
 */
package com.velriria.bishang.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.velriria.bishang.R;

public class PayView extends LinearLayout {

    /**
     * Selected option: 1 for the ali pair, 2 for the weixin pair, 3 for the yuer pair; it starts
     * at 1 and only onViewClicked changes it.
     */
    private int payType = 1;

    /**
     * Defaults to a no-op so onViewClicked can call it without a null check before any listener is
     * set; field initializers run after the super constructor but before initView.
     */
    private OnPayTypeChangeListener listener = payType -> {};
    private View inflate;
    private View yuerFl;
    private TextView yueriv;
    private SuperTextView yuerzhifu;

    public PayView(Context context) {
        super(context);
        initView();
    }

    public PayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a non-null root and attachToRoot true, inflate returns the root, so inflate is this
        // view itself and later lookups search its newly added children.
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.pay_layout, this, true);
        findView();
    }

    /**
     * Must run after inflation; findViewById returns null for any id missing from pay_layout, and
     * the setOnClickListener calls that follow would then throw.
     */
    public void findView() {
        alizhifu = (SuperTextView) inflate.findViewById(R.id.alizhifu);
        aliIv = (TextView) inflate.findViewById(R.id.aliIv);
        weixinzhifu = (SuperTextView) inflate.findViewById(R.id.weixinzhifu);
        wexinIv = (TextView) inflate.findViewById(R.id.wexinIv);
        alizhifu.setOnClickListener((this::onViewClicked));
        weixinzhifu.setOnClickListener((this::onViewClicked));
        yuerFl = (View) inflate.findViewById(R.id.yuerFl);
        yuerzhifu =  (SuperTextView) inflate.findViewById(R.id.yuerzhifu);
        yuerzhifu.setOnClickListener(this::onViewClicked);
        yueriv = (TextView) inflate.findViewById(R.id.yueriv);
        aliIv.setOnClickListener((this::onViewClicked));
        wexinIv.setOnClickListener((this::onViewClicked));
        yueriv.setOnClickListener((this::onViewClicked));

    }


    TextView aliIv;
    SuperTextView alizhifu;
    TextView wexinIv;
    SuperTextView weixinzhifu;


    /**
     * Exposes the yuerFl container so callers can act on it; it is assigned during construction.
     */
    public View getYuerFl() {
        return yuerFl;
    }

    public interface OnPayTypeChangeListener {
        void onPayTypeChanged(int payType);
    }

    /**
     * The listener must not be null, since onViewClicked calls it unconditionally.
     */
    public void setOnPayTypeChangeListener(OnPayTypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Each option has two click targets, the row and its marker, and both lead to the same state;
     * e.g. tapping wexinIv sets payType 2, gives wexinIv true_true and the other two markers
     * circle. Ids not listed leave payType and the markers unchanged.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alizhifu:
                payType = 1;
                aliIv.setBackgroundResource(R.mipmap.true_true);
                yueriv.setBackgroundResource(R.mipmap.circle);
                wexinIv.setBackgroundResource(R.mipmap.circle);
                break;
            case R.id.aliIv:
                payType = 1;
                aliIv.setBackgroundResource(R.mipmap.true_true);
                yueriv.setBackgroundResource(R.mipmap.circle);
                wexinIv.setBackgroundResource(R.mipmap.circle);
                break;
            case R.id.weixinzhifu:
                payType = 2;
                aliIv.setBackgroundResource(R.mipmap.circle);
                yueriv.setBackgroundResource(R.mipmap.circle);
                wexinIv.setBackgroundResource(R.mipmap.true_true);
                break;
            case R.id.wexinIv:
                payType = 2;
                aliIv.setBackgroundResource(R.mipmap.circle);
                yueriv.setBackgroundResource(R.mipmap.circle);
                wexinIv.setBackgroundResource(R.mipmap.true_true);
                break;
            case R.id.yuerzhifu:
                payType = 3;
                aliIv.setBackgroundResource(R.mipmap.circle);
                yueriv.setBackgroundResource(R.mipmap.true_true);
                wexinIv.setBackgroundResource(R.mipmap.circle);
                break;
            case R.id.yueriv:
                payType = 3;
                aliIv.setBackgroundResource(R.mipmap.circle);
                yueriv.setBackgroundResource(R.mipmap.true_true);
                wexinIv.setBackgroundResource(R.mipmap.circle);
                break;
        }
        // Fires on every click, even when the same option is chosen again.
        listener.onPayTypeChanged(payType);
    }
}
