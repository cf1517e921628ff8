/*
 * Shows a fixed amount label picked by the task type passed to open, and requests a server order
 * through pay_deposit as soon as the screen is created. The payment-type picker in payView
 * rewrites payType, which starts as "1". Tapping the button sends the stored order number, amount
 * and payType to task_pay. On a successful reply it hands the returned payload to Pay.alipay or
 * Pay.wechatPay. The button only proceeds after loadData's reply has filled ordernumber; before
 * that it shows a toast and returns.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.constants.Constants;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.view.PayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;

public class PayYajinActivity extends MultiStatusActivity {

    /**
     * Payment type as a string: "1" selects Pay.alipay in onViewClicked, a value equal to
     * Pay.WECHETPAY selects Pay.wechatPay, and anything else only shows the server message.
     */
    String payType = "1";
    @BindView(R.id.yajin)
    TextView yajin;

    @Override
    public int getContentView() {
        return R.layout.activity_pay_yajin;
    }

    /**
     * Puts doType in the extras bundle under the same key that onCreate reads back with getInt.
     */
    public static void open(int doType) {
        Bundle bundle = new Bundle();
        bundle.putInt("doType", doType);

        ActivityUtils.startActivity(bundle, PayYajinActivity.class);
    }

    @BindView(R.id.btn)
    Button btn;
    /**
     * Sent unchanged both to pay_deposit in loadData and to task_pay in onViewClicked.
     */
    private String money = "0.01";
    private int doType = 1;
    @BindView(R.id.payView)
    PayView payView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "缴付押金");
        // A doType matching neither constant leaves yajin with whatever text the layout gives it.
        doType = getIntent().getExtras().getInt("doType");
        if (doType == Constants.DOTASK) {
            yajin.setText("¥99");
        } else if (doType == Constants.PUBLISHTASK) {
            yajin.setText("¥199");
        }
        // Hides the frame returned by getYuerFl on the shared PayView, so only the remaining
        // options are offered here.
        payView.getYuerFl().setVisibility(View.GONE);
        // Appending "" converts the reported value to a String for the equals checks made when the
        // pay reply arrives.
        payView.setOnPayTypeChangeListener(payType1 -> {
            payType = payType1 + "";
        });
        loadData();
    }

    private String ordernumber;

    /**
     * The observer is given prompDialog, which is first switched to its loading state. On code 200
     * the order number is kept for the pay button. Any other code shows an error on the dialog and
     * leaves ordernumber null.
     */
    private void loadData() {
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class).pay_deposit(SPUtils.getInstance().getString("userid"), money, doType)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<OrderBean> value) {
                        if (value.getCode() == 200) {
                            ordernumber = value.getData().getOrdernumber();
                        } else {
                            prompDialog.showError("获取订单信息失败");
                        }
                    }
                });
    }

    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Stops the tap when loadData has not answered yet or answered with a non-200
                // code.
                if (TextUtils.isEmpty(ordernumber)) {
                    ToastUtils.showShort("无法获取到订单信息");
                    return;
                }
                RetrofitManager.getInstance().create(AdminNetManager.class).task_pay(ordernumber, money, payType, 4, Environment.getUserID())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<PayBean>() {
                            @Override
                            public void onSuccess(PayBean value) {
                                LogUtils.e("支付大大大大" + value);
                                // Only a non-null reply whose isSuccess is true reaches the SDK
                                // calls. payType is read when the reply arrives, so a choice
                                // changed while the request was in flight is the one used.
                                if (value != null && value.isSuccess()) {
                                    if (payType.equals("1")) {
                                        Pay.alipay(value.getAlipay_pay(), null);
                                    } else if (payType.equals(Pay.WECHETPAY)) {
                                        Pay.wechatPay(value.getWeixin_pay(), null);
                                    } else {
                                        ToastUtils.showShort(value.msg);
                                    }
                                } else {
                                    ToastUtils.showShort(value.msg);
                                }
                            }
                        });
                break;
        }
    }
}
