// Stand-in for pay_library (io.github.mayubao.pay_library), not served by any registry here: only the members this app calls.
package io.github.mayubao.pay_library;

/** Sends a payment request built with AliPayReq2.Builder or WechatPayReq.Builder. */
public class PayAPI {

    private static final PayAPI INSTANCE = new PayAPI();

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayRequest(AliPayReq2 aliPayReq) {
        aliPayReq.send();
    }

    public void sendPayRequest(WechatPayReq wechatPayReq) {
        wechatPayReq.send();
    }
}
