/*
 * Shows the sign-up success screen with the activity_sign_up layout and the title "报名成功" (sign-up
 * successful). It binds an icon, a status text, a count and a tip view, and routes clicks on the
 * back, bishang and me views through one switch.
 */
package com.velriria.bishang.ui.mianDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;

public class SignUpActivity extends MultiStatusActivity {


    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.successTv)
    TextView successTv;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.tips)
    TextView tips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "报名成功");
    }

    /**
     * The layout id is handed to the MultiStatusActivity base class rather than set with
     * setContentView here.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_sign_up;
    }

    @OnClick({R.id.back, R.id.bishang, R.id.me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                break;
            case R.id.bishang:
                break;
            case R.id.me:
                break;
        }
    }
}
