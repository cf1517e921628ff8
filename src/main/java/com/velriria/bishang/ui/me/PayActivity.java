/*
 * Order payment screen: reads a PayBundle under "pay" and shows its title and amount. It tracks
 * the payment method picked in PayView. On the button press it sends task_pay with the order
 * number, amount, method, a fixed 3 and the user id. Method "3" first asks for confirmation in a
 * non-cancelable dialog. The response decides the next step: an Alipay or WeChat payload goes to
 * Pay, and any other method closes the screen with the server message.
 */
package com.velriria.bishang.ui.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.view.PayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;

/*
 * 订单支付
 * */
public class PayActivity extends MultiStatusActivity {
  @BindView(R.id.payView)
  PayView payView;
  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.yajin)
  TextView yajin;

  @BindView(R.id.btn)
  Button btn;

  /**
   * Holds the method code as text. The PayView listener overwrites it, and the response callbacks
   * read it when the answer arrives, not when the request was sent.
   */
  private String payType = "1";//默认支付宝

  private PayBundle payBundle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    payBundle=getIntent().getExtras().getParcelable("pay");
    initTitleBarView(titlebar, payBundle.title);
    payView.findView();
    titleTv.setText(payBundle.title);
    // money is a float, so the text uses float formatting: 12.5 shows "¥12.5" and 10 shows
    // "¥10.0".
    yajin.setText("¥" + payBundle.money);
    payView.setOnPayTypeChangeListener(payType -> this.payType = payType + "");
    // Without an order number the screen closes at once, since every payment request needs it.
    if (TextUtils.isEmpty(payBundle.orderNumber)){
      finish();
      ToastUtils.showShort("订单号为空");
    }
  }




  @Override
  public int getContentView() {
    return R.layout.activity_pay;
  }

  public static void open(PayBundle payBundle) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("pay", payBundle);
    ActivityUtils.startActivity(bundle, PayActivity.class);
  }

  @OnClick(R.id.btn)
  public void onViewClicked() {
    //余额支付弹框确认
    if (payType.equals("3")) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("提示");
      builder.setMessage("确认余额支付" + payBundle.money + "元？");
      builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
        @Override
        public void onClick(DialogInterface dialog, int which) {// 确定按钮的响应事件
          // Runs only after the user confirms; the request is the same as the direct path below.
          RetrofitManager.getInstance()
                  .create(AdminNetManager.class)
                  .task_pay(payBundle.orderNumber, payBundle.money + "", payType + "", 3, Environment.getUserID())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(new CommonObserver2<PayBean>() {
                    @Override
                    public void onSuccess(PayBean value) {
                      if (value != null && value.isSuccess()) {
                        if (payType.equals("1")) {//支付宝
                          Pay.alipay(value.getAlipay_pay(), null);
                        } else if (payType.equals(Pay.WECHETPAY)) {//微信
                          Pay.wechatPay(value.getWeixin_pay(), null);
                        } else {
                          finish();
                          ToastUtils.showShort(value.msg);
                        }
                      } else {
                        ToastUtils.showShort(value.msg);
                      }

                    }
                  });

        }
      });
      builder.setNegativeButton("取消", null);//添加取消
      // Back presses and outside taps can't dismiss the dialog, so only 确定 or 取消 close it.
      builder.setCancelable(false);
      builder.create().show();
    }else {
      // Every method other than "3" pays without a confirmation step.
      RetrofitManager.getInstance()
              .create(AdminNetManager.class)
              .task_pay(payBundle.orderNumber, payBundle.money + "", payType + "", 3, Environment.getUserID())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new CommonObserver2<PayBean>() {
                @Override
                public void onSuccess(PayBean value) {
                  if (value != null && value.isSuccess()) {
                    if (payType.equals("1")) {//支付宝
                      Pay.alipay(value.getAlipay_pay(), null);
                    } else if (payType.equals(Pay.WECHETPAY)) {//微信
                      Pay.wechatPay(value.getWeixin_pay(), null);
                    } else {
                      finish();
                      ToastUtils.showShort(value.msg);
                    }
                  } else {
                    ToastUtils.showShort(value.msg);
                  }

                }
              });
    }

  }
}
