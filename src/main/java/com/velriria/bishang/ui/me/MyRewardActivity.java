/*
 * Shows four tabs of RewardListFragment. Each tab gets a Bundle whose int "type" holds one of the
 * four status codes below, so the fragments differ only by that code.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.bishang.ui.RewardListFragment;
import com.velriria.bishang.ui.TabLayoutActivity;

import org.mj.zippo.bean.PagerInfo;
import org.mj.zippo.utils.ViewPagerHelper;

public class MyRewardActivity extends TabLayoutActivity {
    public final static int WEISHENHE = 1;//未审核
    public final static int WEITONGGUO = 5;//未通过
    public final static int WEIWANCHENG = 2;//未完成
    public final static int YIWANCHENG = 3;//已完成


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的悬赏");
        // The tabs are ordered completed, uncompleted, unreviewed, rejected, which is not numeric
        // order: tab 0 passes 3, tab 1 passes 2, tab 2 passes 1 and tab 3 passes 5.
        PagerInfo completedTab = new PagerInfo("已完成", RewardListFragment.class, getBundle(YIWANCHENG));
        PagerInfo uncompletedTab = new PagerInfo("未完成", RewardListFragment.class, getBundle(WEIWANCHENG));
        PagerInfo unreviewedTab = new PagerInfo("未审核", RewardListFragment.class, getBundle(WEISHENHE));
        PagerInfo rejectedTab = new PagerInfo("未通过", RewardListFragment.class, getBundle(WEITONGGUO));
        ViewPagerHelper.from(this)
                .with(tabLayout)
                .with(viewPager)
                .setData(new PagerInfo[]{completedTab,uncompletedTab, unreviewedTab,rejectedTab})
                .setUp();
    }

    /**
     * Wraps the status code under "type", the key each tab's fragment receives.
     */
    private Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MyRewardActivity.class);
    }
}
