/*
 * Connects a ShenheActivity to its views. The constructor looks up each bound id and stores the
 * view in the matching field. It attaches click listeners to the pass and reject buttons that
 * forward to onViewClicked. unbind reverses this, clearing the fields and detaching both
 * listeners.
 */
package com.velriria.bishang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.bishang.R;

import org.mj.zippo.view.RecyclerViewImage;

public class ShenheActivity_ViewBinding implements Unbinder {
  private ShenheActivity target;

  private View passSBView;

  private View noSBView;

  @UiThread
  public ShenheActivity_ViewBinding(ShenheActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenheActivity_ViewBinding(final ShenheActivity target, View source) {
    this.target = target;

    View view;
    // A "required" lookup throws if the id is absent or the view has a different type, so layout
    // mismatches fail at bind time.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
    target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", SuperButton.class);
    target.recyclerviewImage = Utils.findRequiredViewAsType(source, R.id.recyclerviewImage, "field 'recyclerviewImage'", RecyclerViewImage.class);
    target.conentTv = Utils.findRequiredViewAsType(source, R.id.conentTv, "field 'conentTv'", TextView.class);
    // The view is kept in passSBView as well as the field, so unbind can remove its listener after
    // the field is nulled.
    view = Utils.findRequiredView(source, R.id.passSB, "field 'passSB' and method 'onViewClicked'");
    target.passSB = Utils.castView(view, R.id.passSB, "field 'passSB'", SuperButton.class);
    passSBView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so one tap cannot submit the review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noSB, "field 'noSB' and method 'onViewClicked'");
    target.noSB = Utils.castView(view, R.id.noSB, "field 'noSB'", SuperButton.class);
    noSBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noPassContent = Utils.findRequiredViewAsType(source, R.id.noPassContent, "field 'noPassContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenheActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer holds the activity.
    this.target = null;

    target.cv = null;
    target.titleTv = null;
    target.renwushijian = null;
    target.wanchengshijian = null;
    target.tips = null;
    target.recyclerviewImage = null;
    target.conentTv = null;
    target.passSB = null;
    target.noSB = null;
    target.noPassContent = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    passSBView.setOnClickListener(null);
    passSBView = null;
    noSBView.setOnClickListener(null);
    noSBView = null;
  }
}
