/*
 * Opens the task detail screen under its own class, starting it with a task id and a type; all of
 * its behaviour is inherited from TaskDetailActivity.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;

public class DoTaskActivity extends TaskDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void open(String taskid,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("taskid", taskid);
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, DoTaskActivity.class);
    }

}
