/*
 * Turns an array of PagerInfo into ViewPager pages: the count and titles come straight from the
 * array, and a page's fragment is created from its class name and arguments. setPrimaryItem
 * records the page being shown, so getCurFragment lets the host screen reach that fragment.
 */
package org.mj.zippo.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import org.mj.zippo.bean.PagerInfo;

/**
 * ViewPager pages built from PagerInfo: each page is its fragment class instantiated with its
 * arguments, titled with its title. getCurFragment is the page currently shown.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final FragmentActivity activity;
    private final PagerInfo[] pagerInfo;
    private Fragment curFragment;

    public BaseViewPagerAdapter(FragmentActivity activity, FragmentManager fm, PagerInfo[] pagerInfo) {
        super(fm);
        this.activity = activity;
        this.pagerInfo = pagerInfo;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment kept for this position,
        // so args are read when the page is first built, not on every swipe.
        PagerInfo info = pagerInfo[position];
        return Fragment.instantiate(activity, info.getClazz().getName(), info.getArgs());
    }

    @Override
    public int getCount() {
        return pagerInfo.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerInfo[position].getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this on every layout pass, and curFragment stays null until the first
        // call.
        curFragment = (Fragment) object;
    }

    public Fragment getCurFragment() {
        return curFragment;
    }
}
