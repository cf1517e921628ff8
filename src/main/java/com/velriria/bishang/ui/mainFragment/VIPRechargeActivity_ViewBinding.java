/*
 * Connects VIPRechargeActivity to its layout. The constructor looks up the recycler list, the
 * button and the pay view by id, stores them in the activity's fields, and routes button clicks to
 * onViewClicked through a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.velriria.bishang.ui.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;
import com.velriria.bishang.view.PayView;

public class VIPRechargeActivity_ViewBinding implements Unbinder {
  private VIPRechargeActivity target;

  /**
   * Kept apart from target.btn so unbind can still detach the click listener after the activity's
   * fields are cleared.
   */
  private View btnView;

  @UiThread
  public VIPRechargeActivity_ViewBinding(VIPRechargeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPRechargeActivity_ViewBinding(final VIPRechargeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", PayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPRechargeActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;
    target.payView = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }

}
