/*
 * Connects FriendFragment's annotated fields to the views in its inflated layout and sends taps on
 * the two share buttons to onViewClicked. The constructor runs when the fragment calls
 * ButterKnife.bind in onCreateView. unbind, called from onDestroyView, sets every field to null
 * and removes the listeners. The binding can be cleared only once.
 */
package com.velriria.bishang.ui.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class FriendFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the binding has already been cleared.
   */
  private FriendFragment target;

  /**
   * Kept so unbind can remove the click listeners it added.
   */
  private View shareSbView;
  private View shareSb2View;

  @UiThread
  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    // A missing id raises an error that quotes the description string, instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.shareSb, "field 'shareSb' and method 'onViewClicked'");
    target.shareSb = Utils.castView(view, R.id.shareSb, "field 'shareSb'", SuperButton.class);
    shareSbView = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSb2, "field 'shareSb2' and method 'onViewClicked'");
    target.shareSb2 = Utils.castView(view, R.id.shareSb2, "field 'shareSb2'", SuperButton.class);
    shareSb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listeners. They are only looked up and cast to the field type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.inviteTv, "field 'inviteTv'", TextView.class);
    target.yijiTv = Utils.findRequiredViewAsType(source, R.id.yijiTv, "field 'yijiTv'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.leftTitle, "field 'leftTitle'", TextView.class);
    target.leftPerson = Utils.findRequiredViewAsType(source, R.id.leftPerson, "field 'leftPerson'", TextView.class);
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.leftContainer, "field 'leftContainer'", ConstraintLayout.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    target.rightPerson = Utils.findRequiredViewAsType(source, R.id.rightPerson, "field 'rightPerson'", TextView.class);
    target.rightContainer = Utils.findRequiredViewAsType(source, R.id.rightContainer, "field 'rightContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareSb = null;
    target.shareSb2 = null;
    target.title = null;
    target.inviteTv = null;
    target.yijiTv = null;
    target.titlebar = null;
    target.leftTitle = null;
    target.leftPerson = null;
    target.leftContainer = null;
    target.rightTitle = null;
    target.rightPerson = null;
    target.rightContainer = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    shareSbView.setOnClickListener(null);
    shareSbView = null;
    shareSb2View.setOnClickListener(null);
    shareSb2View = null;
  }
}
