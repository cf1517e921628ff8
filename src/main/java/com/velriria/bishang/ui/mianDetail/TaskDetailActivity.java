/*
 * Shows a task's details and, depending on the launch mode, lets the user sign up for the task or
 * submit proof of having done it. open() packs taskid, orderId, type and headpic into the launch
 * bundle. onCreate reads them, adds a TaskDetailFragment and calls loaddata. When the server
 * answers, bindview fills the views and passes the step data to the fragment. The main button then
 * calls submitData in DOTASK mode and signup in any other mode. The fields type, orderId,
 * task_user_id and mtdata start from the extras or as empty and are overwritten when the detail
 * response arrives, so later clicks see server values.
 */
package com.velriria.bishang.ui.mianDetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.me.ReportActivity;
import com.velriria.bishang.ui.me.chat.ChatActivity;
import com.velriria.bishang.ui.task.SuccessTaskActivity;
import com.velriria.bishang.ui.task.TaskDetailFragment;
import com.velriria.bishang.ui.task.TaskResultActivity;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.velriria.bishang.url.ToastUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.TaskItemBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.ImagePickView;
import org.mj.zippo.view.RatingBar;

public class TaskDetailActivity extends BaseActivity {

    /**
     * Launch modes for the "type" extra. DOTASK shows the submission controls and SHOWTASK offers
     * sign-up. AGAINTASK becomes DOTASK in onCreate with ifchongxin set, and SHOWTASKNOBUTTON
     * hides the main button in bindview.
     */
    public static int DOTASK = 1;//做任务
    public static int SHOWTASK = 0;//报名
    public static int AGAINTASK = 7;//重新提交
    public static int SHOWTASKNOBUTTON = 2;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.starTv)
    TextView starTv;
    @BindView(R.id.cateImage)
    ImageView cateImage;
    @BindView(R.id.taskHost)
    TextView taskHost;
    @BindView(R.id.yizhuanTv)
    TextView yizhuanTv;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag0)
    TextView tag0;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskMoney)
    TextView taskMoney;
    @BindView(R.id.taskTime)
    TextView taskTime;

    @BindView(R.id.taskDetailTv)
    TextView taskDetailTv;
    @BindView(R.id.xuanshangStar)
    RatingBar xuanshangStar;
    /**
     * The last task bound by bindview. After a successful submit, submitData copies its id,
     * picture, title and display strings into the result screen's bean.
     */
    TaskBean mtdata;
    @BindView(R.id.taskKeyWord)
    TextView taskKeyWord;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.task_stepDesc)
    EditText taskStepDesc;
    @BindView(R.id.pickView)
    ImagePickView pickView;
    @BindView(R.id.btn)
    SuperButton btn;
    /**
     * Created in onCreate. bindview hands it the task's steps, and submitData reads the uploaded
     * pictures and the required count back from it.
     */
    private TaskDetailFragment taskDetailFragment;
    @BindView(R.id.shouji)
    TextView shouji;
    @BindView(R.id.shoujixh)
    TextView shoujixh;
    @BindView(R.id.lianxi)
    TextView lianxi;
    @BindView(R.id.openlianjie)
    SuperButton openlianjie;
    @BindView(R.id.ms)
    LinearLayout ms;
    @BindView(R.id.renwulianjie)
    TextView renwulianjie;
    @BindView(R.id.guanzhu)
    TextView guanzhu;
    /**
     * Set only for AGAINTASK launches, so bindview labels the button "重新提交" (resubmit) instead of
     * "立即提交" (submit now).
     */
    boolean ifchongxin = false;
    /**
     * Can change after launch: the detail callback switches it to DOTASK when the server reports
     * the task as received.
     */
    private int type;

    private String taskid = "";
    /**
     * Starts from the extras and is replaced by the response's or_id when the task is received;
     * submitData sends it to task_examine.
     */
    private String orderId;
    private String hp = "";
    /**
     * Empty until the detail response arrives, so taps on the follow view before then do nothing.
     */
    String task_user_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing the layout when the keyboard opens, so the focused
        // step description field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "任务详情");
        // getExtras() must not be null; both open() overloads always supply a bundle.
        taskid = getIntent().getExtras().getString("taskid");
        hp = getIntent().getExtras().getString("headpic");

        // A launch without a "type" extra falls back to SHOWTASK, the sign-up mode.
        type = getIntent().getExtras().getInt("type", SHOWTASK);

        // Maps the resubmit mode onto DOTASK so that later checks only test for DOTASK. For
        // example, type 7 leaves ifchongxin true and type 1.
        if (type == AGAINTASK) {
            ifchongxin = true;
            type = DOTASK;
            // This label is overwritten by the DOTASK branch below; the resubmit text returns in
            // bindview through ifchongxin.
            btn.setText("重新提交");
        }

        orderId = getIntent().getExtras().getString("orderId");


        // A null or empty id stops the screen before the fragment is added or any request is sent.
        if (TextUtils.isEmpty(taskid)) {
            ToastUtils.showShort("任务id不能为空");
            finish();
            return;
        }

        // The fragment must exist before loaddata, because bindview calls setData and getStepCount
        // on it.
        taskDetailFragment = TaskDetailFragment.newInstance(taskid, "");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, taskDetailFragment)
                .commit();

        // Both branches show the step section, but only DOTASK lets the user type into the step
        // description.
        if (type == DOTASK) {
            ms.setVisibility(View.VISIBLE);
            taskStepDesc.setEnabled(true);
            btn.setText("提交任务");
        } else {
            taskStepDesc.setEnabled(false);
            ms.setVisibility(View.VISIBLE);
        }
        loaddata();


        TextView rightTextView = titlebar.getRightTextView();
        rightTextView.setText("举报");
        titlebar.getRightTextView().setTextColor(getColorCompat(R.color.black));
        // The title bar's right text opens the report screen for this task id.
        rightTextView.setOnClickListener(v -> ReportActivity.open(taskid));
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty task_user_id shows that the detail response has been handled. The
                // follow request sends the user and task ids, and its reply is only logged.
                if (task_user_id != null && !task_user_id.isEmpty()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("user_id", Environment.getUserID());
                    data.put("task_id", taskid);
                    OKhttptils.post1(TaskDetailActivity.this, Config.follow, data, new OKhttptils.HttpCallBack() {
                        @Override
                        public void success(String response) {
                            Log.d("###", "success登录: " + response);
                        }

                        @Override
                        public void fail(String response) {

                        }
                    });
                }

            }
        });

    }

    /**
     * Requests the task detail on the IO scheduler and handles the reply on the main thread, tied
     * to this activity's lifecycle through bindToLifecycle. Only code 200 is acted on. bindview
     * runs first and sees type as onCreate left it. Then, in any mode other than SHOWTASK and
     * SHOWTASKNOBUTTON, an is_receive of "1" switches the screen to submit mode and takes the
     * order id from the response. Any other value disables the step description.
     */
    private void loaddata() {

        RetrofitManager.getInstance().create(AdminNetManager.class).getTaskDetail(taskid, Environment.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskBean> value) {
                        if (value.getCode() == 200) {
                            bindview(value.getData());
                            if (type != SHOWTASKNOBUTTON && type != SHOWTASK) {
                                if (value.getData().getIs_receive().equals("1")) {
                                    btn.setText("提交任务");
                                    type = DOTASK;
                                    ms.setVisibility(View.VISIBLE);
                                    taskStepDesc.setEnabled(true);
                                    try {
                                        // Any exception during the conversion is swallowed, which
                                        // keeps the orderId from the extras.
                                        orderId = value.getData().getOr_id() + "";
                                    } catch (Exception e) {

                                    }
                                } else {
                                    taskStepDesc.setEnabled(false);
                                }
                            }

                            try {
                                // Same pattern: on failure task_user_id keeps its previous value
                                // and the follow click stays inactive.
                                task_user_id = value.getData().getTask_user_id() + "";
                            } catch (Exception e) {
                            }
                        }
                    }
                });


    }


    /**
     * Posts the task on the EventBus for any registered subscribers, then fills every view from
     * it. It also chooses the button label and the link and chat actions, and finally stores the
     * task in mtdata.
     */
    private void bindview(TaskBean task) {
        EventBus.getDefault().post(task);
        // A later Glide load into the same ImageView replaces this request, so cateImage ends up
        // showing headpic or the logo below.
        Glide.with(this).load(RetrofitManager.basePicUrl + task.getCate_pic()).into(cateImage);

        // An empty headpic, as sent by the three-argument open(), selects the app logo.
        if (hp != null && !hp.equals("") && !hp.isEmpty()) {

            Glide.with(this).load(hp).into(cateImage);
        } else {

            Glide.with(this).load(R.mipmap.logo).into(cateImage);
        }

        // In SpanUtils each style call applies to the segment appended just before it, so only the
        // reward name is colored.
        SpanUtils taskHostStr = new SpanUtils().append("悬赏主:    ")
                .append(task.getReward_name() + "")
                .setForegroundColor(getColorCompat(R.color.colorPrimary));
        // For a profit of 12 and a surplus of 5, this gives "12人已赚到赏金      剩余5个" ("12 people
        // earned the reward, 5 left"), with both numbers in the primary color.
        SpannableStringBuilder builder = new SpanUtils().append(task.getTask_profit() + "")
                .setBold()
                .setForegroundColor(getColorCompat(R.color.colorPrimary))
                .append("人已赚到赏金      ")
                .setBold()
                .setForegroundColor(getColorCompat(R.color.black))
                .append("剩余")
                .append(task.getTask_surplus() + "")
                .setForegroundColor(getColorCompat(R.color.colorPrimary))
                .append("个")
                .create();
        yizhuanTv.setText(builder);

        taskHost.setText(taskHostStr.create());
        tag0.setText(task.getCate_name());
        tag1.setText(task.getTask_keyword());
        shouji.setText(task.getTask_info());
        taskTitle.setText(task.getTask_title());

        // The amount is drawn at 22sp, so a money value of 3.5 shows as a large "3.5" followed by
        // "元" (yuan).
        taskMoney.setText(new SpanUtils().append(task.getTask_money() + "")
                .setFontSize(22, true)
                .append("元")
                .create());
        int color = getResources().getColor(R.color.colorPrimary);

        // Shows "start~show time", with both ends of the range in the primary color.
        taskTime.setText(new SpanUtils().append("任务时间:    ")
                .setBold()
                .setForegroundColor(getColorCompat(R.color.black))
                .append(task.getTask_start_time() + "~")
                .setForegroundColor(color)
                .append(task.getTask_show_time() + "")
                .setForegroundColor(color).create());

        taskDetailTv.setText(task.getTask_describe());
        taskKeyWord.setText(task.getTask_condition());

        // The step images lose their baseUrl prefix, so baseUrl + "upload/a.png" becomes
        // "upload/a.png". The last argument is 1 when the current user published the task and 0
        // otherwise.
        taskDetailFragment.setData(task.getTask_step_desc(),
                task.getTask_step_img().replace(RetrofitManager.baseUrl, ""),
                task.getTask_step_type(),
                task.getIs_receive() + "", type, (String.valueOf(task.getTask_user_id()).equals(Environment.getUserID()) ? 1 : 0));
        // The picker allows one image per step, and the label shows the step count plus one. With
        // 3 steps the maximum is 3 and the label reads "4".
        pickView.setMAX_SIZE(taskDetailFragment.getStepCount());
        shoujixh.setText(taskDetailFragment.getStepCount() + 1 + "");
        // The reward star rating is display-only.
        xuanshangStar.setStar(task.getReward_star());
        xuanshangStar.setClickable(false);
        // Modes outside these three branches keep the label set in onCreate.
        if (type == SHOWTASK) {
            btn.setText("立即报名");
            btn.setEnabled(true);
        } else if (type == DOTASK) {
            if (!ifchongxin) {
                btn.setText("立即提交");
            } else {
                btn.setText("重新提交");
            }
        } else if (type == SHOWTASKNOBUTTON) {
            btn.setVisibility(View.GONE);
        }
        renwulianjie.setText(task.getTask_url() + "");
        // Chatting with oneself is refused. Otherwise the chat opens with the reward name and the
        // peer id "user" + the task's user id.
        lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Environment.getUserID().equals(task.getTask_user_id() + "")) {
                    ToastUtil.show(getApplicationContext(), "不能和自己对话");
                } else {
                    ChatActivity.open(task.getReward_name() + "", "user" + task.getTask_user_id());
                }

            }
        });


        // The link action is chosen once at bind time from is_receive. Unreceived tasks only show
        // the centered "请先报名，再做任务" (sign up first, then do the task) toast.
        if (task.getIs_receive().equals("1")) {
            openlianjie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (task.getTask_url() != null && !task.getTask_url().isEmpty()) {
                        if (!task.getTask_url().toString().startsWith("http://") && !task.getTask_url().toString().startsWith("https://")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://" + task.getTask_url());
                            intent.setData(content_url);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(task.getTask_url());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(getApplicationContext(), "该任务没有任务链接");
                    }
                }
            });
        } else {
            openlianjie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast toast = Toast.makeText(getApplicationContext(), "请先报名，再做任务", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
        mtdata = task;
    }

    /**
     * In DOTASK mode the button closes the keyboard and requires a non-empty step description
     * before calling submitData. Every other mode signs up instead.
     */
    @OnClick({R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                if (type == DOTASK) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(btn.getWindowToken(), 0);
                    }
                    if (TextUtils.isEmpty(taskStepDesc.getText().toString())) {
                        ToastUtils.showShort("请输入任务收集的信息");
                        return;
                    }
                    submitData();
                } else {
                    signup();
                }
                break;
        }
    }

    /**
     * Joins the non-null picture paths from the fragment with commas. A null first item makes the
     * string start with a comma, which is stripped: [null, "a.png", "b.png"] gives ",a.png,b.png"
     * and then "a.png,b.png". The submit request is sent only when the number of paths equals
     * gettypesize(); fewer paths show the "还有未上传的任务截图" (screenshots still missing) toast.
     */
    private void submitData() {
        if (taskDetailFragment.getData().size() > 0) {

            ArrayList<TaskItemBean> items = taskDetailFragment.getData();

            StringBuilder buildertype = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                CharSequence text = items.get(i).getPic();
                if (text != null) {
                    if (i == 0) {
                        buildertype.append(text);
                    } else {
                        buildertype.append(",");
                        buildertype.append(text);
                    }
                }
            }
            String pics;
            if (buildertype.toString().startsWith(",")) {
                pics = buildertype.toString().substring(1, buildertype.toString().length());
            } else {
                pics = buildertype.toString();
            }
            if (pics.isEmpty()) {
                ToastUtil.show(this, "请上传任务截图");
            } else {
                String[] pic = pics.split(",");
                if (taskDetailFragment.gettypesize() > pic.length) {
                    ToastUtil.show(this, "还有未上传的任务截图");
                } else if (taskDetailFragment.gettypesize() == pic.length) {
                    // Sends the typed step description, the comma-joined pictures and orderId for
                    // review.
                    RetrofitManager.getInstance().create(AdminNetManager.class)
                            .task_examine(taskStepDesc.getText().toString(), pics, orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CommonObserver2<CommonResonseBean>() {
                                @Override
                                public void onSuccess(CommonResonseBean value) {
                                    if (value.getCode() == 200) {
                                        ToastUtils.showShort("已成功提交审核,请等待");
                                        // Closes the activities above MainActivity while keeping
                                        // MainActivity, then opens the result screen with a bean
                                        // built from mtdata and the current type.
                                        ActivityUtils.finishToActivity(MainActivity.class,false);

                                        TaskBean tb = new TaskBean();
                                        tb.setOr_id(orderId);
                                        tb.setTask_id(mtdata.getTask_id());
                                        tb.setCate_pic(mtdata.getCate_pic());
                                        tb.setTask_title(mtdata.getTask_title());
                                        tb.setCenterString(mtdata.getCenterString());
                                        tb.setBottomString(mtdata.getBottomString());
                                        TaskResultActivity.open(tb, type);
                                    } else {


                                        ToastUtils.showShort(value.getMsg());
                                    }

                                }
                            });
                }
            }

        } else {
            ToastUtil.show(this, "请上传任务截图");
        }
    }

    /**
     * Takes the user id from the "userid" SharedPreferences key. On code 200 it passes the
     * response data's string form and the task id to the success screen; otherwise it shows the
     * server message.
     */
    private void signup() {
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .signUp(taskid, SPUtils.getInstance().getString("userid")+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode()==200){
                            String s = value.getData().toString();
                            SuccessTaskActivity.open(s,taskid);
                        }else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });

    }
    /**
     * The keyboard is hidden through the button's window token, the same way onPause and the
     * submit click do it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(btn.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(btn.getWindowToken(), 0);
        }
    }

    /**
     * Stores an empty headpic, so bindview shows the app logo in cateImage.
     */
    public static void open(String taskid, int type, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("taskid", taskid);
        bundle.putString("orderId", orderId);
        bundle.putInt("type", type);
        bundle.putString("headpic", "");
        ActivityUtils.startActivity(bundle, TaskDetailActivity.class);
    }

    /**
     * The headpic URL given here is loaded into cateImage in place of the logo.
     */
    public static void open(String taskid, int type, String orderId, String headpic) {
        Bundle bundle = new Bundle();
        bundle.putString("taskid", taskid);
        bundle.putString("orderId", orderId);
        bundle.putInt("type", type);
        bundle.putString("headpic", headpic);
        ActivityUtils.startActivity(bundle, TaskDetailActivity.class);
    }
}
