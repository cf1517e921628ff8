/*
 * Result screen that shows a title, a subtitle and a content message, all passed in the extras by
 * one of the two open methods; the four-argument method also sets the subtitle's text color. The
 * finish button closes the screen.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;

public class SuccessActivity extends MultiStatusActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.successTv)
    TextView successTv;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.finish)
    TextView finish;
    private String title;
    private String subTitle;
    private String content;
    private int subTitleColor = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getExtras().getString("title");
        subTitle = getIntent().getExtras().getString("subTitle");
        content = getIntent().getExtras().getString("content");
        // Bundle.getInt returns 0 when the key is absent, so the three-argument open leaves the
        // subtitle's default color. A color of 0 is treated the same way.
        subTitleColor = getIntent().getExtras().getInt("subTitleColor");

        initTitleBarView(titlebar,title);
        // Binding must come before the setText calls below, which use the bound views.
        ButterKnife.bind(this);

        tips.setText(subTitle);
        successTv.setText(content);
        if(subTitleColor!=0){
            try {
                tips.setTextColor(subTitleColor);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public int getContentView() {
        return R.layout.activity_success;
    }
    /**
     * Opens the screen with title, content and subtitle only, with no color extra.
     */
    public static void open(String title,String content,String subTitle){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("subTitle",subTitle);
        ActivityUtils.startActivity(bundle,SuccessActivity.class);

    }

    /**
     * Same as the three-argument version, but also stores color under "subTitleColor".
     */
    public static void open(String title,String content,String subTitle,int color){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("subTitle",subTitle);
        bundle.putInt("subTitleColor",color);
        ActivityUtils.startActivity(bundle,SuccessActivity.class);
    }


    @OnClick(R.id.finish)
    public void onViewClicked() {
        finish();
    }
}
