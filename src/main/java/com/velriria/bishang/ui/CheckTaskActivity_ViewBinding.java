/*
 * Links CheckTaskActivity's annotated fields to views under a root and routes taps on the pass and
 * fail buttons to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that root. Every lookup is required, so a layout missing any of these ids fails at bind
 * time with a message naming the field. Both buttons use DebouncingOnClickListener, which ignores
 * a click that closely follows another, so a quick double tap does not post two verdicts. unbind
 * clears the fields and both listeners and may be called once only.
 */
package com.velriria.bishang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.bishang.R;

import org.mj.zippo.view.RecyclerViewImage1;

public class CheckTaskActivity_ViewBinding implements Unbinder {
    private CheckTaskActivity target;

    /**
     * The two button views are kept so unbind can detach their click listeners after the
     * activity's fields are nulled.
     */
    private View passSbView;
    private View faileSbView;

    @UiThread
    public CheckTaskActivity_ViewBinding(CheckTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckTaskActivity_ViewBinding(final CheckTaskActivity target, View source) {
        this.target = target;
        target.userHeaderImage = Utils.findRequiredViewAsType(source, R.id.userHeaderImage, "field 'userHeaderImage'", CircleImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.sbdetail = Utils.findRequiredViewAsType(source, R.id.sbdetail, "field 'sbdetail'", SuperButton.class);
        target.descLl = Utils.findRequiredViewAsType(source, R.id.descLl, "field 'descLl'", LinearLayout.class);
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.resultTitle, "field 'resultTitle'", TextView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RecyclerViewImage1.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
        target.taskContent = Utils.findRequiredViewAsType(source, R.id.taskContent, "field 'taskContent'", TextView.class);
        target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
        target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", EditText.class);
        target.refuseLl = Utils.findRequiredViewAsType(source, R.id.refuseLl, "field 'refuseLl'", LinearLayout.class);
        // One lookup serves both the passSb field and its click handler, so the field and the
        // listener always refer to the same view.
        View view = Utils.findRequiredView(source, R.id.passSb, "field 'passSb' and method 'onViewClicked'");
        target.passSb = Utils.castView(view, R.id.passSb, "field 'passSb'", SuperButton.class);
        passSbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.faileSb, "field 'faileSb' and method 'onViewClicked'");
        target.faileSb = Utils.castView(view, R.id.faileSb, "field 'faileSb'", SuperButton.class);
        faileSbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editLl = Utils.findRequiredViewAsType(source, R.id.editLl, "field 'editLl'", LinearLayout.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckTaskActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeaderImage = null;
        target.titleTv = null;
        target.sbdetail = null;
        target.descLl = null;
        target.resultTitle = null;
        target.imageContainer = null;
        target.taskTitle = null;
        target.taskContent = null;
        target.weitongguoTitle = null;
        target.weitongguocontent = null;
        target.refuseLl = null;
        target.passSb = null;
        target.faileSb = null;
        target.editLl = null;
        target.descTv = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        passSbView.setOnClickListener(null);
        passSbView = null;
        faileSbView.setOnClickListener(null);
        faileSbView = null;
    }
}
