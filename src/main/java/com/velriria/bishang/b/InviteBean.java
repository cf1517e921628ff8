/*
 * Plain holder of two strings with getters and setters and no validation; either one is null when
 * it is never set.
 */
package com.velriria.bishang.b;

/**
 * Data of user/inviter: url is the QR-code image, user_url the invite link.
 */
public class InviteBean {

    private String url;
    private String user_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }
}
