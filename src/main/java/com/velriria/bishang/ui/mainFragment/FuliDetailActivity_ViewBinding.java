/*
 * Connects FuliDetailActivity's view fields to views found by id in a source view, and wires shang
 * and writeEvaTv to the activity's onViewClicked. The constructor fills every field and keeps the
 * two clickable views. unbind later nulls the same fields and detaches those two listeners.
 * Binding needs the activity's layout to be in place already, and each binding can be unbound only
 * once.
 */
package com.velriria.bishang.ui.mainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.velriria.bishang.R;

public class FuliDetailActivity_ViewBinding implements Unbinder {
  private FuliDetailActivity target;

  private View shangView;

  private View writeEvaTvView;

  @UiThread
  public FuliDetailActivity_ViewBinding(FuliDetailActivity target) {
    // Binds against the window's decor view, so this has to run after setContentView or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuliDetailActivity_ViewBinding(final FuliDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception quoting its description string when the id is
    // absent or the view has another type.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", CircleImageView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RecyclerView.class);
    // Found untyped first so the same view can be cast into the field and also given a listener;
    // the description names both uses.
    View view = Utils.findRequiredView(source, R.id.shang, "field 'shang' and method 'onViewClicked'");
    target.shang = Utils.castView(view, R.id.shang, "field 'shang'", ImageView.class);
    shangView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeEvaTv, "field 'writeEvaTv' and method 'onViewClicked'");
    target.writeEvaTv = Utils.castView(view, R.id.writeEvaTv, "field 'writeEvaTv'", TextView.class);
    writeEvaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler, which has to tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.zanshangcount = Utils.findRequiredViewAsType(source, R.id.zanshangcount, "field 'zanshangcount'", TextView.class);
    target.zanshangRecyclerView = Utils.findRequiredViewAsType(source, R.id.zanshangRecyclerView, "field 'zanshangRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuliDetailActivity target = this.target;
    // A second unbind on the same binding throws here instead of working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTv = null;
    target.timeTv = null;
    target.readCountTv = null;
    target.userHeader = null;
    target.imageContainer = null;
    target.shang = null;
    target.writeEvaTv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.content = null;
    target.zanshangcount = null;
    target.zanshangRecyclerView = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    shangView.setOnClickListener(null);
    shangView = null;
    writeEvaTvView.setOnClickListener(null);
    writeEvaTvView = null;
  }
}
