/*
 * Binds AuthoUserActivity's fields to views in its layout. It wires two of them, rightTopTv and
 * authSb, to the activity's single onViewClicked, which tells them apart by id. Each lookup throws
 * if the id is missing or the view has another type, so layout and fields must match. unbind nulls
 * the fields and removes both listeners, and it may be called only once.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.bishang.R;

public class AuthoUserActivity_ViewBinding implements Unbinder {
    private AuthoUserActivity target;

    /**
     * The two clickable views are kept apart from the activity fields so unbind can remove their
     * listeners after those fields are nulled.
     */
    private View rightTopTvView;
    private View authSbView;

    @UiThread
    public AuthoUserActivity_ViewBinding(AuthoUserActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthoUserActivity_ViewBinding(final AuthoUserActivity target, View source) {
        this.target = target;

        View view;
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.idenNum = Utils.findRequiredViewAsType(source, R.id.idenNum, "field 'idenNum'", EditText.class);
        target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rightTopTv, "field 'rightTopTv' and method 'onViewClicked'");
        target.rightTopTv = Utils.castView(view, R.id.rightTopTv, "field 'rightTopTv'", TextView.class);
        rightTopTvView = view;
        // Repeat taps in quick succession reach onViewClicked once, which limits duplicate code
        // lookups started from rightTopTv.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.authSb, "field 'authSb' and method 'onViewClicked'");
        target.authSb = Utils.castView(view, R.id.authSb, "field 'authSb'", SuperButton.class);
        authSbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
        target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthoUserActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.idenNum = null;
        target.iphone = null;
        target.rightTopTv = null;
        target.codeEt = null;
        target.authSb = null;
        target.cardView = null;
        target.activityLogin = null;

        // Clearing the listeners drops the anonymous classes' hold on the activity.
        rightTopTvView.setOnClickListener(null);
        rightTopTvView = null;
        authSbView.setOnClickListener(null);
        authSbView = null;
    }
}
