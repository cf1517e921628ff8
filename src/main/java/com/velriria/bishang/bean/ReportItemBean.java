/*
 * Holds one row of a report list: an id, a title, an int state and a date string. These are set
 * either all at once through the four-argument constructor or one by one through the setters.
 */
package com.velriria.bishang.bean;

/**
 * @description :申诉记录的Item
 */
public class ReportItemBean {

    private int re_id;
    private String re_title;
    private int re_state;
    private String re_addtime;

    /**
     * Arguments map in order to re_id, re_title, re_state and re_addtime, with no checks.
     */
    public ReportItemBean(int id, String title, int state, String date) {
        re_id = id;
        re_title = title;
        re_state = state;
        re_addtime = date;
    }

    public ReportItemBean() {
    }

    public int getRe_id() {
        return re_id;
    }

    public void setRe_id(int re_id) {
        this.re_id = re_id;
    }

    public String getRe_title() {
        return re_title;
    }

    public void setRe_title(String re_title) {
        this.re_title = re_title;
    }

    public int getRe_state() {
        return re_state;
    }

    public void setRe_state(int re_state) {
        this.re_state = re_state;
    }

    public String getRe_addtime() {
        return re_addtime;
    }

    public void setRe_addtime(String re_addtime) {
        this.re_addtime = re_addtime;
    }

}
