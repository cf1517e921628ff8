/*
 * Binds the four TextViews tv0 to tv3 of a UniteView to its fields and clears them again,
 * following ButterKnife's Unbinder contract.
 */
package com.velriria.bishang.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

public class UniteView_ViewBinding implements Unbinder {
  private UniteView target;

  /**
   * Uses the target itself as the view to search, so UniteView must be a View whose hierarchy
   * contains tv0 to tv3.
   */
  @UiThread
  public UniteView_ViewBinding(UniteView target) {
    this(target, target);
  }

  @UiThread
  public UniteView_ViewBinding(UniteView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of another type, so a successful binding
    // never leaves one of these fields null.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of silently nulling the
    // fields again.
    UniteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
