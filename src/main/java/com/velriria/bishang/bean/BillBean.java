/*
 * Plain holder for one bill line: int ids and states, plus a remark, an amount, a time and two
 * free-text fields, content and bottomString, all kept as strings. Nothing here derives one field
 * from another.
 */
package com.velriria.bishang.bean;

public class BillBean {
    /**
     * Declared before the other fields; field order has no effect on the accessors.
     */
    private  String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private int account_id;

        private  String account_remark;
    private int account_user_id;
    /**
     * The amount is a String, so sums and comparisons need parsing first, and empty or non-numeric
     * text fails at that point.
     */
    private  String account_money;
    private  String account_time;
    /**
     * Int fields default to 0 when unset, so a missing value looks the same as a real 0.
     */
    private int account_state;
    private int account_is;
    private int account_bid;
    /**
     * Not tied to any other field; callers set it directly.
     */
    private  String bottomString;

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getAccount_remark() {
        return account_remark;
    }

    public void setAccount_remark(String account_remark) {
        this.account_remark = account_remark;
    }

    public int getAccount_user_id() {
        return account_user_id;
    }

    public void setAccount_user_id(int account_user_id) {
        this.account_user_id = account_user_id;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getAccount_time() {
        return account_time;
    }

    public void setAccount_time(String account_time) {
        this.account_time = account_time;
    }

    public int getAccount_state() {
        return account_state;
    }

    public void setAccount_state(int account_state) {
        this.account_state = account_state;
    }

    public int getAccount_is() {
        return account_is;
    }

    public void setAccount_is(int account_is) {
        this.account_is = account_is;
    }

    public int getAccount_bid() {
        return account_bid;
    }

    public void setAccount_bid(int account_bid) {
        this.account_bid = account_bid;
    }

    public String getBottomString() {
        return bottomString;
    }

    public void setBottomString(String bottomString) {
        this.bottomString = bottomString;
    }
}
