/*
 * Connects PayYajinActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument one looks up btn, yajin and payView under the given root, failing if any is absent,
 * and routes button clicks through a debouncing listener to onViewClicked. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.velriria.bishang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;
import com.velriria.bishang.view.PayView;

public class PayYajinActivity_ViewBinding implements Unbinder {
  private PayYajinActivity target;

  /**
   * Kept so unbind can still detach the click listener after target.btn has been cleared.
   */
  private View btnView;

  @UiThread
  public PayYajinActivity_ViewBinding(PayYajinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayYajinActivity_ViewBinding(final PayYajinActivity target, View source) {
    this.target = target;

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
    target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", TextView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", PayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayYajinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.yajin = null;
    target.payView = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
