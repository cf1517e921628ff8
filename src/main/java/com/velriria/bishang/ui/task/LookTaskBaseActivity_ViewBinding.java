/*
 * Butter Knife binder for LookTaskBaseActivity. It finds each annotated view in the given root,
 * casts it to the field's type and assigns it to the activity. It also wires sbdetail's click to
 * onViewClicked. unbind nulls every field and detaches the listener, and it may run only once.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.bishang.R;

public class LookTaskBaseActivity_ViewBinding implements Unbinder {
  private LookTaskBaseActivity target;

  private View sbdetailView;

  @UiThread
  public LookTaskBaseActivity_ViewBinding(LookTaskBaseActivity target) {
    // The window's decor view is used as the search root, so every view in the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookTaskBaseActivity_ViewBinding(final LookTaskBaseActivity target, View source) {
    this.target = target;

    View view;
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
    target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
    // sbdetail is fetched untyped first because it serves both as a field and as a click source.
    // The raw view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.sbdetail, "field 'sbdetail' and method 'onViewClicked'");
    target.sbdetail = Utils.castView(view, R.id.sbdetail, "field 'sbdetail'", SuperButton.class);
    sbdetailView = view;
    // The debouncing listener drops extra clicks that arrive right after one has been handled, so
    // a quick double tap does not open the publish screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
    target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookTaskBaseActivity target = this.target;
    // target is cleared below, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.titleTv = null;
    target.renwushijian = null;
    target.wanchengshijian = null;
    target.sbdetail = null;
    target.weitongguoTitle = null;
    target.weitongguocontent = null;

    // Clearing the listener releases the anonymous class's reference to the activity.
    sbdetailView.setOnClickListener(null);
    sbdetailView = null;
  }
}
