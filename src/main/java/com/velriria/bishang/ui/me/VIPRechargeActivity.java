/*
 * Lets the user buy the VIP grade passed in through the intent. It shows the grade's name and
 * price, tracks the payment method chosen in PayView, and on the button click creates an order and
 * pays it. Payment is two chained requests: the order request's money and order number feed the
 * payment request. A successful result either hands a key to the Alipay or WeChat helper in Pay
 * or, for any other method, shows the server message and closes. Balance payment is confirmed in a
 * dialog first, and on destroy the cached user is reloaded from the server.
 */
package com.velriria.bishang.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.bean.VIPType;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.view.PayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;

public class VIPRechargeActivity extends MultiStatusActivity {
    @BindView(R.id.vipName)
    TextView vipName;
    @BindView(R.id.vipMoney)
    TextView vipMoney;
    /**
     * Grade being bought, read from the "bean" extra in onCreate; its name, price and grade id are
     * all read later, so it must be non-null before initView runs.
     */
    VIPType vipType;
    @BindView(R.id.payView)
    PayView payView;
    @BindView(R.id.withDraw)
    Button withDraw;
    /**
     * Payment method code, starting at 1 and replaced by PayView's listener; 1 leads to Alipay, 2
     * to WeChat and 3 to the balance dialog. The response handlers read this field when the reply
     * arrives, not at click time.
     */
    int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which writes to the bound vipName, vipMoney and
        // payView fields.
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "会员充值");
        // The "bean" key must match the one open() uses.
        vipType = getIntent().getParcelableExtra("bean");
        initView();
    }

    private void initView() {
        vipName.setText(vipType.getName());
        // A grade money of 98 is shown as ¥98; the value is concatenated as returned, with no
        // formatting.
        vipMoney.setText("¥" + vipType.getGrade_money());
        // The lambda parameter shadows the field, so this.payType is needed to store the choice.
        payView.setOnPayTypeChangeListener(payType -> { this.payType = payType; });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_viprecharge2;
    }

    @OnClick(R.id.withDraw)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withDraw:
                UserBean user = (UserBean) Environment.getUser();
                // Compares the user's VIP level with the grade id: a user at level 2 choosing
                // grade 2 or lower gets the toast and no request is sent; only a higher grade id
                // goes on to payment.
                if (user.getUser_vip() >= vipType.getGrade_id()) {
                    ToastUtils.showShort("抱歉,你当前已是" + user.getUser_vipString());
                } else {
                    // Balance payment asks for confirmation first
                    if (payType == 3) {
                        // The dialog is built only for payType 3; the request below starts only
                        // after the positive button is pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("确认余额支付"+vipType.getGrade_money()+"元？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs the same order-then-pay chain as the non-balance branch,
                                // after the user has confirmed the amount.
                                prompDialog.showLoading("请等待");
                                RetrofitManager.getInstance()
                                        .create(AdminNetManager.class)
                                        .getPayOrder(Environment.getUserID(), vipType.getGrade_id()+"")
                                        .flatMap(orderResponse -> {
                                            String money = orderResponse.getData().getMoney();
                                            String ordernumber = orderResponse.getData().getOrdernumber();
                                            return RetrofitManager.getInstance()
                                                    .create(AdminNetManager.class)
                                                    .payment(ordernumber, money, "1", payType+"", Environment.getUserID())
                                                    .observeOn(AndroidSchedulers.mainThread());
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new CommonObserver2<PayBean>(prompDialog) {
                                            @Override
                                            public void onSuccess(PayBean value) {
                                                // Only a successful result goes on to a payment
                                                // helper; otherwise the server message is shown and
                                                // the screen stays open.
                                                if (value.isSuccess()) {
                                                    String pay_key = value.getAlipay_pay();
                                                    if (payType == 1) {
                                                        //支付宝支付
                                                        Pay.alipay(pay_key, null);
                                                    } else if (payType == 2) {
                                                        //微信支付
                                                        Pay.wechatPay(value.getWeixin_pay(), null);
                                                    } else {
                                                        // Any method other than 1 or 2, which on this branch
                                                        // was 3 at click time, ends with the server message
                                                        // and closes the screen.
                                                        ToastUtils.showShort(value.msg);
                                                        finish();
                                                    }
                                                } else {
                                                    ToastUtils.showShort(value.msg);
                                                }
                                            }
                                        });
                            }
                        });
                        // Cancel only closes the dialog, and setCancelable(false) stops back or
                        // outside taps from dismissing it, so one of the two buttons must be
                        // pressed.
                        builder.setNegativeButton("取消", null);
                        builder.setCancelable(false);
                        builder.create().show();
                    } else {
                        // Non-balance methods start the request at once behind a loading dialog,
                        // with the same chain and result handling as the confirmed branch.
                        prompDialog.showLoading("请等待");
                        RetrofitManager.getInstance()
                                .create(AdminNetManager.class)
                                .getPayOrder(Environment.getUserID(), vipType.getGrade_id()+"")
                                .flatMap(orderResponse -> {
                                    String money = orderResponse.getData().getMoney();
                                    String ordernumber = orderResponse.getData().getOrdernumber();
                                    return RetrofitManager.getInstance()
                                            .create(AdminNetManager.class)
                                            .payment(ordernumber, money, "1", payType+"", Environment.getUserID())
                                            .observeOn(AndroidSchedulers.mainThread());
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonObserver2<PayBean>(prompDialog) {
                                    @Override
                                    public void onSuccess(PayBean value) {
                                        if (value.isSuccess()) {
                                            String pay_key = value.getAlipay_pay();
                                            // For 1 the Alipay key string is used, for 2 the
                                            // WeChat payload; any other value shows the message
                                            // and finishes.
                                            if (payType == 1) {
                                                //支付宝支付
                                                Pay.alipay(pay_key, null);
                                            } else if (payType == 2) {
                                                //微信支付
                                                Pay.wechatPay(value.getWeixin_pay(), null);
                                            } else {
                                                ToastUtils.showShort(value.msg);
                                                finish();
                                            }
                                        } else {
                                            ToastUtils.showShort(value.msg);
                                        }
                                    }
                                });
                    }

                }

                break;
        }
    }

    /**
     * Callers start the screen through this so the grade lands under the "bean" key that onCreate
     * reads.
     */
    public static void open(VIPType vipType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",vipType);
        ActivityUtils.startActivity(bundle,VIPRechargeActivity.class);
    }

    /**
     * The reload starts before super.onDestroy and uses the user id kept in SPUtils under
     * "userid"; only a response with code 200 replaces the user in Environment, and any other code
     * leaves the old copy.
     */
    @Override
    protected void onDestroy() {
        // Refresh the cached user so the new VIP level is visible elsewhere
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .userCenter(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        if (value.getCode() == 200) {
                            Environment.putUser(value.getData());
                        }
                    }
                });
        super.onDestroy();
    }
}
