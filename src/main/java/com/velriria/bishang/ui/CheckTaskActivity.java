/*
 * Shows one submitted reward order for review and lets the reviewer pass or reject it. loadData
 * fetches the order named by orderId and fills the header, the worker summary, the submitted
 * images with their example captions, the submitted text and the refusal reason. It also sets
 * which controls can be edited, based on the order's state. onViewClicked posts the verdict
 * together with whatever is in the refusal field. On success the server may return the next
 * order's id: orderId is then replaced and loadData runs again on the same screen; otherwise the
 * screen closes. Both network callbacks are moved to the main thread with observeOn, because they
 * touch views.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.RewardDetailBean;
import com.velriria.bishang.net.N;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.GlideUtils;
import com.blankj.utilcode.util.SpanUtils;
import org.mj.zippo.view.RecyclerViewImage1;

public class CheckTaskActivity extends MultiStatusActivity {
    @BindView(R.id.userHeaderImage)
    CircleImageView userHeaderImage;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.sbdetail)
    SuperButton sbdetail;
    @BindView(R.id.descLl)
    LinearLayout descLl;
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
    EditText weitongguocontent;
    @BindView(R.id.refuseLl)
    LinearLayout refuseLl;
    @BindView(R.id.passSb)
    SuperButton passSb;
    @BindView(R.id.faileSb)
    SuperButton faileSb;
    @BindView(R.id.editLl)
    LinearLayout editLl;
    @BindView(R.id.descTv)
    TextView descTv;
    /**
     * Assigned only in onViewClicked, right before the verdict request reads it.
     */
    String orderState ;// 2是通过3是未通过
    /**
     * Comes from the launch extras and is overwritten with the next order's id after a successful
     * review, so every later request and reload uses the current value.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window, so it has to run after the content view
        // exists; titlebar used next is one of the views it needs in place.
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的悬赏审核");
        // Extras are read without a null check, so the screen must be started through open or with
        // an orderId extra; with no extras bundle this line throws.
        orderId = getIntent().getExtras().getString("orderId");
        loadData();
    }

    /**
     * Loads the current orderId. When the response reports failure, nothing on screen changes and
     * the previous order's views stay as they were.
     */
    private void loadData() {
        N.net().reward_detail(orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<RewardDetailBean>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<RewardDetailBean> value) {
                        if (value.isScuccess()) {
                            RewardDetailBean data = value.getData();
                            GlideUtils.loadUrlInto(CheckTaskActivity.this, data.getCate_pic(), userHeaderImage);
                            titleTv.setText(data.getTask_title());

                            // Builds three lines: worker name, time used, then the sign-up and
                            // last-submit times joined by "~", e.g. "A~B".
                            SpanUtils append = new SpanUtils().append("做悬赏人:" + data.getUsername()).appendLine().append("做悬赏用时:" + data.getUsetime()).appendLine()
                                    .append("首次报名/最后提交时间:" + data.getOr_signup_time() + "~" + data.getOr_time());
                            descTv.setText(append.create());

                            String or_examine_img = data.getOr_examine_img();
                            String task_info = data.getTask_info();
                            String task_example = data.getTask_example();
                            // Image paths are comma-separated and example captions are
                            // "@"-separated, e.g. "a.jpg,b.jpg" gives two paths and "x@y" gives
                            // two captions.
                            String[] imagePaths = or_examine_img.split(",");
                            String[] examples = task_example.split("@");

                            if (imagePaths != null && imagePaths.length > 0) {
                                // Each relative path gets the picture base URL in front: "a.jpg"
                                // becomes basePicUrl + "a.jpg". Both lists are kept in fields so a
                                // later review can empty them.
                                imageUrls = StreamSupport.stream(Arrays.asList(imagePaths))
                                        .map(url -> RetrofitManager.basePicUrl + url)
                                        .collect(Collectors.toList());

                                exampleList = StreamSupport.stream(Arrays.asList(examples))
                                        .collect(Collectors.toList());

                                imageContainer.setData(imageUrls,exampleList);
                            }
                            // Only states 0 to 3 are handled; any other value leaves the
                            // visibility and editability from the previous load unchanged.
                            switch (data.getOr_state()) {
                                case 0:
                                    // INVISIBLE hides the pass/fail row but keeps its space in the
                                    // layout, unlike the GONE used for refuseLl below.
                                    editLl.setVisibility(View.INVISIBLE);
                                    weitongguocontent.setFocusable(false);
                                    weitongguocontent.setEnabled(false);
                                    break;
                                case 1:
                                    // 支持编辑
                                    editLl.setVisibility(View.VISIBLE);
                                    weitongguocontent.setFocusable(true);
                                    break;

                                case 2:
                                    editLl.setVisibility(View.INVISIBLE);
                                    weitongguocontent.setFocusable(false);
                                    weitongguocontent.setEnabled(false);
                                    // State 2 also removes the refusal block from the layout
                                    // entirely.
                                    refuseLl.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    editLl.setVisibility(View.INVISIBLE);
                                    weitongguocontent.setFocusable(false);
                                    weitongguocontent.setEnabled(false);
                                    break;
                            }
                            taskTitle.setText(task_info);
                            taskContent.setText(data.getOr_examine_con());
                            // An empty refusal reason empties the field, so an earlier order's text
                            // does not stay.
                            if (!TextUtils.isEmpty(data.getOr_refuse())) {
                                weitongguocontent.setText(data.getOr_refuse());
                            } else {
                                weitongguocontent.setText("");
                            }

                            // The listener is replaced on every load and captures this response's
                            // data, so after moving to the next order the button opens that
                            // order's task.
                            sbdetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The task id is turned into a String by concatenating it with
                                    // "", and the screen opens in the mode without buttons.
                                    TaskDetailActivity.open("" + data.getOr_task_id(), TaskDetailActivity.SHOWTASKNOBUTTON, "");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shared between loadData and onViewClicked; they are first set by a successful load, and the
     * review callback clears them before loading the next order.
     */
    List<String> imageUrls;
    List<String> exampleList;

    @Override
    public int getContentView() {
        return R.layout.activity_check_task;
    }

    /**
     * Puts the order id under the "orderId" key that onCreate reads.
     */
    public static void open(String orderid) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderid);
        ActivityUtils.startActivity(bundle, CheckTaskActivity.class);
    }

    /**
     * Both buttons lead here; faileSb sets state "3" and passSb sets "2" before the shared request
     * below.
     */
    @OnClick({R.id.faileSb, R.id.passSb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.faileSb:
                orderState = "3";
                break;
            case R.id.passSb:
                orderState = "2";
                break;
        }

        // The loading dialog is shown before the request and handed to the observer along with it.
        prompDialog.showLoading("");
        // The text of the refusal field is sent for both verdicts, so a pass can carry text too,
        // and an empty field sends "".
        N.net().reward_examine(orderId, orderState, Environment.getUserID()+"",weitongguocontent.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {

                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        // The server message is shown whether or not the review succeeded.
                        ToastUtils.showShort(value.getMsg());
                        if (value.isScuccess()) {
                            try {
                                // 返回下一条待审核的订单id，没有则关闭页面
                                String or_id = new JSONObject(String.valueOf(value.getData())).getString("or_id");
                                // A literal "null", "0" or "0.0" all mean there is no next order;
                                // any other value is taken as the next order's id.
                                if (or_id!=null&&!or_id.equals("null")){
                                    if (!or_id.equals("0")&&!or_id.equals("0.0")){
                                        // The image grid is emptied before the next load, so the
                                        // old order's images are not shown while it loads.
                                        imageUrls.clear();
                                        exampleList.clear();
                                        imageContainer.setData(imageUrls,exampleList);
                                        orderId =  String.valueOf(or_id);
                                        loadData();
                                    }else {
                                        CheckTaskActivity.this.finish();
                                    }
                                }else {
                                    CheckTaskActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                // When the data cannot be parsed, the screen stays on the order
                                // just reviewed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
