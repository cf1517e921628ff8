/*
 * Connects DoWorkDetailActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the detail button to onViewClicked. The constructor must run after the layout
 * is set, because every lookup is required. unbind() then nulls the fields and drops the click
 * listener so the views no longer hold the activity.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.bishang.R;

import org.mj.zippo.view.RecyclerViewImage;

public class DoWorkDetailActivity_ViewBinding implements Unbinder {
    private DoWorkDetailActivity target;

    private View sbdetailView;

    @UiThread
    public DoWorkDetailActivity_ViewBinding(DoWorkDetailActivity target) {
        // With no explicit source, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoWorkDetailActivity_ViewBinding(final DoWorkDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has another type, naming the
        // field in the message.
        target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
        target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
        // The detail button is kept in sbdetailView so unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.sbdetail, "field 'sbdetail' and method 'onViewClicked'");
        target.sbdetail = Utils.castView(view, R.id.sbdetail, "field 'sbdetail'", SuperButton.class);
        sbdetailView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.resultTitle, "field 'resultTitle'", TextView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RecyclerViewImage.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
        target.taskContent = Utils.findRequiredViewAsType(source, R.id.taskContent, "field 'taskContent'", TextView.class);
        target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
        target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoWorkDetailActivity target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cv = null;
        target.titleTv = null;
        target.renwushijian = null;
        target.wanchengshijian = null;
        target.sbdetail = null;
        target.resultTitle = null;
        target.imageContainer = null;
        target.taskTitle = null;
        target.taskContent = null;
        target.weitongguoTitle = null;
        target.weitongguocontent = null;

        // Clearing the listener removes the button's reference to the activity held through the
        // anonymous click class.
        sbdetailView.setOnClickListener(null);
        sbdetailView = null;
    }
}
