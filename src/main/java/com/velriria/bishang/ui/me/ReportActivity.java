/*
 * Shows a task with a list of report reasons so the user can file a report, or shows an already
 * filed report read-only. The mode comes from the intent. A taskid fetches the task summary and
 * the reason list from the server. A ReportBean fills the same views locally, with its single
 * reason pre-checked and the text locked. The reason list uses one-at-a-time CheckBoxes that write
 * the chosen id to issue_id, which the report button sends along with the typed text. initView
 * must run before loadData, because loadData fills the dataList and adapter that initView creates.
 */
package com.velriria.bishang.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.ReportBean;
import com.velriria.bishang.bean.ReportItemBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.QQUtils;

/*
 *举报
 */
public class ReportActivity extends MultiStatusActivity {
    @BindView(R.id.stv)
    SuperTextView stv;
    @BindView(R.id.sb)
    View sb;
    @BindView(R.id.supplyEt)
    EditText supplyEt;
    /**
     * Set only when the screen is opened through open(ReportBean); it switches both loadData and
     * the adapter into read-only display.
     */
    private ReportBean reportBean;
     private CommonAdapter<ReportItemBean>adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<ReportItemBean>dataList;
    /**
     * The CheckBox checked most recently; unchecking it when another box is picked keeps at most
     * one reason selected.
     */
    private CheckBox lastCheckBox;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"举报");
        // The title bar's right text becomes a customer-service link that starts QQ with the
        // number from R.string.qq.
        TextView rightTextView = titlebar.getRightTextView();
        rightTextView.setTextColor(getColorCompat(R.color.black));
        rightTextView.setText("联系客服");
        rightTextView.setOnClickListener((v)->{
            QQUtils.startQQ(null,getString(R.string.qq));
        });
        // open(ReportBean) passes only reportBean and open(String) passes only taskid, so exactly
        // one of these two fields is set. loadData picks its mode from that.
        reportBean = getIntent().getExtras().getParcelable("reportBean");
        taskId= getIntent().getStringExtra("taskid");
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    @SuppressLint("CheckResult")
    public void loadData(){
        // Task mode sends two independent requests, one for the header and one for the reason
        // list; report mode makes no request at all.
        if(!TextUtils.isEmpty(taskId)){
            RetrofitManager.getInstance().create(AdminNetManager.class).
                    getTaskDetail(taskId, Environment.getUserID()).observeOn(AndroidSchedulers.mainThread()).subscribeOn
                    (Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<TaskBean>>() {
                @Override
                public void onSuccess(CommonResonseBean<TaskBean> value) {
                    // The header is filled only when the code is 200; the money is drawn at size
                    // 22 and followed by 元.
                    if(value.getCode()==200){
                        TaskBean data = value.getData();
                        Glide.with(ReportActivity.this).load(
                                RetrofitManager.basePicUrl+data.getCate_pic()).into(stv.getLeftIconIV());
                        stv.setLeftString(data.getTask_title());
                        stv.setRightString(new SpanUtils().append(data.getTask_money()+"").setFontSize(22,true).
                                append("元").create())
                        ;


                    }
                }
            });
            // The reasons are appended to dataList, which starts empty, so the list stays blank
            // until they arrive; a null list leaves it blank.
            RetrofitManager.getInstance().create(AdminNetManager.class).reportlist().observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new CommonObserver2<CommonResonseBean<List<ReportItemBean>>>() {
                @Override
                public void onSuccess(CommonResonseBean<List<ReportItemBean>> value) {
                    if(value.isScuccess()){
                        List<ReportItemBean> data = value.getData();
                        if(data!=null){
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }else{
            if(reportBean!=null){
                ImageView imageView = stv.getLeftIconIV();
                Glide.with(this).load(RetrofitManager.basePicUrl+reportBean.getCate_pic()).into(imageView);
                stv.setLeftString(reportBean.getTask_title());
                stv.setRightString("¥"+reportBean.getTask_money());
                // Report mode shows only the one reason stored in the bean.
                dataList.add(new ReportItemBean(1,reportBean.getRe_title(),1,""));
                adapter.notifyDataSetChanged();

                // The stored supplement text is shown but cannot be edited, and sb is hidden.
                supplyEt.setText(reportBean.getPort_supply());
                supplyEt.setEnabled(false);
                sb.setVisibility(View.INVISIBLE);

            }
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        dataList = new ArrayList<>();
        // The adapter reads dataList directly, so loadData's additions appear after
        // notifyDataSetChanged.
        adapter=new CommonAdapter<ReportItemBean>(this,R.layout.report_adapter,dataList) {

            @Override
            protected void convert(ViewHolder holder, ReportItemBean o, int position) {
                holder.setText(R.id.checkbox, o
                 .getRe_title());
                ((CheckBox) holder.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Single choice works through nested callbacks. With A checked, checking B
                        // first unchecks A; A's own callback sets issue_id to "" and lastCheckBox
                        // to A. B's callback then resumes, stores B and sets issue_id to B's id,
                        // so the final value is B's.
                        if(lastCheckBox!=null){
                            lastCheckBox.setChecked(false);
                        }
                        lastCheckBox = (CheckBox) buttonView;
                        // Unchecking the current box clears issue_id, which the report button
                        // treats as no selection.
                        if(isChecked){
                            issue_id=o.getRe_id()+"";
                        }else{
                            issue_id="";
                        }
                    }
                });
                // The listener is attached before this point, so checking the box here also runs
                // it and sets issue_id from the pre-filled reason; disabling the box stops the
                // user from changing it.
                if(reportBean!=null){
                    ((CheckBox) holder.getView(R.id.checkbox)).setChecked(true);
                    ((CheckBox) holder.getView(R.id.checkbox)).setEnabled(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
    /**
     * The checked reason's re_id as text; it is null or empty until a reason is chosen.
     */
    private String issue_id;
    @Override
    public int getContentView() {
        return R.layout.activity_report;
    }


    /**
     * Starts the screen in task mode; the report is sent for this taskid.
     */
    public static void open(String taskid){
        Bundle b=new Bundle();
        b.putString("taskid",taskid);
        ActivityUtils.startActivity(b,ReportActivity.class);
    }

    /**
     * Starts the screen in read-only mode for a report that already exists.
     */
    public static void open(ReportBean bean){
        Bundle b=new Bundle();
        b.putParcelable("reportBean",bean);
        ActivityUtils.startActivity(b,ReportActivity.class);
    }

    @OnClick(R.id.report)
    public void onViewClicked() {
        // A reason and a non-empty text are both required before anything is sent; text made only
        // of spaces still passes the check.
        if(issue_id==null||issue_id.isEmpty()){
            ToastUtils.showShort("请先选择条目");
            return;
        }
        if(supplyEt.getText().toString().isEmpty()){
            ToastUtils.showShort("请填写举报理由");
            return;
        }
        // The loading dialog is shown before the call and handed to the observer along with the
        // request.
        prompDialog.showLoading("");
        RetrofitManager.getInstance().create(AdminNetManager.class).report(Environment.getUserID(),taskId,issue_id,supplyEt.getText().toString()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
            @Override
            public void onSuccess(CommonResonseBean value) {
                // On success the screen closes; otherwise the server's msg is shown and the user
                // can edit and try again.
                if(value.isScuccess()){
                    ToastUtils.showShort("举报成功");
                    finish();
                }else{
                    ToastUtils.showShort(value.getMsg());
                }
            }
        });
    }
}
