/*
 * Shows the detail of one task order. What it shows depends on a status code and a TaskDetailBean
 * passed in through the launch Bundle. open() packs both extras, and onCreate() reads them back,
 * sets the title bar and starts loadData(). loadData() fetches a DoTaskDetailBean for the bean's
 * order id and fills the bound views. The status code decides which labels and sections stay
 * visible, whether the title bar gets a complaint action (status 2), and whether the detail button
 * leads to the task page (status 0). The fetched data is kept in a field so the button handler can
 * tell whether loading succeeded.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.DoTaskDetailBean;
import com.velriria.bishang.bean.TaskDetailBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.me.AdviseActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.RecyclerViewImage;

public class DoWorkDetailActivity extends MultiStatusActivity {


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
    @BindView(R.id.resultTitle)
    TextView resultTitle;
    @BindView(R.id.imageContainer)
    RecyclerViewImage imageContainer;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskContent)
    TextView taskContent;
    @BindView(R.id.weitongguoTitle)
    TextView weitongguoTitle;
    @BindView(R.id.weitongguocontent)
    TextView weitongguocontent;

    /**
     * Set only when the server answers with code 200. It stays null until then, which keeps the
     * detail button inert.
     */
    private DoTaskDetailBean data;
    /**
     * 0 待执行
     * 1 已完成
     * 2 已驳回
     * 3 未审核
     */
    private int type;
    private String title;
    private TaskDetailBean taskDetailBean;


    /**
     * Entry point for other screens. The keys "type" and "bean" must match the ones read in
     * onCreate, and the bean must be Parcelable to travel in the Bundle.
     */
    public static void open(int type, TaskDetailBean taskDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("bean", taskDetailBean);
        ActivityUtils.startActivity(bundle, DoWorkDetailActivity.class);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_do_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both values come from the extras put in by open(), so this screen expects to be started
        // through that method.
        type = getIntent().getExtras().getInt("type");
        taskDetailBean = getIntent().getExtras().getParcelable("bean");
        //0 待执行    1 已完成 2  驳回
        switch (type) {
            case 0:
                title = "未完成任务详情";
                break;
            case 1:
                title = "已完成任务详情";
                break;
            case 2:
                title = "未通过任务详情";
                break;
            case 3:
                title = "未审核任务详情";
                break;
        }
        initTitleBarView(titlebar, title);

        // Only status 2 gets a right-hand title action, which opens the advice screen for this
        // task id.
        if (type == 2) {
            TextView rightTextView = titlebar.getRightTextView();
            rightTextView.setText("申诉投诉");
            rightTextView.setTextColor(getResources().getColor(R.color.blue_text));
            rightTextView.setOnClickListener(v -> {
                AdviseActivity.open(taskDetailBean.getTask_id());

            });
        }

        loadData();

    }


    private void loadData() {
        // One formatter serves every timestamp below. Server values are read as seconds since the
        // epoch and multiplied by 1000 to get the milliseconds SimpleDateFormat expects, e.g.
        // "1500000000" becomes 1500000000000.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // callback may touch views. The observer receives multipleStatusView to drive the loading
        // state.
        RetrofitManager.getInstance().create(AdminNetManager.class).doTaskDetail(taskDetailBean.getOrderid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<DoTaskDetailBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<DoTaskDetailBean> value) {
                        // Any other code leaves every view and the data field as they were.
                        if (value.getCode() == 200) {

                            data = value.getData();

                            // The category picture is a relative path joined to baseUrl. If
                            // loading fails, the placeholder image is shown instead.
                            Glide.with(DoWorkDetailActivity.this)
                                    .load(RetrofitManager.baseUrl + taskDetailBean.getCate_pic())
                                    .error(R.mipmap.demo_three)
                                    .into(cv);
                            titleTv.setText(data.getTask_title());

                            // If order_time is null or not a number, parseLong throws and the raw
                            // string is shown instead; a null prints as "null".
                            try {
                                wanchengshijian.setText("完成时间" + sdf.format(Long.parseLong(taskDetailBean.getOrder_time()) * 1000));
                            } catch (Exception e) {
                                wanchengshijian.setText("完成时间" + taskDetailBean.getOrder_time());
                            }
                            weitongguocontent.setText(data.getTask_xqcon());

                            // order_images is a comma-separated list of relative paths, each
                            // prefixed with baseUrl, so "a.jpg,b.jpg" gives two URLs. An empty or
                            // null value skips the gallery.
                            String orderImages = (String) value.getData().getOrder_images();
                            if (!TextUtils.isEmpty(orderImages)) {
                                // split drops trailing empty pieces, so "a.jpg," yields a single
                                // entry.
                                String[] split = orderImages.split(",");
                                if (split != null) {
                                    ArrayList<String> imageUrls = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        imageUrls.add(RetrofitManager.baseUrl + split[i]);
                                    }
                                    imageContainer.setData(imageUrls);
                                }
                            }

                            taskContent.setText(data.getTask_content());

                            // Each branch below adjusts the common filling above for one status.
                            // Views set INVISIBLE still keep their space in the layout.
                            if (type == 0) {
                                try {
                                    renwushijian.setText("报名时间" + sdf.format(Long.parseLong(taskDetailBean.getJie()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("报名时间" + taskDetailBean.getJie());
                                }
                                // Status 0 shows only the sign-up time; the completion time,
                                // result images, content and rejection sections are hidden.
                                wanchengshijian.setVisibility(View.INVISIBLE);
                                resultTitle.setVisibility(View.INVISIBLE);
                                imageContainer.setVisibility(View.INVISIBLE);
                                taskTitle.setVisibility(View.INVISIBLE);
                                taskContent.setVisibility(View.INVISIBLE);
                                weitongguoTitle.setVisibility(View.INVISIBLE);
                                weitongguocontent.setVisibility(View.INVISIBLE);
                            } else if (type == 1) {
                                try {
                                    renwushijian.setText("任务时间" + sdf.format(Long.parseLong(taskDetailBean.getJie()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("任务时间" + taskDetailBean.getJie());
                                }
                                weitongguoTitle.setVisibility(View.INVISIBLE);
                                weitongguocontent.setVisibility(View.INVISIBLE);
                            } else if (type == 3) {
                                try {
                                    renwushijian.setText("任务时间" + sdf.format(Long.parseLong(taskDetailBean.getJie()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("任务时间" + taskDetailBean.getJie());
                                }
                                titleTv.setVisibility(View.INVISIBLE);
                                wanchengshijian.setVisibility(View.INVISIBLE);
                                String format;
                                try {
                                    format = sdf.format(Long.parseLong(taskDetailBean.getOrder_time()) * 1000);
                                } catch (Exception e) {
                                    format = taskDetailBean.getOrder_time();
                                }
                                renwushijian.setText("完成时间" + format);
                                weitongguoTitle.setVisibility(View.INVISIBLE);
                                weitongguocontent.setVisibility(View.INVISIBLE);
                            } else {
                                try {
                                    renwushijian.setText("完成时间" + sdf.format(Long.parseLong(taskDetailBean.getOrder_time()) * 1000));
                                } catch (Exception e) {
                                    renwushijian.setText("完成时间" + taskDetailBean.getOrder_time());
                                }
                                wanchengshijian.setVisibility(View.INVISIBLE);

                                if (data.getOrder_content() != null) {
                                    taskContent.setText(data.getOrder_content().toString());
                                }
                                weitongguocontent.setText(data.getRefusal());
                            }
                        }
                    }
                });

    }


    /**
     * Acts only for status 0 and only after a successful load. It opens the task page in mode 1
     * with this order's id.
     */
    @OnClick(R.id.sbdetail)
    public void onViewClicked() {

        if (type == 0 && data != null) {
            TaskDetailActivity.open(taskDetailBean.getTask_id(), 1, taskDetailBean.getOrderid());
        }

    }


}
