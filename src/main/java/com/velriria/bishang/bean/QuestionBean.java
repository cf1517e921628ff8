/*
 * Plain holder for one question's title and body, with getters and setters and no logic; both
 * fields stay null until set or parsed.
 */
package com.velriria.bishang.bean;

/**
 * One help question of user/help; pro_content is HTML.
 */
public class QuestionBean {

    private String pro_title;
    private String pro_content;

    public String getPro_title() {
        return pro_title;
    }

    public void setPro_title(String pro_title) {
        this.pro_title = pro_title;
    }

    public String getPro_content() {
        return pro_content;
    }

    public void setPro_content(String pro_content) {
        this.pro_content = pro_content;
    }
}
