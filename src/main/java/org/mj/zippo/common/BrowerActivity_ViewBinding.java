/*
 * Butter Knife binding that finds the LinearLayout with id activity_platform_introduce and assigns
 * it to BrowerActivity's field. unbind nulls that field and can run only once.
 */
package org.mj.zippo.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.mj.zippo.R;

public class BrowerActivity_ViewBinding implements Unbinder {
  private BrowerActivity target;

  @UiThread
  public BrowerActivity_ViewBinding(BrowerActivity target) {
    // The activity form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowerActivity_ViewBinding(BrowerActivity target, View source) {
    this.target = target;

    target.activityPlatformIntroduce = Utils.findRequiredViewAsType(source, R.id.activity_platform_introduce, "field 'activityPlatformIntroduce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityPlatformIntroduce = null;
  }
}
