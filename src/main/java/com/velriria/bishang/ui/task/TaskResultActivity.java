/*
 * Shows one task's submission result and lets the user open the task detail again. A `TaskBean`
 * and a type string arrive through the extras that `open` packs. `initView` fills the header from
 * the bean, including the display lines the list screen prepared. `loadData` then fetches the
 * order detail by `or_id` to show the submitted images with captions, the task info, the
 * examination text and any refusal reason. Views must be bound and `taskBean` read before either
 * step runs, which sets the order of calls in `onCreate`.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderResultBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.RecyclerViewImage1;

public class TaskResultActivity extends MultiStatusActivity {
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
    RecyclerViewImage1 imageContainer;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskContent)
    TextView taskContent;
    @BindView(R.id.weitongguoTitle)
    TextView weitongguoTitle;
    @BindView(R.id.weitongguocontent)
    TextView weitongguocontent;
    @BindView(R.id.refuseLl)
    LinearLayout refuseLl;
    private TaskBean taskBean;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的任务详情");
        Bundle extras = getIntent().getExtras();
        // `type` may be null; only the exact value "cx" changes behaviour.
        type = extras.getString("type");
        taskBean = extras.getParcelable("taskBean");
        if(type!=null && type.equals("cx")){
            // The button label also acts as the mode switch, because the click listener compares
            // against this same text.
            sbdetail.setText("重新提交");
        }
        initView();
        loadData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_do_work_detail;
    }

    private void initView() {
        // Image URL is `RetrofitManager.basePicUrl` followed by the bean's category picture path.
        Glide.with(this).load(RetrofitManager.basePicUrl + taskBean.getCate_pic()).into(cv);
        titleTv.setText(taskBean.getTask_title());
        // An empty or null line hides the row as INVISIBLE, which keeps its layout space. For
        // example, a list item of type 0 has an empty center string, so `renwushijian` is hidden.
        if (!TextUtils.isEmpty(taskBean.getCenterString())){
            renwushijian.setText(taskBean.getCenterString());
        }else {
            renwushijian.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(taskBean.getBottomString())){
            wanchengshijian.setText(taskBean.getBottomString());
        }else {
            wanchengshijian.setVisibility(View.INVISIBLE);
        }

        sbdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In resubmit mode the order id is passed so the detail screen can tie the new
                // submission to it; otherwise an empty order id opens a detail view with no
                // button.
                if(sbdetail.getText().toString().equals("重新提交")){
                    TaskDetailActivity.open(""+taskBean.getTask_id(), TaskDetailActivity.AGAINTASK,taskBean.getOr_id());
                }else{
                    TaskDetailActivity.open("" + taskBean.getTask_id(), TaskDetailActivity.SHOWTASKNOBUTTON,"");
                }
            }
        });
    }

    private void loadData() {
        // The detail is looked up by the order id carried in `taskBean`.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .user_task_detail(taskBean.getOr_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<OrderResultBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<OrderResultBean> value) {
                        if (value.isScuccess()) {
                            OrderResultBean bean = value.getData();
                            String or_examine_img = bean.getOr_examine_img();
                            String task_info = bean.getTask_info();
                            String task_example = bean.getTask_example();
                            // Image paths are comma-separated and captions are separated by "@".
                            // They are handed to `setData` as two separate lists, and their counts
                            // are not checked against each other.
                            String[] imageUrlString = or_examine_img.split(",");
                            String[] texts = task_example.split("@");
                            if(imageUrlString!=null && imageUrlString.length >0 ){
                                // Example: "a.jpg,b.jpg" becomes [basePicUrl+"a.jpg",
                                // basePicUrl+"b.jpg"].
                                List<String> collect = StreamSupport.stream(Arrays.asList(imageUrlString)).map(s -> RetrofitManager.basePicUrl+s).collect(Collectors.toList());
                                List<String> captions = StreamSupport.stream(Arrays.asList(texts)).collect(Collectors.toList());
                                imageContainer.setData(collect,captions);
                            }
                            taskTitle.setText(task_info);
                            taskContent.setText(bean.getOr_examine_con());
                            // The refusal block appears only when a refusal reason is present;
                            // GONE also removes its space from the layout.
                            if(!TextUtils.isEmpty(bean.getOr_refuse())){
                                refuseLl.setVisibility(View.VISIBLE);
                                weitongguocontent.setText(bean.getOr_refuse());
                            }else{
                                refuseLl.setVisibility(View.GONE);
                            }
                        }else{
                            try {
                                // Any exception from showing the empty state is swallowed.
                                multipleStatusView.showEmpty();
                            }catch (Exception e){

                            }
                        }
                    }
                })
        ;
    }

    /**
     * Passing "cx" as type opens the screen in resubmit mode.
     */
    public static void open(TaskBean taskBean, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("taskBean", taskBean);
        bundle.putString("type",type);
        ActivityUtils.startActivity(bundle, TaskResultActivity.class);
    }

    /**
     * The int is converted to its decimal text (e.g. 2 becomes "2"), which never equals "cx", so
     * the button keeps its default label.
     */
    public static void open(TaskBean taskBean,int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("taskBean", taskBean);
        bundle.putString("type",""+String.valueOf(type));
        ActivityUtils.startActivity(bundle, TaskResultActivity.class);
    }
}
