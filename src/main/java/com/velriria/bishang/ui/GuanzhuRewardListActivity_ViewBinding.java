/*
 * Assigns GuanzhuRewardListActivity's title bar and fragment container from a root view, which is
 * the window's decor view for the one-argument constructor. Both lookups are required, so a layout
 * without either id fails at bind time. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.velriria.bishang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class GuanzhuRewardListActivity_ViewBinding implements Unbinder {
    private GuanzhuRewardListActivity target;

    @UiThread
    public GuanzhuRewardListActivity_ViewBinding(GuanzhuRewardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuanzhuRewardListActivity_ViewBinding(GuanzhuRewardListActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuanzhuRewardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.fragment = null;
    }
}
