/*
 * Connects ChangePasswordActivity's annotated fields and its onViewClicked handler to the views of
 * its layout, and undoes that in unbind. The constructor looks up each view under the given root
 * and routes clicks on rightTopTv and authSb to onViewClicked; unbind clears the fields and
 * listeners.
 */
package com.velriria.bishang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.bishang.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View rightTopTvView;
  private View authSbView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the named type; the
    // string names the field in that error.
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.confirmnewpassword = Utils.findRequiredViewAsType(source, R.id.confirmnewpassword, "field 'confirmnewpassword'", EditText.class);
    target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.rightTopTv, "field 'rightTopTv' and method 'onViewClicked'");
    target.rightTopTv = Utils.castView(view, R.id.rightTopTv, "field 'rightTopTv'", SuperButton.class);
    // The clicked views are kept so that unbind can detach their listeners.
    rightTopTvView = view;
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread.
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
    ChangePasswordActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newpassword = null;
    target.confirmnewpassword = null;
    target.iphone = null;
    target.rightTopTv = null;
    target.codeEt = null;
    target.authSb = null;
    target.cardView = null;
    target.activityLogin = null;

    // Removing the listeners drops their references to target.
    rightTopTvView.setOnClickListener(null);
    rightTopTvView = null;
    authSbView.setOnClickListener(null);
    authSbView = null;
  }
}
