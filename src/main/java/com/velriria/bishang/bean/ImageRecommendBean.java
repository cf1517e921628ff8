/*
 * Plain holder of the poster image address and the invite link, read from the same data as
 * InviteBean but through different fields.
 */
package com.velriria.bishang.bean;

/**
 * Data of user/inviter read as a promotion poster: headpic is the poster image, user_url the
 * invite link.
 */
public class ImageRecommendBean {

    private String headpic;
    private String user_url;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }
}
