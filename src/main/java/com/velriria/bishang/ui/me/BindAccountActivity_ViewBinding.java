/*
 * Binds the views of a BindAccountActivity into its fields and sends clicks on two of them to its
 * onViewClicked method. The constructor looks up every view under one root, and unbind later
 * clears the fields and click listeners. unbind can run only once per binding.
 */
package com.velriria.bishang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to detach their
   * listeners after the target reference is dropped.
   */
  private View btnView;
  private View codeTvView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the stated class. The
    // quoted string names the field in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accounttv, "field 'accountTv'", EditText.class);
    target.acctv = Utils.findRequiredViewAsType(source, R.id.acctv, "field 'acctv'", TextView.class);
    target.phonNum = Utils.findRequiredViewAsType(source, R.id.phonNum, "field 'phonNum'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // One lookup both fills the field and gets the listener. The description names both uses, so a
    // missing view reports each of them.
    View view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // Both listeners forward the clicked view to the same onViewClicked, which tells the two apart
    // by id. Debouncing ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.codeTv, "field 'codeTv' and method 'onViewClicked'");
    target.codeTv = Utils.castView(view, R.id.codeTv, "field 'codeTv'", TextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wenzi = Utils.findRequiredViewAsType(source, R.id.wenzi, "field 'wenzi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // Clearing target first marks the binding as used, so a second call fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.name = null;
    target.accountTv = null;
    target.acctv = null;
    target.phonNum = null;
    target.code = null;
    target.btn = null;
    target.codeTv = null;
    target.wenzi = null;

    // Detaching the listeners drops the anonymous classes, which capture the final target
    // parameter.
    btnView.setOnClickListener(null);
    btnView = null;
    codeTvView.setOnClickListener(null);
    codeTvView = null;
  }
}
