/*
 * Shows a task the user submitted that was not approved. The title comes from the TaskBean passed
 * in, and the refusal reason is fetched from the server's reward-rule endpoint. The title-bar
 * button opens a complaint for this task id, and the detail button opens PublishTaskActivity for
 * the same bean with mode "qt".
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.task.TaskSummaryBean;
import com.velriria.bishang.ui.me.AdviseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class LookTaskBaseActivity extends MultiStatusActivity {


    @BindView(R.id.cv)
    CircleImageView cv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.renwushijian)
    TextView renwushijian;
    @BindView(R.id.wanchengshijian)
    TextView wanchengshijian;
    @BindView(R.id.sbdetail)
    SuperButton sbdetail;
    @BindView(R.id.weitongguoTitle)
    TextView weitongguoTitle;
    @BindView(R.id.weitongguocontent)
    TextView weitongguocontent;
    private TaskBean taskBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "未通过任务详情");

        titlebar.getRightTextView().setText("申请投诉");
        // The lambda reads taskBean when clicked, not when registered, so the assignment a few
        // lines below is in place before any tap can arrive.
        titlebar.getRightTextView().setOnClickListener(v -> {
            AdviseActivity.open("" + taskBean.getTask_id());
        });


        // Expects the extras written by open(). Starting this activity without a bundle throws a
        // NullPointerException when getExtras() returns null.
        taskBean = getIntent().getExtras().getParcelable("taskBean");
        titleTv.setText(taskBean.getTask_title());
        // The task-time field is hidden but still takes up its space in the layout.
        renwushijian.setVisibility(View.INVISIBLE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


        loadData();
    }

    /**
     * The refusal reason comes from task/reward_rule, as on TaskFailureActivity.
     */
    private void loadData() {
        // The request runs on the io scheduler and the result is handled on the main thread. The
        // observer is given multipleStatusView.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .reward_rule(taskBean.getTask_id() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskSummaryBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskSummaryBean> value) {
                        // The refusal text is set only on success. Otherwise weitongguocontent
                        // keeps its layout default.
                        if (value.isScuccess()) {
                            weitongguocontent.setText(value.getData().getTask_refuse());
                        }
                    }
                });
    }


    @Override
    public final int getContentView() {
        return R.layout.activity_look_task_base;
    }

    /**
     * Packs the bean as a Parcelable under "taskBean", the key that onCreate reads back.
     */
    public static void open(TaskBean taskBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("taskBean", taskBean);
        ActivityUtils.startActivity(bundle, LookTaskBaseActivity.class);
    }


    @OnClick(R.id.sbdetail)
    public void onViewClicked() {
        // Reopens the task in the publish screen with an empty second argument and mode "qt".
        PublishTaskActivity.open(taskBean, "", "qt");
    }
}
