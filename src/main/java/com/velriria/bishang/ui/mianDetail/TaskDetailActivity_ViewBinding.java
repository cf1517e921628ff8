/*
 * Connects TaskDetailActivity's view fields to views in its layout and releases them again. The
 * two-argument constructor looks up each id in the given root and casts the view to the field's
 * type. Utils throws if a view is absent or of the wrong class, so a layout change without a
 * matching field change fails when binding rather than later. Only btn also gets a click handler,
 * which forwards to the activity's onViewClicked. unbind reverses the work and may run only once
 * per binding.
 */
package com.velriria.bishang.ui.mianDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.view.ImagePickView;
import org.mj.zippo.view.RatingBar;

public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the activity's fields; the first unbind sets it to null, which is
     * how a second call is detected.
     */
    private TaskDetailActivity target;

    /**
     * The clicked view is kept separately because unbind must detach its listener after the
     * activity's btn field has already been nulled.
     */
    private View btnView;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's view tree, and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        target.cateImage = Utils.findRequiredViewAsType(source, R.id.cateImage, "field 'cateImage'", ImageView.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
        target.tag0 = Utils.findRequiredViewAsType(source, R.id.tag0, "field 'tag0'", TextView.class);
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
        target.shouji = Utils.findRequiredViewAsType(source, R.id.shouji, "field 'shouji'", TextView.class);
        target.taskMoney = Utils.findRequiredViewAsType(source, R.id.taskMoney, "field 'taskMoney'", TextView.class);
        target.taskTime = Utils.findRequiredViewAsType(source, R.id.taskTime, "field 'taskTime'", TextView.class);
        target.taskDetailTv = Utils.findRequiredViewAsType(source, R.id.taskDetailTv, "field 'taskDetailTv'", TextView.class);
        target.taskKeyWord = Utils.findRequiredViewAsType(source, R.id.taskKeyWord, "field 'taskKeyWord'", TextView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
        target.pickView = Utils.findRequiredViewAsType(source, R.id.pickView, "field 'pickView'", ImagePickView.class);
        target.taskStepDesc = Utils.findRequiredViewAsType(source, R.id.task_stepDesc, "field 'taskStepDesc'", EditText.class);
        // The lookup and the cast are done as two steps here, instead of one typed lookup, so the
        // raw View can be both stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", SuperButton.class);
        btnView = view;
        // DebouncingOnClickListener collapses repeat clicks in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.openlianjie = Utils.findRequiredViewAsType(source, R.id.openlianjie, "field 'openlianjie'", SuperButton.class);
        target.starTv = Utils.findRequiredViewAsType(source, R.id.starTv, "field 'starTv'", TextView.class);
        target.xuanshangStar = Utils.findRequiredViewAsType(source, R.id.xuanshangStar, "field 'xuanshangStar'", RatingBar.class);
        target.yizhuanTv = Utils.findRequiredViewAsType(source, R.id.yizhuanTv, "field 'yizhuanTv'", TextView.class);
        target.taskHost = Utils.findRequiredViewAsType(source, R.id.taskHost, "field 'taskHost'", TextView.class);
        target.renwulianjie = Utils.findRequiredViewAsType(source, R.id.renwulianjie, "field 'renwulianjie'", TextView.class);
        target.lianxi = Utils.findRequiredViewAsType(source, R.id.lianxi, "field 'lianxi'", TextView.class);
        target.guanzhu = Utils.findRequiredViewAsType(source, R.id.guanzhu, "field 'guanzhu'", TextView.class);
        target.ms = Utils.findRequiredViewAsType(source, R.id.ms, "field 'ms'", LinearLayout.class);
        target.shoujixh = Utils.findRequiredViewAsType(source, R.id.shoujixh, "field 'shoujixh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity target = this.target;
        // Throws on a second call, so callers must keep exactly one unbind per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.cateImage = null;
        target.taskTitle = null;
        target.tag0 = null;
        target.tag1 = null;
        target.shouji = null;
        target.taskMoney = null;
        target.taskTime = null;
        target.taskDetailTv = null;
        target.taskKeyWord = null;
        target.fragmentContainer = null;
        target.pickView = null;
        target.taskStepDesc = null;
        target.btn = null;
        target.openlianjie = null;
        target.starTv = null;
        target.xuanshangStar = null;
        target.yizhuanTv = null;
        target.taskHost = null;
        target.renwulianjie = null;
        target.lianxi = null;
        target.guanzhu = null;
        target.ms = null;
        target.shoujixh = null;

        // Removing the listener drops the anonymous class's reference to target, which would
        // otherwise keep the activity reachable from the view.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
