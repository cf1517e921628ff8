/*
 * Connects the view fields of VIPCenterActivity to views found under a root view, and sends clicks
 * on the name and level text to its onViewClicked. The constructor does all lookups at once.
 * unbind reverses this by clearing the fields and both click listeners, and it may run only once.
 */
package com.velriria.bishang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.velriria.bishang.R;

public class VIPCenterActivity_ViewBinding implements Unbinder {
    private VIPCenterActivity target;

    /**
     * These views are kept so unbind can remove their click listeners.
     */
    private View userNameView;
    private View userTypeView;

    @UiThread
    public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
        // Without an explicit root, the window's decor view is searched, so the content layout
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and this text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
        target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
        userNameView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userType, "field 'userType' and method 'onViewClicked'");
        target.userType = Utils.castView(view, R.id.userType, "field 'userType'", TextView.class);
        userTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only fill fields are looked up and cast in one step; a wrong view type throws
        // here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.headePic = Utils.findRequiredViewAsType(source, R.id.headePic, "field 'headePic'", CircleImageView.class);
        target.limitTimeTv = Utils.findRequiredViewAsType(source, R.id.limitTimeTv, "field 'limitTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling the field first makes a second unbind throw instead of
        // clearing the fields twice.
        VIPCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userName = null;
        target.userType = null;
        target.recyclerView = null;
        target.headePic = null;
        target.limitTimeTv = null;

        // Removing the listeners drops the views' references to the activity.
        userNameView.setOnClickListener(null);
        userNameView = null;
        userTypeView.setOnClickListener(null);
        userTypeView = null;
    }
}
