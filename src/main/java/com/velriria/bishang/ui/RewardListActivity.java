/*
 * Hosts a RewardListFragment for one Rward2Bean passed in the launch extras under "bean". The
 * bean's title is appended to the title bar, and its type is handed to the fragment as the "type"
 * argument. On each resume the activity closes itself if the stored "xiugai" preference is
 * anything other than "0".
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.mainFragment.Rward2Bean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class RewardListActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;


    @BindView(R.id.fragment)
    FrameLayout fragment;

    private Rward2Bean rward2Bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before ButterKnife.bind because binding searches the window's
        // views for the ids.
        setContentView(R.layout.activity_reward_list2);
        ButterKnife.bind(this);

        rward2Bean = getIntent().getExtras().getParcelable("bean");
        initTitleBarView(titlebar, "我的悬赏"+rward2Bean.title);
        RewardListFragment fragment1 = new RewardListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", rward2Bean.type);
        fragment1.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment1).commit();
    }

    public static void open(Rward2Bean rward2Bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", rward2Bean);
        ActivityUtils.startActivity(bundle,RewardListActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is put back to "0" after finishing, so it acts as a one-shot signal: the next
        // instance of this screen is not closed by the same value.
        if (!SPUtils.getInstance().getString("xiugai").equals("0")) {
            finish();
            SPUtils.getInstance().put("xiugai","0");
        }
    }
}
