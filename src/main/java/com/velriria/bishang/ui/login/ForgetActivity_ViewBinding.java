/*
 * Connects ForgetActivity's views to its fields and click handling. The constructor finds each id
 * in the source view, stores the view in the activity and keeps the three clickable views so
 * unbind can detach their listeners later. ButterKnife.bind(this) in ForgetActivity creates it,
 * and unbind reverses the wiring exactly once.
 */
package com.velriria.bishang.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.bishang.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View rightTopTvView;

  private View registerSbView;

  private View gdlView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // When only the activity is given, the search root is the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
    // rightTopTv, registerSb and gdl each get a DebouncingOnClickListener that filters rapid
    // repeat taps and forwards to onViewClicked, where the view id selects the action.
    view = Utils.findRequiredView(source, R.id.rightTopTv, "field 'rightTopTv' and method 'onViewClicked'");
    target.rightTopTv = Utils.castView(view, R.id.rightTopTv, "field 'rightTopTv'", SuperButton.class);
    rightTopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdl, "field 'gdl' and method 'onViewClicked'");
    target.gdl = Utils.castView(view, R.id.gdl, "field 'gdl'", TextView.class);
    gdlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iphone = null;
    target.rightTopTv = null;
    target.newpassword = null;
    target.password = null;
    target.registerSb = null;
    target.gdl = null;

    // Listeners are removed before the saved views are dropped, so those views no longer call back
    // into the activity.
    rightTopTvView.setOnClickListener(null);
    rightTopTvView = null;
    registerSbView.setOnClickListener(null);
    registerSbView = null;
    gdlView.setOnClickListener(null);
    gdlView = null;
  }
}
