/*
 * Describes one ViewPager page for BaseViewPagerAdapter. The adapter reads the title for the tab
 * and instantiates the fragment class by name with args whenever it first builds that page.
 */
package org.mj.zippo.bean;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One ViewPager page: its tab title, the fragment class to create and the arguments it gets.
 */
public class PagerInfo {

    private String title;
    private Class<? extends Fragment> clazz;
    private Bundle args;

    public PagerInfo(String title, Class<? extends Fragment> clazz, Bundle args) {
        this.title = title;
        this.clazz = clazz;
        this.args = args;
    }

    public String getTitle() {
        return title;
    }

    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    public Bundle getArgs() {
        return args;
    }
}
