/*
 * Fluent builder that wires fragment pages into a ViewPager and, optionally, a TabLayout. Obtain
 * it with from, then set the pager, the tab layout and the PagerInfo array with the chained calls
 * in any order. Call setUp last, because it reads only what has been set by then.
 */
package org.mj.zippo.utils;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import org.mj.zippo.bean.PagerInfo;
import org.mj.zippo.common.BaseViewPagerAdapter;

public class ViewPagerHelper {

    private FragmentManager mFm;
    private FragmentActivity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerInfo [] pagerInfo;
    private BaseViewPagerAdapter baseViewPagerAdapter;


    private ViewPagerHelper(FragmentActivity activity){
        this.activity = activity;
        mFm = activity.getSupportFragmentManager();
    }

    public ViewPagerHelper(Fragment fragment){
        this.activity = fragment.getActivity();
        // A fragment host uses its child fragment manager, so the pages are nested inside that
        // fragment rather than in the activity.
        mFm = fragment.getChildFragmentManager();
    }

    public static ViewPagerHelper from(FragmentActivity activity){
        return new ViewPagerHelper(activity);
    }


    public static ViewPagerHelper from(Fragment fragment){
        return new ViewPagerHelper(fragment);
    }
    public ViewPagerHelper with(ViewPager viewPager){
        this.viewPager = viewPager;
        return this;
    }

    public ViewPagerHelper setData(PagerInfo... info){
        this.pagerInfo = info;
        return this;
    }
    public void setUp(){
        // With no pager or no data, setUp does nothing at all. Tabs are optional and are filled
        // from the adapter only if the TabLayout was set beforehand.
        if (viewPager != null && pagerInfo != null){
            baseViewPagerAdapter = new BaseViewPagerAdapter(activity,mFm,pagerInfo);

            viewPager.setAdapter(baseViewPagerAdapter);
            if (tabLayout != null){
                tabLayout.setupWithViewPager(viewPager);
            }
        }

    }
    public ViewPagerHelper with(TabLayout mTabLayout){
        this.tabLayout = mTabLayout;
        return this;
    }
}
