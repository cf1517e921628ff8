/*
 * Sets the shared tab layout as content and binds its views, leaving the tabs and pages to
 * subclasses.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.common.BaseActivity;

/**
 * Base of the tabbed screens: a title bar, the tabs and their pages; the views are bound by
 * TabLayoutActivity_ViewBinding.
 */
public abstract class TabLayoutActivity extends BaseActivity {
    protected CommonTitleBar titlebar;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks the views up in the content;
        // subclasses can use the fields only after super.onCreate.
        setContentView(R.layout.activity_tab_layout);
        ButterKnife.bind(this);
    }
}
