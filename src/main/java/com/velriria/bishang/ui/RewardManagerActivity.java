/*
 * Shows a management screen for one reward task whose id arrives in the launching intent, along
 * with optional "who" and "type" extras. Each time the screen resumes it fetches a
 * TaskSummaryBean, fills the counters and title, wires the remaining-quota and remaining-time
 * dialogs, and rebuilds a six-tile action grid. The dialogs submit through changeData or
 * changeTime, and a successful reply calls loadData again. The fields taskId, datas, ifzanting,
 * type and who are shared between the network callbacks and the tile click handlers. onCreate must
 * read the extras before onResume, because loadData and every tile use taskId.
 */
package com.velriria.bishang.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.velriria.bishang.Logger;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.task.TaskSummaryBean;
import com.velriria.bishang.ui.mainFragment.SendPackedActivity;
import com.velriria.bishang.ui.me.MyTaskActivity;
import com.velriria.bishang.ui.me.PayActivity;
import com.velriria.bishang.ui.me.PayBundle;
import com.velriria.bishang.ui.task.PublishTaskActivity;
import com.velriria.bishang.ui.task.ToppingActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.AvoidOnResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardManagerActivity extends MultiStatusActivity {
    @BindView(R.id.bottomBtn)
    TextView bottomBtn;
    @BindView(R.id.titleStv)
    SuperTextView titleStv;
    @BindView(R.id.signUpTv)
    TextView signUpTv;
    @BindView(R.id.passTv)
    TextView passTv;
    @BindView(R.id.noPassTv)
    TextView noPassTv;
    @BindView(R.id.noCheckTv)
    TextView noCheckTv;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    AlertDialog alertDialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    String taskId;
    TaskSummaryBean datas;

    private String who;

    /**
     * Starts the screen with an empty "who" and type 100, so the owner branches run and the type 4
     * checks never block.
     */
    public static void open(String taskId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("who","");
        bundle.putInt("type", 100);
        ActivityUtils.startActivity(bundle, RewardManagerActivity.class);
    }

    /**
     * Same as the single-argument open, except the caller's type reaches the tile checks, where a
     * value of 4 blocks topping and red packets.
     */
    public static void open(String taskId, int type)
    {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("who","");
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, RewardManagerActivity.class);

    }

    /**
     * A non-empty who makes onCreate clear the right title text and sends the topping and
     * red-packet tiles down their restricted branches.
     */
    public static void open(String taskId,String who)
    {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("who",who);
        bundle.putInt("type", 100);
        ActivityUtils.startActivity(bundle, RewardManagerActivity.class);
    }


    /**
     * Puts only taskId in the extras. onCreate then reads type as 0, the Bundle.getInt default,
     * and who as null, which the emptiness check treats like "".
     */
    public static void openForResult(Fragment fragment, String taskId, AvoidOnResult.Callback callBack)
    {
        AvoidOnResult mAvoidOnResult = new AvoidOnResult(fragment);
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(Utils.getApp(), RewardManagerActivity.class);
        mAvoidOnResult.startForResult(intent, callBack);
    }





    /**
     * Supplies the layout resource for MultiStatusActivity to inflate.
     */
    @Override public int getContentView() {
        return R.layout.activity_reward_manager;
    }


/**
 * Mirrors whether the last fetched task_state was 4. It picks the label and icon of the second
 * grid tile.
 */
boolean ifzanting=false;
/**
 * Holds the launch type. Topping and red packets are refused when it is 4, independent of the
 * server state.
 */
int type=100;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // ButterKnife.bind must run after super.onCreate has set the content view, and before
        // loadData touches any bound view.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "悬赏详情管理");
        // getExtras() is assumed non-null. Every open variant attaches a Bundle.
        taskId = getIntent().getExtras().getString("taskId");
       type = getIntent().getExtras().getInt("type");
        try {
            // A missing "who" key gives null rather than throwing, and the check below handles
            // null the same as "".
            who=getIntent().getExtras().getString("who");
        }catch (Exception e){
            who="";
        }

        if (who==null||who.equals("")||who.isEmpty()){
            titleStv.setRightString("修改");
        }else {

            titleStv.setRightString("");
        }

        // One Drawable instance is shared as the bottom icon of both numberTv and timeTv. It is
        // sized to dip2px(this, 30) on each side.
        Drawable d = ContextCompat.getDrawable(this, R.mipmap.add002);

        d.setBounds(0, 0, Logger.dip2px(this, 30), Logger.dip2px(this, 30));

        numberTv.setCompoundDrawables(null, null, null, d);

        timeTv.setCompoundDrawables(null, null, null, d);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after returning from the edit, pay,
        // topping or task-list screens.
        loadData();
    }

    private void loadData()
    {
        // The request runs on the io scheduler, and results are observed on the main thread so the
        // callback can update views directly.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .reward_rule(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<TaskSummaryBean>>()
                {
                    @Override public void onSuccess(CommonResonseBean<TaskSummaryBean> value)
                    {
                        if (value.isScuccess())
                        {
                            TaskSummaryBean data = value.getData();
                            // datas keeps the same summary object for the tile handlers, which run
                            // later and test its task_state.
                            datas=value.getData();
                            if (data.getTask_state()==4){
                                ifzanting=true;
                            }else {
                                ifzanting=false;
                            }

                            // The grid is rebuilt on each load because the pause tile's text and
                            // icon depend on the ifzanting value just computed.
                            initRecyclerView();
                            // The audit button appears only when some orders are still waiting for
                            // review. For example, notexamine 3 shows it labelled with that count.
                            if (data.getTaskorder_notexamine() == 0)
                            {
                                bottomBtn.setVisibility(View.GONE);
                            }
                            else
                            {
                                bottomBtn.setVisibility(View.VISIBLE);
                            }

                            titleStv.setLeftString(data.getTask_title());

                            // Editing is allowed only when both the pending-review count and the
                            // sign-up count are zero. With notexamine 0 and sign 2, the right
                            // title text is cleared instead.
                            if (("" + data.getTaskorder_notexamine()).equals("0") && ("" + data.getTaskorder_sign()).equals("0")) {
                                titleStv.getRightTextView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TaskBean taskBean = new TaskBean();
                                        // taskId must be a decimal integer string, or parseInt
                                        // throws inside the click handler.
                                        taskBean.setTask_id(Integer.parseInt(taskId));
                                        PublishTaskActivity.open(taskBean, data.getTask_show_time() + "", "qt");
                                    }
                                });
                            } else {
                                titleStv.setRightString("");
                            }

                            passTv.setText(data.getTaskorder_via() + "");
                            noPassTv.setText(data.getTaskorder_notvia() + "");
                            noCheckTv.setText(data.getTaskorder_notexamine() + "");
                            bottomBtn.setText(String.format("审核(%s)", data.getTaskorder_notexamine()));
                            signUpTv.setText(data.getTaskorder_sign() + "");
                            numberTv.setText("剩余名额" + data.getTask_surplus());
                            timeTv.setText("剩余时间" + data.getTask_show_time());

                                // These lambdas replace the ButterKnife click binding on numberTv
                                // and timeTv. They are set again on each load, so they read the
                                // latest data.
                                numberTv.setOnClickListener(v ->
                                {
                                    // task_state 3 blocks both the quota and time dialogs with the
                                    // same toast.
                                    if (data.getTask_state()==3){
                                        ToastUtils.showShort("悬赏已完成，不能使用");
                                        return;
                                    }

                                    // AlertDialog inflates its custom view only when shown, so
                                    // findViewById is called after show(). Called earlier, it
                                    // would return null.
                                    alertDialog = new AlertDialog.Builder(RewardManagerActivity.this)
                                            .setView(R.layout.input)
                                            .setMessage("请输入用户数量")
                                            .setPositiveButton("确定", (dialog1, which) -> {

                                                // Reads through the alertDialog field, which always
                                                // refers to the most recently opened dialog.
                                                EditText et1 = alertDialog.findViewById(R.id.userNmaeEt);
                                                String numberStr = et1.getText().toString();
                                                // The entered count travels as task_number, with
                                                // every other field null. The "me" type makes
                                                // changeData open the pay screen from the returned
                                                // order.
                                                changeData(null, null, null, null, numberStr, null, null, null, null, null,"me");

                                            }).setNegativeButton("取消", null).show();
                                    EditText et = alertDialog.findViewById(R.id.userNmaeEt);
                                    // Setting the number input type limits the keyboard to digits.
                                    // It does not stop the user from confirming an empty field.
                                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    et.setHint("请输入用户数量");
                                });

                                timeTv.setOnClickListener(v ->
                                {
                                    if (data.getTask_state()==3){
                                        ToastUtils.showShort("悬赏已完成，不能使用");
                                        return;
                                    }

                                    alertDialog = new AlertDialog.Builder(RewardManagerActivity.this)
                                            .setView(R.layout.input)
                                            .setMessage("请输入添加的天数数量")
                                            .setPositiveButton("确定", (dialog1, which) -> {

                                                EditText et1 = alertDialog.findViewById(R.id.userNmaeEt);
                                                // A digit string beyond int range, such as
                                                // "3000000000", makes the parseInt below throw
                                                // NumberFormatException.
                                                String days = et1.getText().toString();
                                                // Parsing and re-stringifying normalizes the digits.
                                                // For example, "007" is sent as "7". An empty field
                                                // is sent as it is, and the server refuses it.
                                                changeTime(null, null, null, null, null, null,null, days.isEmpty() ? days : Integer.parseInt(days) + "", null, null,"sj");

                                            }).setNegativeButton("取消", null).show();
                                    EditText et = alertDialog.findViewById(R.id.userNmaeEt);
                                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    et.setHint("请输入添加的天数数量");
                                });

                        }
                        else
                        {
                            // Any non-success reply switches the multi-status view to its error
                            // state and leaves the previous texts in place.
                            multipleStatusView.showError();
                        }
                    }
                });
    }

    /**
     * The request carries only taskId and task_show_time, here the day count. task_number is read
     * only to build the pay title on the "me" path, and type selects what happens after the reply.
     */
    public void changeTime(final String task_title, final String task_describe, final String task_cate_id, final String task_condition
            , final String task_number, final String task_keyword, String task_end_time, String task_show_time, final String task_step_desc, final String task_step_img,String type) {
        prompDialog.showLoading("");
        RetrofitManager.getInstance().create(AdminNetManager.class).add_task_time(taskId,  task_show_time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<OrderBean> value) {

                        // Unlike changeData, this shows the server message whatever the result.
                        ToastUtils.showShort(value.getMsg());

                        // "sj" needs nothing after the reply beyond the reload below. "me" builds
                        // a payment request from the returned order.
                        if (type.equals("sj")){

                        }else {
                            if (type.equals("me")){

                                try {

                                    String ordernumber = value.getData().getOrdernumber();

                                    PayBundle payBundle=new PayBundle();
                                    // Money arrives as a string. A missing order or unparsable
                                    // amount throws, the catch swallows it, and the pay screen
                                    // simply is not opened.
                                    payBundle.money=Float.parseFloat(value.getData().getMoney());
                                    payBundle.title="增加了"+task_number+"人";
                                    payBundle.orderNumber=ordernumber;
                                    PayActivity.open(payBundle);
                                }catch (Exception e){


                                }

                            }

                        }

                        // The screen reloads only on success, so a refused change leaves the shown
                        // values as they were.
                        if (value.isScuccess())
                        {
                            loadData();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //显示或者隐藏输入法

                        // Hides the soft keyboard through the activity window's token after the
                        // dialog interaction.
                        imm.hideSoftInputFromWindow(timeTv.getWindowToken(), 0); //强制隐藏键盘
                    }
                });
    }

    /**
     * 悬赏管理-重新编辑，提交修改后的任务信息
     */

    public void changeData(final String task_title, final String task_describe, final String task_cate_id, final String task_condition
            , final String task_number, final String task_keyword, String task_end_time, String task_show_time, final String task_step_desc, final String task_step_img,String type) {
        // Sends taskId and the current user id from Environment together with every task field.
        // Callers pass null for the fields they are not changing.
        prompDialog.showLoading("");
        RetrofitManager.getInstance().create(AdminNetManager.class).rewardManager(taskId, Environment.getUserID(), task_title, task_describe
                , task_cate_id, task_condition, task_number, task_keyword, task_end_time, task_show_time, task_step_desc, task_step_img)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<OrderBean> value) {

                        // Same post-reply branching as changeTime. With "me", the title reads
                        // "增加了" followed by the entered count and "人".
                        if (type.equals("sj")){

                        }else {
                            if (type.equals("me")){

                                try {

                                    String ordernumber = value.getData().getOrdernumber();

                                    PayBundle payBundle=new PayBundle();
                                    payBundle.money=Float.parseFloat(value.getData().getMoney());
                                    payBundle.title="增加了"+task_number+"人";
                                    payBundle.orderNumber=ordernumber;
                                    PayActivity.open(payBundle);
                                }catch (Exception e){


                                }

                            }

                        }

                        if (value.isScuccess())
                        {
                            // Reloading refreshes the remaining-quota text after a successful
                            // change.
                            loadData();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //显示或者隐藏输入法

                        imm.hideSoftInputFromWindow(timeTv.getWindowToken(), 0); //强制隐藏键盘
                    }
                });
    }

    final void initRecyclerView()
    {
        // Three columns make the six tiles two rows of three, in the order listed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new CommonAdapter<PlaceHolder>(this, R.layout.reward_item_manager, Arrays.asList(new PlaceHolder("任务列表", R.mipmap.tasklist)
        {
            @Override public void onClick(View v)
            {
                // Opens the task list with the "xs" tag, the same call the audit button makes.
                MyTaskActivity.open(taskId,"xs");
            }
        }, new PlaceHolder(ifzanting?"开启悬赏":"暂停悬赏", ifzanting?R.mipmap.start:R.mipmap.stop)
        {
            @Override public void onClick(View v)
            {
                prompDialog.showLoading("请等待");
                // Argument "1" is sent for both pause and resume. The current state is not passed,
                // so the server is left to decide the direction.
                RetrofitManager.getInstance().create(AdminNetManager.class).stopTaskOrSuspend(taskId, "1")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog)
                        {
                            @Override public void onSuccess(CommonResonseBean value)
                            {
                                ToastUtils.showShort(value.getMsg());
                                // loadData then recomputes ifzanting from task_state and rebuilds
                                // the tiles, so the flip only bridges the wait for the reply.
                                ifzanting=!ifzanting;
                                loadData();
                            }
                        });
            }
        }, new PlaceHolder("置顶悬赏",R.mipmap.top)
        {
            @Override
            public void onClick(View v)
            {
                // With an empty who, topping is refused when the fetched task_state is 4 or the
                // launch type is 4. Otherwise ToppingActivity opens.
                if (who==null||who.equals("")||who.isEmpty()){
                    // datas is null until the first load succeeds, so the state checks are skipped
                    // and only the type check applies.
                    if (datas != null) {
                        if (datas.getTask_state() == 4) {
                            ToastUtils.showShort("该任务状态不能置顶");
                            return;
                        }
                    }
                    if (type == 4) {
                            ToastUtils.showShort("该任务状态不能置顶");
                            return;
                        }

                    ToppingActivity.open(taskId);
                }else {

                    // With a non-empty who, state 4 is refused, state 2 opens topping, and a type
                    // 4 launch is refused. Anything else falls through to the
                    // completed-or-withdrawn toast. For example, state 3 with type 100 shows that
                    // final toast.
                    if (datas != null) {
                        if (datas.getTask_state() == 4) {
                            ToastUtils.showShort("该任务状态不能置顶");
                            return;
                        }
                    }


                    if (datas != null) {
                        if (datas.getTask_state() == 2) {
                            ToppingActivity.open(taskId);
                            return;
                        }
                    }

                    if (type == 4) {
                        ToastUtils.showShort("该任务状态不能置顶");
                        return;
                    }
                    ToastUtils.showShort("任务已完成或已撤回不能置顶");
                }

            }
        }, new PlaceHolder("撤回悬赏", R.mipmap.del002)
        {
            @Override public void onClick(View v)
            {
                prompDialog.showLoading("请等待");
                // Argument "2" withdraws the task, and a reply reaching onSuccess closes the
                // screen.
                RetrofitManager.getInstance().create(AdminNetManager.class).stopTaskOrSuspend(taskId, "2")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog)
                        {
                            @Override public void onSuccess(CommonResonseBean value)
                            {
                                ToastUtils.showShort(value.getMsg());
                                finish();
                            }
                        });
            }
        }, new PlaceHolder("悬赏红包", R.mipmap.picket002)
        {
            @Override
            public void onClick(View v) {

                // Only the empty-who path can reach SendPackedActivity, and then only when the
                // launch type is not 4.
                if (who==null||who.equals("")||who.isEmpty()) {
                    if (type == 4) {
                        ToastUtils.showShort("该任务状态不能发红包");
                        return;
                    }
                    SendPackedActivity.open(taskId);
                }else {
                    ToastUtils.showShort("任务已完成或已撤回不能设置红包");
                }
            }
        }
                , new PlaceHolder("导出数据", R.mipmap.export)
        {
            @Override public void onClick(View v)
            {
                // This tile shows only a "coming soon" toast.
                ToastUtils.showShort("敬请期待");

            }
        }
                ))
        {
            @Override protected void convert(ViewHolder holder, PlaceHolder o, int position)
            {
                // PlaceHolder carries the label text and icon resource, and doubles as the click
                // listener for its own tile.
                holder.setText(R.id.tv, o.text);
                TextView tv = holder.getView(R.id.tv);

                Resources res = getResources();

                // Icons are loaded per bind, and each gets intrinsic-size bounds before being
                // placed above the text.
                Drawable drawable = res.getDrawable(o.res);

                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv.setCompoundDrawables(null, drawable, null, null);
                // The whole tile view, not just the text, receives the click listener.
                holder.getConvertView().setOnClickListener(o);
            }
        });
    }

    private void download()
    {
        prompDialog.showLoading("");
        AdminNetManager adminNetManager = RetrofitManager.getInstance().create(AdminNetManager.class);
        // Requests the export with argument "3" through Retrofit's Call API instead of an Rx
        // stream, so results arrive in enqueue callbacks.
        Call<ResponseBody> responseBodyCall = adminNetManager.downloadData("3");
        responseBodyCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {

                // Only HTTP 200 counts as success, and any other code reports the response
                // message.
                if (response != null && response.code() == 200)
                {
                    Headers headers = response.headers();

                    String contentDisposition = headers.get("Content-Disposition");

                    byte[] bytes = contentDisposition.getBytes(Charset.forName("utf-8"));

                    String newStr = new String(bytes);


                    // The file goes in the external storage root and is named from the current
                    // time, to the second, with the pattern yyyy_MM_dd_HH_mm_ss and an .xls
                    // suffix. Two exports in the same second share a name.
                    File saveFile = new File(android.os.Environment.getExternalStorageDirectory(), TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")) + ".xls");

                    // Creates the file, or reuses it if present, before the stream copy opens it
                    // for overwriting.
                    FileUtils.createOrExistsFile(saveFile);

                    writeFile2Disk(response, saveFile);

                    // The dialog is dismissed and success is reported after writeFile2Disk
                    // returns, whether or not it wrote everything.
                    prompDialog.dismiss();
                    ToastUtils.showShort("文件下载成功,保存目录为" + saveFile.getAbsolutePath());
                }
                else
                {
                    prompDialog.dismiss();
                    ToastUtils.showShort("下载失败:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // onFailure covers transport errors such as no connection. HTTP error codes arrive
                // in onResponse instead.
                t.printStackTrace();
                prompDialog.dismiss();
                ToastUtils.showShort("下载失败:" + t.getMessage());
            }
        });
    }

    /**
     * Copies the response body to the file in chunks of up to 1024 bytes until read returns -1. IO
     * errors are printed and swallowed, so the method returns normally either way.
     */
    public static void writeFile2Disk(Response<ResponseBody> response, File file)
    {
        long currentLength = 0;
        OutputStream os = null;

        // The body stream is opened before the try, so a failure here propagates to the caller
        // instead of being caught below.
        InputStream is = response.body().byteStream();
        long totalLength = response.body().contentLength();

        try
        {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1)
            {
                os.write(buff, 0, len);
                // The running total and totalLength are counted only. Nothing reads them here.
                currentLength += len;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Each stream is closed in its own try, so an error closing the file still lets the
            // body stream close.
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Bound to seven views, but only bottomBtn has a case. numberTv and timeTv lose this binding
     * once loadData sets their own listeners.
     */
    @OnClick({R.id.bottomBtn, R.id.noCheckTv, R.id.noPassTv, R.id.passTv, R.id.numberTv, R.id.timeTv, R.id.signUpTv})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.bottomBtn:
                // Sends the audit button to the same task list the first tile opens.
                MyTaskActivity.open(taskId,"xs");
                break;
        }
    }
}
