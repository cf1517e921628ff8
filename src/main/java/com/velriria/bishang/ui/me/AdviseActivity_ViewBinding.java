/*
 * Connects AdviseActivity's fields to views in the given source by id and sends submit-button
 * clicks to the no-argument onViewClicked. unbind clears those fields and the listener, and it may
 * be called only once.
 */
package com.velriria.bishang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  /**
   * Retained so unbind can remove the click listener after target.submitBtn has been nulled.
   */
  private View submitBtnView;

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target) {
    // Binds against the window's decor view, so setContentView must have run first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseActivity_ViewBinding(final AdviseActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.activityFeedBack = Utils.findRequiredViewAsType(source, R.id.activity_feed_back, "field 'activityFeedBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviseActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.content = null;
    target.submitBtn = null;
    target.activityFeedBack = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }

}
