package com.velriria.bishang.ui.mianDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriria.bishang.MultiStatusActivity;
import com.velriria.bishang.R;

/**
 * Screen titled 报名成功; getContentView returns its layout.
 */
public class SignUpActivity extends MultiStatusActivity {


    @BindView(R.id_2.icon)
    ImageView icon;
    @BindView(R.id_2.successTv)
    TextView successTv;
    @BindView(R.id_2.times)
    TextView times;
    @BindView(R.id_2.tips)
    TextView tips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "报名成功");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_sign_up;
    }

    /**
     * The click cases for these three views have no action yet.
     */
    @OnClick({R.id_2.back, R.id_2.bishang, R.id_2.me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id_2.back:
                break;
            case R.id_2.bishang:
                break;
            case R.id_2.me:
                break;
        }
    }
}
