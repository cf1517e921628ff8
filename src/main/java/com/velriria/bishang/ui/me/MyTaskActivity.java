/*
 * Shows the user's tasks as four tabs, each a TaskListFragment that receives a status code and the
 * order id in its arguments. onCreate reads "orderId" and "who" from the launch extras, then
 * builds the tabs through ViewPagerHelper on the inherited tabLayout and viewPager. The open
 * overloads start it with no extra, with orderId only, or with orderId and who. When who is "xs",
 * each tab's arguments also carry who = "xs".
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.bishang.ui.TabLayoutActivity;
import com.velriria.bishang.ui.task.TaskListFragment;

import org.mj.zippo.bean.PagerInfo;
import org.mj.zippo.utils.ViewPagerHelper;

public class MyTaskActivity extends TabLayoutActivity {
    //未完成0、未审核1、已完成2、未通过3
    public static final int WEIWANCHENG = 0;
    public static final int WEISHENHE = 1;
    public static final int YIWANCHENG = 2;
    public static final int WEITONGGUO = 3;

    @Nullable
    private String orderId;

    @Nullable
    private String who = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的任务");

        orderId = getIntent().getExtras().getString("orderId");
        try {
            // Concatenating with "" turns a missing "who" extra into the text "null", which takes
            // the non-"xs" branch. Any exception from the lookup falls back to the empty string.
            who = "" + getIntent().getExtras().getString("who");
        }catch (Exception e){
            who ="";
        }

        if (who.equals("xs")){
            PagerInfo completedTab = new PagerInfo("已完成", TaskListFragment.class, getBundle(YIWANCHENG,"xs"));
            PagerInfo uncompletedTab = new PagerInfo("未完成", TaskListFragment.class, getBundle(WEIWANCHENG,"xs"));
            PagerInfo unreviewedTab = new PagerInfo("未审核", TaskListFragment.class, getBundle(WEISHENHE,"xs"));
            PagerInfo rejectedTab = new PagerInfo("未通过", TaskListFragment.class, getBundle(WEITONGGUO,"xs"));
            ViewPagerHelper.from(this)
                    .with(tabLayout)
                    .with(viewPager)
                    .setData(completedTab, uncompletedTab, unreviewedTab, rejectedTab)
                    .setUp();
        }else {
            PagerInfo completedTab = new PagerInfo("已完成", TaskListFragment.class, getBundle(YIWANCHENG));
            PagerInfo uncompletedTab = new PagerInfo("未完成", TaskListFragment.class, getBundle(WEIWANCHENG));
            PagerInfo unreviewedTab = new PagerInfo("未审核", TaskListFragment.class, getBundle(WEISHENHE));
            PagerInfo rejectedTab = new PagerInfo("未通过", TaskListFragment.class, getBundle(WEITONGGUO));
            ViewPagerHelper.from(this)
                    .with(tabLayout)
                    .with(viewPager)
                    .setData(completedTab, uncompletedTab, unreviewedTab,rejectedTab)
                    .setUp();
        }
    }



    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MyTaskActivity.class);
    }


    public static void open(String orderId){
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        ActivityUtils.startActivity(bundle, MyTaskActivity.class);
    }

    public static void open(String orderId,String type) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        bundle.putString("who",type);
        ActivityUtils.startActivity(bundle, MyTaskActivity.class);
    }


    /**
     * Builds the arguments for one tab from the status code and the current orderId field. That
     * field must already be read from the intent, so call this only after that step in onCreate.
     */
    private Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("orderId",orderId);
        return bundle;

    }

    private Bundle getBundle(int type,String who) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("who", who);
        bundle.putString("orderId",orderId);
        return bundle;

    }


}
