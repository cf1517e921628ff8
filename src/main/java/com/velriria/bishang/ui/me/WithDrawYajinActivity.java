/*
 * Shows the deposit withdrawal screen and sends taps on three bound views through one click
 * handler; the withdraw button is disabled as soon as the screen is created.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;

public class WithDrawYajinActivity extends MultiStatusActivity {
    @BindView(R.id.weixin)
    SuperTextView weixin;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.tixian)
    Button tixian;
    @BindView(R.id.quyaoqing)
    TextView quyaoqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"押金提现");
        // A disabled button gets no clicks, so the tixian case in onViewClicked is not reached
        // while it stays disabled.
        tixian.setEnabled(false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_draw_yajin;
    }

    /**
     * Starts the screen with an empty bundle; nothing is read from the intent.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, WithDrawYajinActivity.class);
    }

    @OnClick({R.id.quyaoqing, R.id.tixian, R.id.weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quyaoqing:
                // This tap only shows a toast; no screen is opened.
                ToastUtils.showShort("去提现");
                break;
            case R.id.tixian:
                withDraw();
                break;
            case R.id.weixin:
                break;
        }
    }

    private void withDraw() {
    }
}
