/*
 * Hosts a GuanzhuRewardListFragment under a fixed title and passes it the type and id the screen
 * was opened with, as fragment arguments under the same names.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class GuanzhuRewardListActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    private int rward2Bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding so the title bar and container can be found.
        setContentView(R.layout.activity_reward_list2);
        ButterKnife.bind(this);
        // open puts no "bean" key, so when started through open getInt returns its default of 0.
        rward2Bean = getIntent().getExtras().getInt("bean");
        initTitleBarView(titlebar, "发布的任务");
        GuanzhuRewardListFragment rewardListFragment = new GuanzhuRewardListFragment();
        Bundle args = new Bundle();
        args.putInt("type",getIntent().getExtras().getInt("type"));
        args.putString("id",getIntent().getExtras().getString("id"));
        rewardListFragment.setArguments(args);
        // A new fragment is added to the container every time onCreate runs.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, rewardListFragment).commit();
    }
    /**
     * The int is stored under "type".
     */
    public static void open(int type,String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id",id);
        ActivityUtils.startActivity(bundle, GuanzhuRewardListActivity.class);
    }
}
