/*
 * Butter Knife binder for PublishTaskActivity. It looks up the form's text inputs, labels and
 * containers in the given root, casts each one and assigns it to the activity field of the same
 * role. It wires click listeners on three views: userName, addOne and pubshBtn. unbind nulls the
 * fields, detaches those three listeners and fails if it is called again.
 */
package com.velriria.bishang.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

public class PublishTaskActivity_ViewBinding implements Unbinder {
  private PublishTaskActivity target;

  private View userNameView;

  private View addOneView;

  private View pubshBtnView;

  @UiThread
  public PublishTaskActivity_ViewBinding(PublishTaskActivity target) {
    // Searches from the window's decor view, so the whole content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTaskActivity_ViewBinding(final PublishTaskActivity target, View source) {
    this.target = target;

    View view;
    target.mSv = Utils.findRequiredViewAsType(source, R.id.mSv, "field 'mSv'", ScrollView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.mLl, "field 'mLl'", LinearLayout.class);
    target.shouji = Utils.findRequiredViewAsType(source, R.id.shouji, "field 'shouji'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.lianjie = Utils.findRequiredViewAsType(source, R.id.lianjie, "field 'lianjie'", EditText.class);
    // userName routes to the onViewClicked(View) overload, passing the clicked view so the
    // activity can tell which view fired.
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", EditText.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", EditText.class);
    target.limitText = Utils.findRequiredViewAsType(source, R.id.limitText, "field 'limitText'", EditText.class);
    target.taskMoney = Utils.findRequiredViewAsType(source, R.id.taskMoney, "field 'taskMoney'", EditText.class);
    // The field taskNum is bound to the id taskNumdd. The layout must keep that id, or the lookup
    // fails when binding.
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.taskNumdd, "field 'taskNum'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    // addOne routes to the no-argument onViewClicked overload, unlike the other two clickable
    // views.
    view = Utils.findRequiredView(source, R.id.addOne, "field 'addOne' and method 'onViewClicked'");
    target.addOne = Utils.castView(view, R.id.addOne, "field 'addOne'", ImageView.class);
    addOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.stepContainer = Utils.findRequiredViewAsType(source, R.id.stepContainer, "field 'stepContainer'", LinearLayout.class);
    // pubshBtn shares the onViewClicked(View) overload with userName, so that method has to branch
    // on the view it receives.
    view = Utils.findRequiredView(source, R.id.pubshBtn, "field 'pubshBtn' and method 'onViewClicked'");
    target.pubshBtn = Utils.castView(view, R.id.pubshBtn, "field 'pubshBtn'", Button.class);
    pubshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkddday = Utils.findRequiredViewAsType(source, R.id.checkddday, "field 'checkddday'", TextView.class);
    target.axh = Utils.findRequiredViewAsType(source, R.id.axh, "field 'axh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTaskActivity target = this.target;
    // Blocks a second unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSv = null;
    target.mLl = null;
    target.shouji = null;
    target.title = null;
    target.lianjie = null;
    target.userName = null;
    target.desc = null;
    target.content1 = null;
    target.condition = null;
    target.limitText = null;
    target.taskMoney = null;
    target.taskNum = null;
    target.time = null;
    target.day = null;
    target.keyword = null;
    target.addOne = null;
    target.stepContainer = null;
    target.pubshBtn = null;
    target.checkddday = null;
    target.axh = null;

    // Only these three views had listeners attached, so only they need detaching. Each reference
    // is then dropped so the binder holds no views.
    userNameView.setOnClickListener(null);
    userNameView = null;
    addOneView.setOnClickListener(null);
    addOneView = null;
    pubshBtnView.setOnClickListener(null);
    pubshBtnView = null;
  }
}
