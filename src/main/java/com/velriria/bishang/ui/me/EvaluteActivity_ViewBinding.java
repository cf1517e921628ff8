/*
 * Binds six views of an EvaluteActivity into its fields and routes clicks on submitBtn to its
 * no-argument onViewClicked. unbind clears those fields and detaches the listener. A second call
 * to unbind throws.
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

import com.allen.library.CircleImageView;
import com.velriria.bishang.R;

public class EvaluteActivity_ViewBinding implements Unbinder {
  private EvaluteActivity target;

  private View submitBtnView;

  @UiThread
  public EvaluteActivity_ViewBinding(EvaluteActivity target) {
    // Searches from the decor view, so any id in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluteActivity_ViewBinding(final EvaluteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different class. The quoted text
    // names the field in that error.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.titletV = Utils.findRequiredViewAsType(source, R.id.titletV, "field 'titletV'", TextView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // The clicked view is not passed on because onViewClicked takes no argument. Debouncing
    // ignores a rapid second tap.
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
    EvaluteActivity target = this.target;
    // Nulling target before clearing fields makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titletV = null;
    target.userHeader = null;
    target.userNameTv = null;
    target.content = null;
    target.submitBtn = null;

    // Removing the listener drops the anonymous class that captures the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
