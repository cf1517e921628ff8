/*
 * Connects WithDrawActivity's seven view fields to views found by id and forwards clicks on
 * bindStv and withDraw to the activity's single onViewClicked, which tells them apart by id. Both
 * clickable views are also kept in this object's own fields, so unbind can remove their listeners
 * after it has cleared every field on the activity.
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

import com.allen.library.SuperTextView;
import com.velriria.bishang.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  private View bindStvView;

  private View withDrawView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Searches the decor view, so the activity's layout has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.bindStv, "field 'bindStv' and method 'onViewClicked'");
    target.bindStv = Utils.castView(view, R.id.bindStv, "field 'bindStv'", SuperTextView.class);
    bindStvView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneEt = Utils.findRequiredViewAsType(source, R.id.moneEt, "field 'moneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withDraw, "field 'withDraw' and method 'onViewClicked'");
    target.withDraw = Utils.castView(view, R.id.withDraw, "field 'withDraw'", Button.class);
    withDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.canDrawMoney = Utils.findRequiredViewAsType(source, R.id.canDrawMoney, "field 'canDrawMoney'", TextView.class);
    // These are required views too, so the layout must contain each of them.
    target.lowDrawMoney = Utils.findRequiredViewAsType(source, R.id.lowDrawMoney, "field 'lowDrawMoney'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    // Clearing target first makes a repeat unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindStv = null;
    target.moneEt = null;
    target.withDraw = null;
    target.canDrawMoney = null;
    target.lowDrawMoney = null;
    target.tv2 = null;
    target.tv3 = null;

    bindStvView.setOnClickListener(null);
    bindStvView = null;
    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
