/*
 * Connects a RegisterActivity's view fields to the views in its layout and sends clicks on its two
 * buttons to the activity's onViewClicked handlers. unbind undoes all of this. The constructor
 * runs on the UI thread and looks up each view by id under a root view. It throws if a view is
 * missing or has the wrong type, and the description strings are used in those error messages. The
 * two button views are also kept here so that unbind can remove their click listeners, which hold
 * a reference to the activity.
 */
package com.velriria.bishang.ui.login;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null once unbind has run, and that null is what makes a second unbind call throw.
   */
  private RegisterActivity target;

  private View rightTopTvView;

  private View registerSbView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.rightTopTv, "field 'rightTopTv' and method 'onViewClicked'");
    target.rightTopTv = Utils.castView(view, R.id.rightTopTv, "field 'rightTopTv'", SuperButton.class);
    rightTopTvView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerSb, "field 'registerSb' and method 'onViewClicked'");
    target.registerSb = Utils.castView(view, R.id.registerSb, "field 'registerSb'", SuperButton.class);
    registerSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The register button passes the clicked view to the one-argument onViewClicked, while the
        // top-right button calls the no-argument overload.
        target.onViewClicked(p0);
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
    target.gdl = Utils.findRequiredViewAsType(source, R.id.gdl, "field 'gdl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the null check
    // above.
    this.target = null;

    target.iphone = null;
    target.rightTopTv = null;
    target.newpassword = null;
    target.password = null;
    target.registerSb = null;
    target.cardView = null;
    target.activityLogin = null;
    target.gdl = null;

    // The anonymous listeners capture the activity, so they are detached here as well as dropping
    // the stored views.
    rightTopTvView.setOnClickListener(null);
    rightTopTvView = null;
    registerSbView.setOnClickListener(null);
    registerSbView = null;
  }
}
