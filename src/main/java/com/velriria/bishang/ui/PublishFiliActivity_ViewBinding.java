/*
 * Wires PublishFiliActivity's views. The constructor finds each view by id under a root, assigns
 * it to the matching activity field, and attaches click listeners to the duration field and the
 * publish button that forward to onViewClicked. unbind reverses all of this, which is why the two
 * clickable views are also kept here.
 */
package com.velriria.bishang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

import org.mj.zippo.view.ImagePickView;

public class PublishFiliActivity_ViewBinding implements Unbinder {
  private PublishFiliActivity target;

  private View jieshutimeView;

  private View pubshBtnView;

  @UiThread
  public PublishFiliActivity_ViewBinding(PublishFiliActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishFiliActivity_ViewBinding(final PublishFiliActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.jieshutime, "field 'jieshutime' and method 'onViewClicked'");
    target.jieshutime = Utils.castView(view, R.id.jieshutime, "field 'jieshutime'", TextView.class);
    jieshutimeView = view;
    // The debouncing listener ignores further clicks until the main thread next runs its queue, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shwotimes = Utils.findRequiredViewAsType(source, R.id.shwotimes, "field 'shwotimes'", TextView.class);
    target.showdays = Utils.findRequiredViewAsType(source, R.id.showdays, "field 'showdays'", TextView.class);
    target.pickView = Utils.findRequiredViewAsType(source, R.id.ui, "field 'pickView'", ImagePickView.class);
    view = Utils.findRequiredView(source, R.id.pubshBtn, "field 'pubshBtn' and method 'onViewClicked'");
    target.pubshBtn = Utils.castView(view, R.id.pubshBtn, "field 'pubshBtn'", Button.class);
    pubshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishFiliActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.jieshutime = null;
    target.shwotimes = null;
    target.showdays = null;
    target.pickView = null;
    target.pubshBtn = null;

    // Listeners are removed so these views stop holding the anonymous listeners that reference the
    // activity.
    jieshutimeView.setOnClickListener(null);
    jieshutimeView = null;
    pubshBtnView.setOnClickListener(null);
    pubshBtnView = null;
  }
}
