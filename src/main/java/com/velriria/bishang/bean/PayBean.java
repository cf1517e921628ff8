/*
 * Wraps a payment reply; isSuccess is true only when code is exactly 200, and the two payment
 * fields have getters but no setters.
 */
package com.velriria.bishang.bean;

import org.mj.zippo.bean.WeixinPay;

public class PayBean {

    public int code;
    public String msg;
    String alipay_pay;
    WeixinPay weixin_pay;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getAlipay_pay() {
        return alipay_pay;
    }

    public WeixinPay getWeixin_pay() {
        return weixin_pay;
    }
}
