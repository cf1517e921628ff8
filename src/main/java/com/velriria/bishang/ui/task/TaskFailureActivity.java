/*
 * Shows a task's summary: its title, remaining slots, remaining time and the text from
 * getTask_refuse. The summary is loaded by the task id of the TaskBean passed as the "taskBean"
 * extra by open. Two observers receive the reward_rule responses and write the bound views.
 * TaskFailureObserver also makes the title's right text open PublishTaskActivity. onResume closes
 * the screen unless the "xiugai" preference holds "0".
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.task.TaskSummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class TaskFailureActivity extends MultiStatusActivity {

    @BindView(R.id.titleStv)
    SuperTextView titleStv;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.weitongguoTitle)
    TextView weitongguoTitle;
    @BindView(R.id.weitongguocontent)
    TextView weitongguocontent;
    @BindView(R.id.refuseLl)
    LinearLayout refuseLl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "悬赏详情管理");
        // getExtras is non-null only when the activity is started with extras, as open does.
        // taskBean must be set here before loadData reads its id.
        taskBean = getIntent().getExtras().getParcelable("taskBean");
        // Binding comes before loadData so the views exist before any response callback writes to
        // them.
        ButterKnife.bind(this);
        loadData();
        initView();



    }

    TaskBean taskBean;

    private void initView() {


    }


    private void loadData() {
        // The request runs on the io scheduler, and results are delivered on the main thread,
        // where the observers touch views.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .reward_rule(taskBean.getTask_id() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new TaskFailureObserver(this));
/*悬赏任务审核失败详情*/
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .reward_rule(taskBean.getTask_id() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskSummaryBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskSummaryBean> value) {


                        if (value.isScuccess()) {
                            TaskSummaryBean data = value.getData();
                            titleStv.setLeftString(data.getTask_title());
                            numberTv.setText("剩余名额" + data.getTask_surplus());
                            timeTv.setText("剩余时间" + data.getTask_show_time());

                            weitongguocontent.setText(data.getTask_refuse());

                        } else {
                            // A failed response switches the shared status view to its error
                            // state.
                            multipleStatusView.showError();
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_task_failure;
    }

    /**
     * Puts the task into a Bundle under "taskBean", the key onCreate reads it from.
     */
    public static void open(TaskBean taskBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("taskBean", taskBean);
        ActivityUtils.startActivity(bundle, TaskFailureActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays open only while the shared "xiugai" value is "0". That value is written
        // when the user opens the edit screen from the title.
        if (!SPUtils.getInstance().getString("xiugai").equals("0")) {
            finish();
        }
    }
}
