// Stand-in for pay_library (io.github.mayubao.pay_library), not served by any registry here: only the members this app calls.
//
// BILLING. There is no Alipay SDK here, so nothing is charged and an Alipay request answers
// UNPAID: after sendPayRequest returns, the listener set at that moment gets onPayFailure on the
// main thread. Test hook: AliPayReq2.answerPaidForTest(true) makes later requests answer
// onPaySuccess instead. It is static and stays set, so a test that sets it must reset it
// (answerPaidForTest(false)) when done. Only tests call it; the default is false.
package io.github.mayubao.pay_library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** An Alipay request for a signed order string. */
public class AliPayReq2 {

    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);

        void onPayFailure(String resultInfo);

        /**
         * This stub never calls onPayConfirmimg or onPayCheck; a request only ever hears
         * onPaySuccess or onPayFailure, unlike the library, which reports a payment still being
         * confirmed through onPayConfirmimg.
         */
        void onPayConfirmimg(String resultInfo);

        void onPayCheck(String status);
    }

    public static class Builder {
        private String rawAliPayOrderInfo;

        /** The activity the Alipay SDK would open from; there is none here, so it is not kept. */
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setRawAliPayOrderInfo(String rawAliPayOrderInfo) {
            this.rawAliPayOrderInfo = rawAliPayOrderInfo;
            return this;
        }

        public AliPayReq2 create() {
            return new AliPayReq2(rawAliPayOrderInfo);
        }
    }

    private static boolean paidForTest;

    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    private final String rawAliPayOrderInfo;
    private OnAliPayListener listener;

    private AliPayReq2(String rawAliPayOrderInfo) {
        this.rawAliPayOrderInfo = rawAliPayOrderInfo;
    }

    public AliPayReq2 setOnAliPayListener(OnAliPayListener listener) {
        this.listener = listener;
        return this;
    }

    void send() {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (paid) {
                    listener.onPaySuccess("paid (test): " + rawAliPayOrderInfo);
                } else {
                    listener.onPayFailure("not paid: no Alipay SDK here");
                }
            }
        });
    }
}
