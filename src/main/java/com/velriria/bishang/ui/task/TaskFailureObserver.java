/*
 * Fills TaskFailureActivity's views from a successful summary response and makes the title's right
 * text open PublishTaskActivity for that task. A response that is not a success switches the
 * activity to its error state.
 */
package com.velriria.bishang.ui.task;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.bishang.task.TaskSummaryBean;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.oberver.CommonObserver2;

class TaskFailureObserver extends CommonObserver2<CommonResonseBean<TaskSummaryBean>> {
  /**
   * The activity's package-private view fields are written directly, so the activity must be bound
   * before a response arrives.
   */
  final TaskFailureActivity activity;

  TaskFailureObserver(TaskFailureActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onSuccess(CommonResonseBean<TaskSummaryBean> value) {
    if (value.isScuccess()) {
      final TaskSummaryBean data = value.getData();
      activity.titleStv.setLeftString(data.getTask_title());
      activity.numberTv.setText("剩余名额" + data.getTask_surplus());
      activity.timeTv.setText("剩余时间" + data.getTask_show_time());

      String task_refuse = data.getTask_refuse();

      // Writing "0" to "xiugai" after launching the edit screen keeps TaskFailureActivity open
      // when its onResume runs on return, unless something changes the value in between.
      activity.titleStv.getRightTextView().setOnClickListener(v->
      {
        PublishTaskActivity.open(activity.taskBean,data.getTask_show_time(),"sb");
        SPUtils.getInstance().put("xiugai","0");
      });

    } else {
      activity.multipleStatusView.showError();
    }
  }
}
