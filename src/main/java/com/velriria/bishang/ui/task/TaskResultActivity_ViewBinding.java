/*
 * Links `TaskResultActivity`'s annotated view fields to views in its layout and clears them again.
 * The one-argument constructor uses the window's decor view as the search root. Each field is
 * looked up by id and cast to its declared type; `Utils.findRequiredViewAsType` throws if a view
 * is missing or of the wrong type, so the layout must contain all of them. `unbind` can run only
 * once.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.velriria.bishang.R;

import org.mj.zippo.view.RecyclerViewImage1;

public class TaskResultActivity_ViewBinding implements Unbinder {
  private TaskResultActivity target;

  @UiThread
  public TaskResultActivity_ViewBinding(TaskResultActivity target) {
    // Uses the window's decor view so that views anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskResultActivity_ViewBinding(TaskResultActivity target, View source) {
    this.target = target;

    // Assigns straight to the activity's fields, which are package-private, so this class has to
    // stay in the same package.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CircleImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.renwushijian = Utils.findRequiredViewAsType(source, R.id.renwushijian, "field 'renwushijian'", TextView.class);
    target.wanchengshijian = Utils.findRequiredViewAsType(source, R.id.wanchengshijian, "field 'wanchengshijian'", TextView.class);
    target.sbdetail = Utils.findRequiredViewAsType(source, R.id.sbdetail, "field 'sbdetail'", SuperButton.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.resultTitle, "field 'resultTitle'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RecyclerViewImage1.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
    target.taskContent = Utils.findRequiredViewAsType(source, R.id.taskContent, "field 'taskContent'", TextView.class);
    target.weitongguoTitle = Utils.findRequiredViewAsType(source, R.id.weitongguoTitle, "field 'weitongguoTitle'", TextView.class);
    target.weitongguocontent = Utils.findRequiredViewAsType(source, R.id.weitongguocontent, "field 'weitongguocontent'", TextView.class);
    target.refuseLl = Utils.findRequiredViewAsType(source, R.id.refuseLl, "field 'refuseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskResultActivity target = this.target;
    // A second call fails loudly instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a later `unbind` sees null and
    // throws.
    this.target = null;

    // Nulls all twelve view fields so the activity no longer references its views after unbinding.
    target.cv = null;
    target.titleTv = null;
    target.renwushijian = null;
    target.wanchengshijian = null;
    target.sbdetail = null;
    target.resultTitle = null;
    target.imageContainer = null;
    target.taskTitle = null;
    target.taskContent = null;
    target.weitongguoTitle = null;
    target.weitongguocontent = null;
    target.refuseLl = null;
  }
}
