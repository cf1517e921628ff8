/*
 * Binds the screen's RecyclerView into MyRewardSubActivity.recyclerView, searching under the
 * activity's decor view or a given root view, and clears that field again on unbind.
 */
package com.velriria.bishang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

public class MyRewardSubActivity_ViewBinding implements Unbinder {
  private MyRewardSubActivity target;

  @UiThread
  public MyRewardSubActivity_ViewBinding(MyRewardSubActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardSubActivity_ViewBinding(MyRewardSubActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardSubActivity target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
