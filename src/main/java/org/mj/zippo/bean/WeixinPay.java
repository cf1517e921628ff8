/*
 * Gson fills this object from the payment reply, and nothing changes it afterwards because it has
 * no setters. Each getter returns the field read under the same JSON key, so the values reach the
 * WeChat SDK as they were received.
 */
package org.mj.zippo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay parameters (weixin_pay of index/payment), handed to the WeChat SDK as they are.
 */
public class WeixinPay {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is "package", a Java keyword.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
