/*
 * Lets the user publish a red packet tied to a task and pay for it. The task comes from the
 * "taskId" extra passed to open(String). When that is empty, the user picks one from a pop-up list
 * fetched with users_reward and shown by easyPopShow. PayView's listener keeps the pay type
 * current, and the submit button checks pay type, task, amount and count before submitData runs.
 * submitData calls publishRedPacket, passes the returned order number and money to task_pay, and
 * sends the result to the matching Pay call or closes the screen; pay type "3" first needs minimum
 * values and a confirmation dialog.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.bishang.DecimalDigitsInputFilter;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.view.PayView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;

/**
 * The layout comes from getContentView, and the bound view fields below stay null until
 * ButterKnife.bind runs in onCreate.
 */
public class SendPackedActivity extends MultiStatusActivity {

    @BindView(R.id.moneyEt)
    EditText moneyEt;
    @BindView(R.id.redPickedCountEt)
    EditText redPickedCountEt;
    @BindView(R.id.chooseTypeTv)
    TextView chooseTypeTv;
    @BindView(R.id.sb)
    SuperButton sb;
    @BindView(R.id.payView)
    PayView payView;
    @BindView(R.id.taskTypeLl)
    LinearLayout taskTypeLl;
    /**
     * Id of the task the packet belongs to. It is filled from the intent extra or from the pop-up
     * choice, and it must be non-empty before submitData can run.
     */
    String taskid;

    /**
     * Current pay type as a string, "1" until PayView's listener reports another choice. It is
     * compared with "3" and the Pay constants and sent to task_pay.
     */
    String payType = "1";


    private int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "发红包");
        // Binding must come before the filter and listener below, because moneyEt and payView are
        // null until it runs.
        ButterKnife.bind(this);
        moneyEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        // String.valueOf turns the reported value into the string form that every later comparison
        // and request uses.
        payView.setOnPayTypeChangeListener(payType -> this.payType = String.valueOf(payType));
        taskid = getIntent().getExtras().getString("taskId");
        // With no task id the picker row is shown so a task can be chosen. With an id the row is
        // hidden with INVISIBLE, which still keeps its space in the layout.
        if (TextUtils.isEmpty(taskid)) {
            taskTypeLl.setVisibility(View.VISIBLE);
        } else {
            taskTypeLl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_send_packed;
    }

    /**
     * Starts the screen with no task id, so the picker row is visible and a task must be chosen
     * before sending.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SendPackedActivity.class);
    }

    /**
     * Stores the id under "taskId", the key onCreate reads, which hides the picker row.
     */
    public static void open(String taskid) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskid);
        ActivityUtils.startActivity(bundle, SendPackedActivity.class);
    }

    @OnClick({R.id.chooseTypeTv, R.id.sb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chooseTypeTv:
                // The same loading dialog is handed to CommonObserver2 below.
                prompDialog.showLoading("请等待");
                // Requests the current user's task list with the fixed second argument 2. Results
                // are observed on the main thread because they drive toasts and a pop-up.
                RetrofitManager.getInstance().create(AdminNetManager.class).users_reward(Environment.getUserID(), 2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(prompDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                                // Only code 200 counts as success. Any other code shows the server
                                // message, and the + "" makes a null message print as "null".
                                if (value.getCode() == 200) {
                                    final List<TaskBean> data = value.getData();
                                    // A null or empty list shows a toast instead of opening an
                                    // empty pop-up.
                                    if (data == null || data.size() == 0) {
                                        ToastUtils.showShort("任务分类为空");
                                    } else {
                                        // The listener captures data, so position indexes the same
                                        // list the pop-up displays.
                                        easyPopShow(view, data, new MultiItemTypeAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                                // The task id is stored as a string via + "", which
                                                // the submit check and publishRedPacket then use.
                                                // The text view shows the task title instead.
                                                taskid = data.get(position).getTask_id() + "";
                                                String cate_name = data.get(position).getTask_title();
                                                chooseTypeTv.setText(cate_name);
                                            }

                                            @Override
                                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                                return false;
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtils.showShort(value.getMsg() + "");
                                }
                            }
                        });
                break;
            case R.id.sb:
                // The checks run in this order and stop at the first failure with a toast: pay
                // type, task, amount, count.
                if (TextUtils.isEmpty(payType)) {
                    ToastUtils.showShort("请选择支付方式");
                } else if (TextUtils.isEmpty(taskid)) {
                    ToastUtils.showShort("请选择所属悬赏");
                } else if (TextUtils.isEmpty(moneyEt.getText().toString())) {
                    ToastUtils.showShort("请输入金额");
                } else if (TextUtils.isEmpty(redPickedCountEt.getText().toString())) {
                    ToastUtils.showShort("请输入红包个数");
                } else {
                    submitData();
                }

                break;

        }
    }


    /**
     * Both branches send the same two-step request. Pay type "3" differs only in the local minimum
     * checks and the confirmation dialog that come first.
     */
    private void submitData() {
        if (payType.equals("3")) {
            // The amount field is treated as the amount per packet. It must be at least 0.3 and
            // the count at least 30, otherwise a toast is shown and nothing is sent.
            Double a = Double.parseDouble(moneyEt.getText().toString());
            if (a < 0.3){
                ToastUtils.showShort("单个红包金额不能低于0.3元");
                return;
            }
            Double b = Double.parseDouble(redPickedCountEt.getText().toString());
            if (b < 30){
                ToastUtils.showShort("红包个数不能少于30个");
                return;
            }
            // The total shown is the per-packet amount times the count, formatted to two decimals.
            // For example, 0.5 and 40 give 20.0, shown as "20.00".
            Double money = a*b;
            //格式化保留两位小数
            DecimalFormat df = new DecimalFormat("#.00");
            String mm=df.format(money);

            // The dialog cannot be closed by back or an outside touch. Only its confirm button
            // sends the request, and cancel simply closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确认余额支付" +mm+ "元？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    prompDialog.showLoading("请等待");
                    // publishRedPacket receives the raw field texts, not the computed total. Its
                    // response supplies the order number and money used for payment.
                    RetrofitManager.getInstance().create(AdminNetManager.class).publishRedPacket(Environment.getUserID(), moneyEt.getText().toString(), redPickedCountEt.getText().toString(), taskid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .flatMap(bean -> {
                                // On success the chain switches to task_pay with the returned
                                // order number and money, the current payType and the fixed value
                                // 5.
                                if (bean.isScuccess()) {
                                    return RetrofitManager.getInstance().create(AdminNetManager.class).task_pay(
                                            (bean.getData()).getOrdernumber(),
                                            (bean.getData()).getMoney(), payType, 5, Environment.getUserID())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io());
                                } else {
                                    // On failure the message is shown and the loading dialog
                                    // closed. An empty Observable then ends the chain, so
                                    // onSuccess is never called.
                                    ToastUtils.showShort(bean.getMsg());
                                    runOnUiThread(() -> prompDialog.dismiss());
                                    return Observable.empty();
                                }
                            }).subscribe(new CommonObserver2<PayBean>(prompDialog) {
                        @Override
                        public void onSuccess(PayBean value) {
                            if (value == null || !value.isSuccess()) {
                                ToastUtils.showShort(value.msg);
                            } else {
                                // On success, a payType equal to Pay.ALIPAY or Pay.WECHETPAY hands
                                // the matching payload to that Pay call. Any other type closes
                                // this screen and shows the server message.
                                if (payType.equals(Pay.ALIPAY)) {
                                    Pay.alipay(value.getAlipay_pay(), null);
                                } else if (payType.equals(Pay.WECHETPAY)) {
                                    Pay.wechatPay(value.getWeixin_pay(), null);
                                } else {
                                    finish();
                                    ToastUtils.showShort(value.msg);
                                }
                            }

                        }
                    });
                }
            });
            builder.setNegativeButton("取消", null);
            builder.setCancelable(false);
            builder.create().show();
        } else {
            prompDialog.showLoading("请等待");
            // This is the same chain as the confirmed branch, sent at once because no minimums or
            // confirmation apply to other pay types.
            RetrofitManager.getInstance().create(AdminNetManager.class).publishRedPacket(Environment.getUserID(), moneyEt.getText().toString(), redPickedCountEt.getText().toString(), taskid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .flatMap(bean -> {
                        if (bean.isScuccess()) {
                            return RetrofitManager.getInstance().create(AdminNetManager.class).task_pay(
                                    (bean.getData()).getOrdernumber(),
                                    (bean.getData()).getMoney(), payType, 5, Environment.getUserID())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io());
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                            runOnUiThread(() -> prompDialog.dismiss());
                            return Observable.empty();
                        }
                    }).subscribe(new CommonObserver2<PayBean>(prompDialog) {
                @Override
                public void onSuccess(PayBean value) {
                    if (value == null || !value.isSuccess()) {
                        ToastUtils.showShort(value.msg);
                    } else {
                        if (payType.equals(Pay.ALIPAY)) {
                            Pay.alipay(value.getAlipay_pay(), null);
                        } else if (payType.equals(Pay.WECHETPAY)) {
                            Pay.wechatPay(value.getWeixin_pay(), null);
                        } else {
                            finish();
                            ToastUtils.showShort(value.msg);
                        }
                    }

                }
            });
        }


    }


    /**
     * Shows a 120dp-wide dimmed pop-up anchored to view as a drop-down and fills its RecyclerView
     * with data. Clicks are forwarded to onItemClick, and then the pop-up closes.
     */
    private void easyPopShow(View view, List data, MultiItemTypeAdapter.OnItemClickListener onItemClick) {
        EasyPopup easyPopup = EasyPopup.create(this)
                .setContentView(R.layout.choose_type_view)
                .setBackgroundDimEnable(true)
                .setWidth(SizeUtils.dp2px(120));
        easyPopup.showAsDropDown(view, 0, 0, Gravity.TOP | Gravity.RIGHT);
        View contentView = easyPopup.findViewById(R.id.recyclerView);
        RecyclerView rv = (RecyclerView) contentView;
        rv.setLayoutManager(new LinearLayoutManager(this));
        ArrayList datas = new ArrayList<>();
        // Rows use the platform's one-line list item and show each element's toString(), so the
        // label depends on that method of the list's element type. Long labels stay on one line
        // with marquee ellipsizing.
        CommonAdapter adapter = new CommonAdapter(this, android.R.layout.simple_list_item_1, datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                holder.setText(android.R.id.text1, o.toString());
                TextView view = holder.getView(android.R.id.text1);
                view.setSingleLine();
                view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The caller's handler runs before dismissal, so it still gets the clicked
                // position.
                onItemClick.onItemClick(view, holder, position);
                easyPopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks also close the pop-up, whatever the caller returns.
                boolean consumed = onItemClick.onItemLongClick(view, holder, position);
                easyPopup.dismiss();
                return consumed;
            }
        });
        // The adapter was created over the empty datas list. The items are copied in afterwards,
        // and notifyDataSetChanged makes the rows appear.
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
