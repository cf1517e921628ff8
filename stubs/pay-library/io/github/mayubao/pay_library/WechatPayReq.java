// Stand-in for pay_library (io.github.mayubao.pay_library), not served by any registry here: only the members this app calls.
//
// BILLING. The request is handed to the WeChat open SDK (com.tencent.mm.opensdk): a PayReq made
// from the builder's values goes to IWXAPI.sendReq. The payment's outcome comes back from WeChat
// to the app's own wxapi.WXPayEntryActivity, not to this listener. This listener only hears of a
// request that could not be handed on, on the main thread: onPayFailure(ERR_UNSUPPORT) when
// WeChat is not installed, onPayFailure(ERR_SENT_FAILED) when sendReq refuses it.
package io.github.mayubao.pay_library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** A WeChat Pay request for a prepaid order. */
public class WechatPayReq {

    public interface OnWechatPayListener {
        void onPaySuccess(int errorCode);

        void onPayFailure(int errorCode);
    }

    public static class Builder {
        private final WechatPayReq req = new WechatPayReq();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public WechatPayReq create() {
            return req;
        }
    }

    private Activity activity;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private OnWechatPayListener listener;

    private WechatPayReq() {
    }

    public void setOnWechatPayListener(OnWechatPayListener listener) {
        this.listener = listener;
    }

    void send() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            fail(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = packageValue;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        if (!api.sendReq(payReq)) {
            fail(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    private void fail(final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPayFailure(errorCode);
                }
            }
        });
    }
}
