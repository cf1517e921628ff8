/*
 * Lets a user compose a task and submit it, either as a new task or as an edit of an existing one.
 * The form holds text fields, three pickers and a list of steps. Each step row has an image
 * picker, a text field and a hidden type label holding "0" or "1". The rows are tracked in three
 * parallel lists: addStep appends to them and each row's delete button removes from them. When a
 * TaskBean is passed in, onCreate locks some fields and loadData fetches the task, whose values
 * and step images bindview fills in. Publishing runs the validation in onViewClicked, then
 * submitData uploads local images, uploadData joins the steps into delimited strings and sends
 * them, and showDialog pays the returned order.
 */
package com.velriria.bishang.ui.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velriria.bishang.FloatingService;
import com.velriria.bishang.Logger;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.manager.DataResponsibility;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.AddFenleiActivity;
import com.velriria.bishang.ui.mainFragment.MyReward2Activity;
import com.velriria.bishang.view.PayView;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.WechatPayReq;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.TaskItemBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;
import org.mj.zippo.utils.PickUtils;
import org.mj.zippo.view.ImagePickView1;

/***
 * 发布任务
 */
public class PublishTaskActivity extends MultiStatusActivity {

    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.content1)
    EditText content1;
    @BindView(R.id.taskMoney)
    EditText taskMoney;
    @BindView(R.id.taskNumdd)
    EditText taskNum;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.axh)
    TextView axh;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.pubshBtn)
    Button pubshBtn;
    @BindView(R.id.stepContainer)
    LinearLayout stepContainer;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.mSv)
    ScrollView mSv;
    @BindView(R.id.mLl)
    LinearLayout mLl;
    @BindView(R.id.addOne)
    ImageView addOne;
    @BindView(R.id.checkddday)
    TextView checkddday;
    @BindView(R.id.condition)
    EditText condition;
    @BindView(R.id.lianjie)
    EditText lianjie;
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.shouji)
    EditText shouji;
    /**
     * stepViews, stepTvViews and steptype are parallel: index i in each list belongs to the same
     * step row, in the same order as the rows in stepContainer.
     */
    List<ImagePickView1> stepViews = new ArrayList<>();
    List<TextView> stepTvViews = new ArrayList<>();
    List<TextView> steptype = new ArrayList<>();
    /**
     * Rebuilt on each submit: submitData clears it, and uploadData refills it with the texts of
     * steps whose type label is "1".
     */
    List<String> shili = new ArrayList<>();
    List<Integer> mxh = new ArrayList<>();
    CustomPopWindow mCustomPopWindow;
    private DialogPlus dialogPlus;
    @BindView(R.id.limitText)
    EditText limitText;
    private TaskBean taskBean;
    private String cate;
    /**
     * timeValue and dayValue use -1 to mean "not chosen yet", which onViewClicked rejects. The
     * pickers set them to the chosen index plus one, so a chosen value is 1 to 100.
     */
    private int timeValue = -1;
    private int dayValue = -1;
    /**
     * Uses 0 as "not chosen"; the picker sets it to 1 to 6.
     */
    private int checkValue = 0;
    /**
     * Filled from the "zz" extra in onCreate. After an edit succeeds, the value "sb" decides
     * whether the payment dialog opens instead of the screen closing.
     */
    private String zt = "";
    private String time1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off here and turned back on in onDestroy, so the flag is off only while this
        // screen exists.
        Logger.setDeb(false);
        for (int i = 0; i < 100; i++) {
            mxh.add(i);
        }
        // Stops FloatingService for as long as this screen is in use.
        Intent intent = new Intent(this, FloatingService.class);
        stopService(intent);
        initTitleBarView(titlebar, "发布任务");
        // Both open overloads supply an extras bundle. taskBean is null only when the screen is
        // opened through open(cate, name), and that null is what selects create mode over edit
        // mode throughout the class.
        taskBean = getIntent().getExtras().getParcelable("taskBean");
        zt = getIntent().getExtras().getString("zz");
        time1 = getIntent().getExtras().getString("time");
        // Must run before the userName and addStep calls below, since those use the bound views.
        ButterKnife.bind(this);
        userName.setText(getIntent().getExtras().getString("name"));
        cate = getIntent().getExtras().getString("cate");
        // Every form starts with one ordinary step (type 0). The delete handler in addStep never
        // removes the last remaining row.
        addStep(0);
        time.setOnClickListener(v -> {
            // range(1, 101) yields 100 labels, for 1 to 100 hours. The picker reports a zero-based
            // index, so choosing the third label gives options1 = 2 and timeValue = 3.
            List<String> collect = IntStreams.range(1, 101).mapToObj(index -> index + "小时").collect(Collectors.toList());
            PickUtils.showPickView(this, collect, (options1, options2, options3, v1) -> {
                timeValue = options1 + 1;
                time.setText(timeValue + "");
            });
        });
        day.setOnClickListener(v -> {
            List<String> collect = IntStreams.range(1, 101).mapToObj(index -> index + "天").collect(Collectors.toList());
            PickUtils.showPickView(this, collect, (options1, options2, options3, v12) -> {
                dayValue = options1 + 1;
                day.setText(dayValue + "");
            });
        });
        checkddday.setOnClickListener(v -> {
            // range(1, 7) yields six labels, so checkValue ends up between 1 and 6.
            List<String> collect = IntStreams.range(1, 7).mapToObj(index -> index + "天").collect(Collectors.toList());
            PickUtils.showPickView(this, collect, (options1, options2, options3, v1) -> {
                checkValue = options1 + 1;
                checkddday.setText(checkValue + "");
            });
        });
        // Edit mode: keyword, money, count and display-day cannot be changed. dayValue is set to 0
        // so the "-1 means unchosen" check passes even though the day picker is disabled; the day
        // text is later filled from the "time" extra.
        if (taskBean != null) {
            keyword.setEnabled(false);
            taskMoney.setEnabled(false);
            taskNum.setEnabled(false);
            day.setEnabled(false);
            dayValue = 0;
            loadData();
        }
    }

    private void loadData() {
        // Fetches the task detail by task id and current user id on the io scheduler and handles
        // the result on the main thread. Only a response with code 200 reaches bindview; any other
        // code leaves the form as it is.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .getTaskDetail(taskBean.getTask_id() + "", Environment.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskBean> value) {
                        if (value.getCode() == 200) {
                            bindview(value);
                        }
                    }
                });
    }


    private void bindview(CommonResonseBean<TaskBean> value) {
        // The fetched task is also posted on EventBus for whatever subscribers are registered.
        TaskBean data = value.getData();
        EventBus.getDefault().post(data);
        lianjie.setText(data.getTask_url());
        keyword.setText(data.getTask_keyword());
        title.setText(data.getTask_title());
        taskMoney.setText(data.raw_task_money);
        desc.setText(data.getTask_describe());
        condition.setText(data.getTask_condition());
        taskNum.setText(data.getTask_number() + "");
        // The day field shows the "time" extra passed to open, not a value from the fetched task.
        day.setText(time1);
        shouji.setText(data.getTask_info() + "");
        // Images and types are split on "," and descriptions on "@", the same separators
        // uploadData uses when sending. For example, images "a.jpg,b.jpg", descriptions
        // "open@shoot" and types "0,1" give two step items.
        final String[] stepImages = value.getData().getTask_step_img().split(",");
        final String[] stepDescs = value.getData().getTask_step_desc().split("@");
        final String[] stepTypes = value.getData().getTask_step_type().split(",");

        // Downloads run on a new thread so the network and file work stay off the main thread.
        // View changes are posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<TaskItemBean> taskItemBeans = new ArrayList<>();
                for (int i = 0; i < stepImages.length; i++) {
                    if (!TextUtils.isEmpty(stepImages[i])) {
                        // The index i is kept even when an image entry is empty, so descriptions
                        // and types stay aligned with their original position. A missing
                        // description becomes "", but stepTypes must have an entry for every image
                        // position.
                        TaskItemBean taskItemBean = new TaskItemBean(stepImages[i], i < stepDescs.length ? stepDescs[i] : "",
                                stepTypes[i]);
                        taskItemBeans.add(taskItemBean);
                    }
                }
                // The first item fills the step row created in onCreate. Each later item first
                // posts an addStep of its type; a type other than "0" or "1" posts no new row.
                for (int i = 0; i < taskItemBeans.size(); i++) {
                    TaskItemBean taskItemBean = taskItemBeans.get(i);
                    if (i != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (taskItemBean.getType().equals("0")) {
                                    addStep(0);
                                } else if (taskItemBean.getType().equals("1")) {
                                    addStep(1);
                                }

                            }
                        });
                    }
                    try {
                        String urlPath = taskItemBean.getUrl();
                        // Relative image paths get the basePicUrl prefix before the request is
                        // made.
                        if (!urlPath.contains(RetrofitManager.basePicUrl)) {
                            urlPath = RetrofitManager.basePicUrl + urlPath;
                        }
                        URL url = new URL(urlPath);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // The connect timeout is 6 × 1000 = 6000 ms.
                        conn.setConnectTimeout(6 * 1000);
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream inSream = conn.getInputStream();

                            Bitmap bitmap = BitmapFactory.decodeStream(inSream);
                            if (bitmap != null) {
                                // Posted after the item's addStep runnable. Both go through the
                                // main thread's queue in order, so the "last entry" in each list
                                // is the row just added for this item. The bitmap is saved to a
                                // local file, and that file path is shown in the picker.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            taskItemBean.setUrl(saveBitmap(bitmap));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        stepViews.get(stepViews.size() - 1).addImage(taskItemBean.getUrl());
                                        stepTvViews.get(stepTvViews.size() - 1).setText(taskItemBean.getTitle());
                                        steptype.get(steptype.size() - 1).setText(taskItemBean.getType());
                                    }
                                });
                            }
                            // The stream is also written under external storage, named after the
                            // URL plus ".jpg". The canonical-path check must pass first; if it
                            // fails, the IOException ends only this item.
                            File baseDir = android.os.Environment.getExternalStorageDirectory();
                            File outFile = new File(baseDir, urlPath + ".jpg");
                            if (!isWithinDirectory(baseDir, outFile)) {
                                throw new IOException("图片路径无效");
                            }
                            //保存在手机本地
                            readAsFile(inSream, outFile);
                            taskItemBean.setUrl(android.os.Environment.getExternalStorageDirectory() + "/" + urlPath + ".jpg");
                            stepViews.get(stepViews.size() - 1).addImage(taskItemBean.getUrl());
                        } else {
                            // A non-200 response throws here; the throw is caught below, so the
                            // loop goes on with the next item.
                            throw new RuntimeException("请求url失败");
                        }
                    } catch (Exception e) {
                        // A failure on one item is only printed; the remaining items are still
                        // processed.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 保存图片到本地
     */

    public String saveBitmap(Bitmap bitmap) throws IOException {
        // Writes the bitmap as JPEG at quality 100 into external storage under /msg/head, creating
        // that directory if needed. The file name is the current time in milliseconds plus ".jpg".
        // Exceptions while writing are printed, and the path is still returned.
        String filename = null;
        String conversationID = System.currentTimeMillis() + ".jpg";
        String filepath = null;
        File file = null;
        FileOutputStream fos = null;
        filepath = android.os.Environment.getExternalStorageDirectory() + "/msg" + "/head";
        file = new File(filepath);

        if (!file.exists()) {
            file.mkdirs();

        }

        System.out.println(filepath + "\n" + file);
        try {
            filename = conversationID;
            file = new File(filepath, filename);
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getPath();
    }

    /**
     * Canonical paths resolve ".." and links before the two are compared. A separator is appended
     * so that a base of "/data" does not accept "/data2/x". For example, base "/s/0" and file
     * "/s/0/../x.jpg" resolve to "/s/x.jpg", which fails the prefix test.
     */
    private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both the output and
     * the caller's input stream.
     */
    public static void readAsFile(InputStream inSream, File file) throws Exception {
        FileOutputStream outStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inSream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inSream.close();
    }


    @Override
    public int getContentView() {
        return R.layout.activity_publish_task;

    }

    /**
     * Edit entry point. The types argument is stored as "zz" and cate is stored empty, so
     * onViewClicked refuses to publish until a category is chosen through userName.
     */
    public static void open(TaskBean o, String time, String types) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("taskBean", o);
        bundle.putString("zz", types);
        bundle.putString("time", time);
        bundle.putString("cate", "");
        bundle.putString("name", "");
        ActivityUtils.startActivity(bundle, PublishTaskActivity.class);
    }

    /**
     * Create entry point. With no taskBean, the "zz" and "time" extras are absent.
     */
    public static void open(String cate, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("cate", cate);
        bundle.putString("name", name);
        ActivityUtils.startActivity(bundle, PublishTaskActivity.class);
    }

    /**
     * Shows a bottom sheet from dialog_view_upmoney whose two payment options just dismiss it.
     */
    public void showDialog() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(android.R.color.transparent)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHolder(new ViewHolder(R.layout.dialog_view_upmoney))
                .setExpanded(false)
                .create();
        View holderView = dialog.getHolderView();
        holderView.findViewById(R.id.zhifubao).setOnClickListener(v -> {
            dialog.dismiss();
        });
        holderView.findViewById(R.id.weixin).setOnClickListener(v -> {
            dialog.dismiss();
        });

        holderView.findViewById(R.id.pushTv).setOnClickListener(v -> {
        });
        dialog.show();
    }

    @OnClick({R.id.userName, R.id.pubshBtn})
    public void onViewClicked(View view) {
        // Validation stops at the first failing check and shows a toast; submitData runs only when
        // every check passes.
        switch (view.getId()) {
            case R.id.pubshBtn:
                if (TextUtils.isEmpty(title.getText().toString())) {
                    ToastUtils.showShort("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(cate)) {
                    ToastUtils.showShort("请选择类别");
                    return;
                }
                if (TextUtils.isEmpty(desc.getText().toString())) {
                    ToastUtils.showShort("请输入任务描述");
                    return;
                }
                if (TextUtils.isEmpty(condition.getText().toString())) {
                    ToastUtils.showShort("请输入报名条件");
                    return;
                }
                if (TextUtils.isEmpty(taskMoney.getText().toString())) {
                    ToastUtils.showShort("请输入任务单额");
                    return;
                }
                if (TextUtils.isEmpty(taskNum.getText().toString())) {
                    ToastUtils.showShort("请输入任务数量");
                    return;
                }
                if (timeValue == -1) {
                    ToastUtils.showShort("请选择接任务时效");
                    return;
                }
                if (dayValue == -1) {
                    ToastUtils.showShort("请选择展示任务时效");
                    return;
                }
                if (checkValue == 0) {
                    ToastUtils.showShort("请选择审核时间");
                    return;
                }
                if (TextUtils.isEmpty(keyword.getText().toString())) {
                    ToastUtils.showShort("请输入关键词");
                    return;
                }
                if (TextUtils.isEmpty(shouji.getText().toString().trim())) {
                    ToastUtils.showShort("请填写收集信息");
                    return;
                }

                // Every step needs at least one image. The message uses index + 1, so the second
                // row (i = 1) is reported as step 2.
                for (int i = 0; i < stepViews.size(); i++) {
                    if (stepViews.get(i).getDatas().size() == 0) {
                        ToastUtils.showShort(String.format("请先选择步骤%s图片", i + 1));
                        return;
                    }
                }

                for (int i = 0; i < stepTvViews.size(); i++) {
                    if (TextUtils.isEmpty(stepTvViews.get(i).getText())) {
                        ToastUtils.showShort(String.format("请输入步骤%s文字内容", i + 1));
                        return;
                    }
                }
                // At least one step must carry type "1". uploadData checks the same rule again on
                // the joined type string.
                boolean have = false;
                for (int i = 0; i < steptype.size(); i++) {
                    if (steptype.get(i).getText().toString().trim().equals("1")) {
                        have = true;
                    }
                }
                if (!have) {
                    ToastUtils.showShort("任务步骤中至少添加一步收集截图");
                    return;
                }
                submitData();
                break;
            case R.id.userName:
                Bundle b = new Bundle();
                b.putString("type", "xg");
                // Opens the category picker with request code 100; the result is read in
                // onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), AddFenleiActivity.class).putExtras(b), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 101 is checked, not the request code. A null Intent is ignored;
        // otherwise the returned "id" becomes cate and "name" is shown.
        if (resultCode == 101) {
            if (data == null) return;
            cate = data.getStringExtra("id");
            userName.setText(data.getStringExtra("name"));
        }
    }

    private void submitData() {
        shili.clear();
        ArrayList<File> files = new ArrayList<>();
        // Flattens every image path of every step, in step order and then in picker order, and
        // keeps only those not starting with "http". Those local files are uploaded, and
        // uploadData relies on the same order when it indexes the result.
        List<File> list = StreamSupport.stream(stepViews).map(ImagePickView1::getDatas).flatMap(StreamSupport::stream).filter(str -> !str.startsWith("http")).map(path -> new File(path)).collect(Collectors.toList());
        files.addAll(list);
        prompDialog.showLoading("请等待");

        DataResponsibility.getInstance()
                .uploadImages(files, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        prompDialog.showLoading("请等待");
                        uploadData(value.getData());
                        LogUtils.e(value);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        ToastUtils.showShort("上传失败,请重试");
                        return true;
                    }
                });
    }

    private void uploadData(String data) {

        // Step texts are joined with "@", types with "," and the texts of type-"1" steps with "@".
        // For example, steps ("open app", 0) and ("shoot", 1) give "open app@shoot", "0,1" and
        // "shoot".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stepTvViews.size(); i++) {
            CharSequence text = stepTvViews.get(i).getText();
            if (i == 0) {
                builder.append(text);
            } else {
                builder.append("@");
                builder.append(text);
            }
        }
        StringBuilder buildertype = new StringBuilder();
        for (int i = 0; i < steptype.size(); i++) {
            CharSequence text = steptype.get(i).getText().toString().trim();
            if (i == 0) {
                buildertype.append(text);
            } else {
                buildertype.append(",");
                buildertype.append(text);
            }
        }
        for (int i = 0; i < steptype.size(); i++) {
            if (steptype.get(i).getText().toString().trim().equals("1")) {
                shili.add(stepTvViews.get(i).getText().toString());

            }
        }
        StringBuilder buildershili = new StringBuilder();
        for (int i = 0; i < shili.size(); i++) {
            CharSequence text = shili.get(i);
            if (i == 0) {
                buildershili.append(text);
            } else {
                buildershili.append("@");
                buildershili.append(text);
            }
        }
        if (!buildertype.toString().contains("1")) {
            ToastUtils.showShort("任务步骤中至少添加一步收集截图");
            return;
        }
        StringBuilder imagesBuild = new StringBuilder();
        // The upload result is split on ",", one entry per uploaded image in step order. A step
        // takes the entry of its first image unless that image already starts with baseUrl.
        // Only the first image of each step is sent.
        String[] split = data.split(",");
        // Trace: step A has local images p1 and p2, step B has one image starting with baseUrl,
        // and the upload returned "u1,u2". For i = 0, s = split[0] = u1 and uploaded becomes 2.
        // For i = 1, s is B's own path and uploaded stays 2. getDatas().get(0) relies on the
        // per-step image check in onViewClicked.
        int uploaded = 0;
        for (int i = 0; i < stepViews.size(); i++) {
            ImagePickView1 imagePickView = stepViews.get(i);
            String path = imagePickView.getDatas().get(0);
            String s;
            if (path.startsWith(RetrofitManager.baseUrl)) {
                s = path;
            } else {
                s = split[uploaded];
            }
            uploaded += StreamSupport.stream(imagePickView.getDatas()).filter(str -> !str.startsWith("http")).count();
            if (i == 0) {
                imagesBuild.append(s);
            } else {
                imagesBuild.append(",");
                imagesBuild.append(s);
            }
        }
        // The endpoint path is passed as the last argument: "task/reward_save" when editing,
        // "task/task_insert" otherwise.
        String url = "task/task_insert";
        if (taskBean != null) {
            url = "task/reward_save";
        }
        if (taskBean != null) {
            // Edit request: it sends no money, count or dayValue, but does send the task id. On
            // code 200 it either opens payment (zt is "sb") or shows a toast and closes; any other
            // code shows the server message.
            RetrofitManager.getInstance()
                    .create(AdminNetManager.class)
                    .editTask(Environment.getUserID(), title.getText().toString(), desc.getText().toString(),
                            cate, condition.getText().toString(), keyword.getText().toString(), timeValue + "",
                            builder.toString(), imagesBuild.toString().replace(RetrofitManager.basePicUrl, ""),
                            taskBean == null ? null : taskBean.getTask_id() + "", checkValue, lianjie.getText().toString(), buildertype.toString(), shouji.getText().toString(), buildershili.toString(), url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                        @Override
                        public void onSuccess(CommonResonseBean<OrderBean> value) {
                            if (value.getCode() == 200) {
                                if (zt.equals("sb")) {
                                    ToastUtils.showShort("请支付金额");
                                    showDialog(value.getData());
                                } else {
                                    ToastUtils.showShort("修改成功");
                                    PublishTaskActivity.this.finish();
                                }
                            } else {
                                ToastUtils.showShort(value.getMsg());
                            }
                        }
                    });
        } else {
            // Create request: it includes money, count and dayValue. taskBean is null in this
            // branch, so the id argument is null and a code-200 reply always falls through to the
            // payment dialog.
            RetrofitManager.getInstance()
                    .create(AdminNetManager.class)
                    .publicTask(Environment.getUserID(), title.getText().toString(), desc.getText().toString(),
                            cate, condition.getText().toString(), taskMoney.getText().toString(), taskNum.getText().toString(),
                            keyword.getText().toString(), timeValue + "", dayValue + "",
                            builder.toString(), imagesBuild.toString().replace(RetrofitManager.basePicUrl, ""),
                            taskBean == null ? null : taskBean.getTask_id() + "", checkValue, lianjie.getText().toString(), buildertype.toString(), shouji.getText().toString(), buildershili.toString(), url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                        @Override
                        public void onSuccess(CommonResonseBean<OrderBean> value) {
                            if (value.getCode() == 200) {
                                if (taskBean != null && !zt.equals("sb")) {
                                    ToastUtils.showShort("修改成功");
                                    PublishTaskActivity.this.finish();
                                } else {
                                    ToastUtils.showShort("请支付金额");
                                    showDialog(value.getData());
                                }
                            } else {
                                ToastUtils.showShort(value.getMsg());
                            }
                        }
                    });
        }

    }

    private void showDialog(OrderBean data) {
        // Kept in dialogPlus as well as the local variable. payType starts as "1" and is a
        // one-element array so the PayView listener lambda can change it.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.fenqidialog_layout))
                .setExpanded(false)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        DialogPlus dialog = dialogPlus;
        View holderView = dialog.getHolderView();
        PayView payView = holderView.findViewById(R.id.payView);
        final String[] payType = {"1"};
        payView.setOnPayTypeChangeListener(type -> {
            payType[0] = type + "";
        });
        PublishTaskActivity activity = this;
        holderView.findViewById(R.id.confim_pay).setOnClickListener(v -> {
            // Stores "xiugai" = "1" in SPUtils before any payment branch runs.
            SPUtils.getInstance().put("xiugai", "1");
            // For payType "3", a non-cancelable confirmation showing data.getMoney() must be
            // accepted before task_pay is sent. Every other type calls task_pay at once.
            if (payType[0].equals("3")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("确认余额支付" + data.getMoney() + "元？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RetrofitManager.getInstance()
                                .create(AdminNetManager.class)
                                .task_pay(data.getOrdernumber(), data.getMoney(), payType[0], 2, Environment.getUserID())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonObserver2<PayBean>() {
                                    @Override
                                    public void onSuccess(PayBean value) {
                                        LogUtils.e("支付大大大大" + value);
                                        if (value != null && value.isSuccess()) {
                                            finish();
                                            // After success, the stack is cleared down to
                                            // MainActivity (which is itself kept), and then
                                            // MyReward2Activity is opened.
                                            ActivityUtils.finishToActivity(MainActivity.class, false);
                                            ActivityUtils.startActivity(MyReward2Activity.class);
                                            ToastUtils.showShort(value.msg);
                                        } else {
                                            ToastUtils.showShort(value.msg);
                                        }
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.setCancelable(false);
                builder.create().show();
            } else {
                RetrofitManager.getInstance()
                        .create(AdminNetManager.class)
                        .task_pay(data.getOrdernumber(), data.getMoney(), payType[0], 2, Environment.getUserID())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<PayBean>() {
                            @Override
                            public void onSuccess(PayBean value) {
                                LogUtils.e("支付大大大大" + value);
                                if (value != null && value.isSuccess()) {
                                    // Type "1" hands the returned alipay string to Pay.alipay and
                                    // Pay.WECHETPAY hands the weixin string to Pay.wechatPay. Any
                                    // other type is treated as already paid and navigates right
                                    // away.
                                    if (payType[0].equals("1")) {
                                        Pay.alipay(value.getAlipay_pay(), new AliPayReq2.OnAliPayListener() {
                                            @Override
                                            public void onPaySuccess(String resultInfo) {
                                                ToastUtils.showShort("支付成功");
                                                ActivityUtils.finishToActivity(MainActivity.class, false);
                                                ActivityUtils.startActivity(MyReward2Activity.class);
                                            }

                                            @Override
                                            public void onPayFailure(String resultInfo) {
                                                ToastUtils.showShort("支付失败");
                                            }

                                            @Override
                                            public void onPayConfirmimg(String resultInfo) {

                                            }

                                            @Override
                                            public void onPayCheck(String status) {

                                            }
                                        });
                                    } else if (payType[0].equals(Pay.WECHETPAY)) {
                                        Pay.wechatPay(value.getWeixin_pay(), new WechatPayReq.OnWechatPayListener() {
                                            @Override
                                            public void onPaySuccess(int errorCode) {
                                                ToastUtils.showShort("支付成功");
                                                ActivityUtils.getTopActivity().finish();
                                                ActivityUtils.finishToActivity(MainActivity.class, false);
                                                ActivityUtils.startActivity(MyReward2Activity.class);
                                            }

                                            @Override
                                            public void onPayFailure(int errorCode) {
                                                //支付失败
                                                if (errorCode == -2) {
                                                    ToastUtils.showShort("用户取消支付");
                                                } else {
                                                    ToastUtils.showShort("支付失败+" + errorCode);
                                                }
                                            }
                                        });
                                    } else {
                                        finish();
                                        ActivityUtils.finishToActivity(MainActivity.class, false);
                                        ActivityUtils.startActivity(MyReward2Activity.class);
                                        ToastUtils.showShort(value.msg);

                                    }
                                } else {
                                    ToastUtils.showShort(value.msg);
                                }
                            }
                        });
            }
        });
        dialog.show();
        payView.findView();
    }

    public void addStep(int types) {
        // The row is inflated with attachToRoot false and then added, so getChildCount already
        // includes it. Its number mxh1 is the 1-based count, and axh shows the number the next row
        // would get (count + 1).
        View view = LayoutInflater.from(this).inflate(R.layout.step_layout1, stepContainer, false);
        stepContainer.addView(view);
        ImagePickView1 imagePickView = view.findViewById(R.id.pickView);
        TextView taskStepDesc = view.findViewById(R.id.task_stepDesc);
        TextView tvtype = view.findViewById(R.id.tvtype);
        TextView mxh1 = view.findViewById(R.id.mxh);
        mxh1.setText(stepContainer.getChildCount() + "");
        axh.setText((stepContainer.getChildCount() + 1) + "");
        taskStepDesc.setTextSize(16f);
        if (types == 0) {
            taskStepDesc.setHint("请输入任务步骤说明");
        } else {
            taskStepDesc.setHint("请输入收集截图说明");
        }
        // The type label holds "0" or "1" as text; validation and uploadData read it back through
        // steptype.
        tvtype.setText(String.valueOf(types));
        view.findViewById(R.id.deleteIv).setOnClickListener(v -> {
            // Deleting works only while more than one row exists. The same view objects are
            // removed from all three lists, so they stay parallel. Remaining rows are renumbered
            // 1..n: deleting row 2 of 3 leaves rows 1 and 2, and axh shows 3.
            if (stepContainer.getChildCount() > 1) {
                stepContainer.removeView(view);
                stepViews.remove(imagePickView);
                stepTvViews.remove(taskStepDesc);
                steptype.remove(tvtype);
                for (int i = 0; i < stepContainer.getChildCount(); i++) {
                    TextView m = stepContainer.getChildAt(i).findViewById(R.id.mxh);
                    m.setText((i + 1) + "");
                }
                axh.setText((stepContainer.getChildCount() + 1) + "");
            }
        });
        // Appending last keeps the new row at the end of every list, which bindview's "last entry"
        // lookups depend on.
        stepViews.add(imagePickView);
        stepTvViews.add(taskStepDesc);
        steptype.add(tvtype);
    }

    @OnClick(R.id.addOne)
    public void onViewClicked() {
        // The popup is built from buzhou_item, wired by handleLogic, and centered over mLl with
        // the background dimmed to 0.7. mCustomPopWindow is assigned after wiring, but the
        // listener reads it only at click time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.buzhou_item, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(mLl,
                        Gravity.CENTER,
                        0,
                        0);
    }

    private void handleLogic(View contentView) {
        // Each click first dismisses the popup. buzhou and bz add an ordinary step (type 0); shili
        // and sl add a type-"1" step.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }


                switch (v.getId()) {
                    case R.id.buzhou:
                        addStep(0);
                        break;
                    case R.id.shili:
                        addStep(1);
                        break;
                    case R.id.bz:
                        addStep(0);
                        break;
                    case R.id.sl:
                        addStep(1);
                        break;
                }


            }
        };

        contentView.findViewById(R.id.buzhou).setOnClickListener(listener);
        contentView.findViewById(R.id.shili).setOnClickListener(listener);
        contentView.findViewById(R.id.bz).setOnClickListener(listener);
        contentView.findViewById(R.id.sl).setOnClickListener(listener);

    }


    @Override
    protected void onDestroy() {
        // Restores the Logger flag that onCreate turned off.
        Logger.setDeb(true);
        super.onDestroy();

    }
}
