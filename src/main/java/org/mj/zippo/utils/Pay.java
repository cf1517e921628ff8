/*
 * Starts Alipay and WeChat Pay through the pay_library PayAPI, using the topmost activity from
 * ActivityUtils as the host. Each method builds a request from order data and attaches either the
 * caller's listener or a default one. The default listener shows toasts and closes screens on
 * success. The string constants are payment-method codes.
 */
package org.mj.zippo.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.MainActivity;
import io.github.mayubao.pay_library.PayAPI;
import io.github.mayubao.pay_library.WechatPayReq;

import org.mj.zippo.bean.WeixinPay;

public class Pay {

    public static void alipay(String pay_value, AliPayReq2.OnAliPayListener listener) {

        String rawAliOrderInfo = pay_value;
        // The order string goes to the SDK exactly as received, with no parsing or checking here.
        final AliPayReq2 aliPayReq2 = new AliPayReq2.Builder()
                .with(ActivityUtils.getTopActivity())
                .setRawAliPayOrderInfo(rawAliOrderInfo)
                .create().setOnAliPayListener(null);

        PayAPI.getInstance().sendPayRequest(aliPayReq2);

        // Here the listener is attached after sendPayRequest has already been called on the same
        // request object.
        if (listener != null){
            aliPayReq2.setOnAliPayListener(listener);
        }else {
            aliPayReq2.setOnAliPayListener(new AliPayReq2.OnAliPayListener(){

                @Override
                public void onPaySuccess(String resultInfo) {
                    // On success, the default listener finishes the top activity, then finishes
                    // every activity above the library's MainActivity while keeping MainActivity
                    // itself.
                    ToastUtils.showShort("支付成功");
                    ActivityUtils.getTopActivity().finish();
                    ActivityUtils.finishToActivity(MainActivity.class,false);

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
        }

    }

    public static void wechatPay(WeixinPay pay_value, WechatPayReq.OnWechatPayListener listener) {



        // Every field comes from the WeixinPay bean; the timestamp is turned into a String by
        // concatenation because the builder takes text.
        final WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                .with(ActivityUtils.getTopActivity())
                .setAppId(pay_value.getAppid())                    // 微信开放平台审核通过的应用APPID
                .setPartnerId(pay_value.getPartnerid())            // 微信支付分配的商户号
                .setPrepayId(pay_value.getPrepayid())              // 预支付订单
                .setPackageValue(pay_value.getPackageX())                // 固定值Sign=WXPay
                .setNonceStr(pay_value.getNoncestr())                 // 随机字符串
                .setTimeStamp(pay_value.getTimestamp()+"")             // 时间戳
                .setSign(pay_value.getSign())
                .create();


        // Unlike alipay, the listener here is attached before the request is sent.
        if (listener == null){
            wechatPayReq.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener(){
                @Override
                public void onPaySuccess(int errorCode) {
                    ToastUtils.showShort("支付成功");
                    ActivityUtils.getTopActivity().finish();

                }

                @Override
                public void onPayFailure(int errorCode) {
                    // Code -2 is shown as a user cancellation; any other code is shown after
                    // "支付失败+" (payment failed).
                    if (errorCode == -2){
                        ToastUtils.showShort("用户取消支付");
                    }else{
                        ToastUtils.showShort("支付失败"+"+"+errorCode);
                    }

                }

            });

        }else {
            wechatPayReq.setOnWechatPayListener(listener);
        }


        PayAPI.getInstance().sendPayRequest(wechatPayReq);

    }

    /**
     * Payment-method codes kept as strings: "1" for ALIPAY, "2" for WECHETPAY, "3" for YUER.
     */
    public static String WECHETPAY = "2";
    public static String ALIPAY = "1";
    public static String YUER = "3";

}
