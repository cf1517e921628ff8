/*
 * Connects TaskFailureActivity's view fields to the views in its layout by resource id, and clears
 * them again on unbind.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.velriria.bishang.R;

public class TaskFailureActivity_ViewBinding implements Unbinder {
  private TaskFailureActivity target;

  @UiThread
  public TaskFailureActivity_ViewBinding(TaskFailureActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFailureActivity_ViewBinding(TaskFailureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another class, so the layout
    // must hold each id with a matching type.
    target.titleStv = Utils.findRequiredViewAsType(source, R.id.titleStv, "field 'titleStv'", SuperTextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
    target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", TextView.class);
    target.refuseLl = Utils.findRequiredViewAsType(source, R.id.refuseLl, "field 'refuseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFailureActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code that touches these fields gets null.
    target.titleStv = null;
    target.numberTv = null;
    target.timeTv = null;
    target.weitongguoTitle = null;
    target.weitongguocontent = null;
    target.refuseLl = null;
  }
}
