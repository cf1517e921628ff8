/*
 * Connects a SuccessTaskActivity's image, two text views and a clickable text button to views
 * under a root view, and sends debounced button clicks to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * the listener and works once; a second call throws IllegalStateException.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

public class SuccessTaskActivity_ViewBinding implements Unbinder {
  private SuccessTaskActivity target;

  /**
   * Holds the button separately so unbind can still detach its listener after the activity's btn
   * field has been nulled.
   */
  private View btnView;

  @UiThread
  public SuccessTaskActivity_ViewBinding(SuccessTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessTaskActivity_ViewBinding(final SuccessTaskActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.successTv = Utils.findRequiredViewAsType(source, R.id.successTv, "field 'successTv'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // A required lookup, so binding fails at once if the layout lacks R.id.btn.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessTaskActivity target = this.target;
    // A null target marks bindings already cleared, which is why the field is nulled before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.successTv = null;
    target.tips = null;
    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
