/*
 * Lets the user top up a wallet: they pick Alipay or WeChat, enter an amount, and the screen
 * creates a recharge order, asks the server for payment data for that order, then hands that data
 * to the matching payment SDK. payType is set by the four selector clicks and is read twice: when
 * the pay request is built and when the result is routed to an SDK. For WeChat, a shared
 * Environment flag is set before the SDK launches and checked in onResume, so the screen closes
 * when the user comes back from the payment app.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.url.ToastUtil;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.WechatPayReq;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;

/*
 *充值
 */
public class RechargeActivity extends MultiStatusActivity {
    @BindView(R.id.moneEt)
    EditText moneEt;
    @BindView(R.id.alizhifu)
    SuperTextView alizhifu;
    @BindView(R.id.aliIv)
    TextView aliIv;
    @BindView(R.id.weixinzhifu)
    SuperTextView weixinzhifu;
    @BindView(R.id.wexinIv)
    TextView wexinIv;
    @BindView(R.id.withDraw)
    Button withDraw;
    /**
     * 1 means Alipay and 2 means WeChat, and it starts at 1. The value is sent to task_pay as text
     * ("1" or "2") and picks which SDK onSuccess calls.
     */
    int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "充值");
        // A disabled view does not fire its click listener, so taps on wexinIv never reach its
        // case; WeChat is chosen through the weixinzhifu row, while aliIv stays tappable.
        wexinIv.setEnabled(false);
        aliIv.setEnabled(true);
        // Hides the yuerFl block, leaving only the two payment rows.
        findViewById(R.id.yuerFl).setVisibility(View.GONE);

    }


    @Override
    public int getContentView() {
        return R.layout.activity_recharge;
    }


    @OnClick({R.id.aliIv, R.id.alizhifu, R.id.weixinzhifu, R.id.wexinIv, R.id.withDraw})
    public void onViewClicked(View view) {
        // Each mark and its row select the same method: the chosen mark gets the true_true
        // background, the other gets the circle, and payType follows.
        switch (view.getId()) {
            case R.id.aliIv:
                aliIv.setBackgroundResource(R.mipmap.true_true);
                wexinIv.setBackgroundResource(R.mipmap.circle);
                payType = 1;

                break;
            case R.id.alizhifu:
                aliIv.setBackgroundResource(R.mipmap.true_true);
                wexinIv.setBackgroundResource(R.mipmap.circle);
                payType = 1;

                break;
            case R.id.weixinzhifu:
                aliIv.setBackgroundResource(R.mipmap.circle);
                wexinIv.setBackgroundResource(R.mipmap.true_true);
                payType = 2;


                break;
            case R.id.wexinIv:
                aliIv.setBackgroundResource(R.mipmap.circle);
                wexinIv.setBackgroundResource(R.mipmap.true_true);

                payType = 2;
                break;
            case R.id.withDraw:
                // Validation has two steps: empty text stops with a prompt, then the text must
                // parse as a float. For example, "abc" throws NumberFormatException and shows the
                // wrong-amount toast. "12.5" passes, and submitData sends the raw text "12.5", not
                // the parsed number.
                if (TextUtils.isEmpty(moneEt.getText().toString())) {
                    ToastUtils.showShort("请输入充值金额");
                    return;
                }
                try {
                    Float.parseFloat(moneEt.getText().toString());
                    // submitData sits inside the try, so anything it throws while building the
                    // request also ends in the wrong-amount toast.
                    submitData();
                } catch (Exception e) {
                    ToastUtils.showShort("你输入金额不正确");
                    return;
                }
                break;
            default:
                break;
        }
    }

    private void submitData() {

        // Two calls are chained: wallet_recharge creates an order for the stored userid and the
        // typed amount, and flatMap turns that response into a task_pay call carrying the order's
        // number and money.
        RetrofitManager.getInstance().create(AdminNetManager.class).wallet_recharge(SPUtils.getInstance().getString("userid"), moneEt.getText().toString()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).flatMap(
                (Function<CommonResonseBean<OrderBean>, ObservableSource<PayBean>>) orderBeanCommonResonseBean -> {
                    if (orderBeanCommonResonseBean == null) {
                        // A null response ends the chain with no emission, so onSuccess never runs
                        // and no payment starts.
                        return Observable.empty();
                    } else {
                        return RetrofitManager.
                                getInstance().
                                create(AdminNetManager.class)
                                .task_pay(orderBeanCommonResonseBean.getData().getOrdernumber(),
                                        orderBeanCommonResonseBean.getData().getMoney(),
                                        payType + "",
                                        6,
                                        null)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());

                    }
                }).subscribe(new CommonObserver2<PayBean>() {
            @Override
            public void onSuccess(PayBean value) {
                // Only a successful pay response reaches an SDK; otherwise the user sees a
                // request-failed toast.
                if (value.isSuccess()) {
                    if (payType == 1) {
                        Pay.alipay(value.getAlipay_pay(), new AliPayReq2.OnAliPayListener() {
                            @Override
                            public void onPaySuccess(String resultInfo) {
                                ToastUtils.showShort("充值成功");
                                finish();

                            }

                            @Override
                            public void onPayFailure(String resultInfo) {
                                ToastUtil.show(getApplicationContext(), "支付失败");

                            }

                            @Override
                            public void onPayConfirmimg(String resultInfo) {

                            }

                            @Override
                            public void onPayCheck(String status) {

                            }
                        });
                    } else {
                        // Set before the WeChat SDK opens, so that onResume, which runs when the
                        // user returns, sees the flag and closes this screen.
                        Environment.putZf("充值");
                        Pay.wechatPay(value.getWeixin_pay(), new WechatPayReq.OnWechatPayListener() {
                            @Override
                            public void onPaySuccess(int errorCode) {
                                finish();
                            }

                            @Override
                            public void onPayFailure(int errorCode) {
                                ToastUtil.show(getApplicationContext(), "支付失败");
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort("请求数据失败");
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the "充值" value triggers the close. Resetting the flag to the empty string first
        // keeps a later resume from finishing again.
        if (Environment.getZf() != null && Environment.getZf().equals("充值")) {
            Environment.putZf("");
            finish();
            return;
        }
    }

    public static void open() {
        // No extras are needed; the screen starts with Alipay selected and an empty amount.
        Bundle b = new Bundle();
        ActivityUtils.startActivity(b, RechargeActivity.class);
    }

}
