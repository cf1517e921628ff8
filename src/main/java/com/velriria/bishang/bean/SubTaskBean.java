/*
 * Holds one task order row for a list: order id, title, add time, category, order time, money,
 * user id, username, user code and a picture. order_time, username and user_code are declared as
 * Object, so their runtime types depend on what was stored and callers must check them before use.
 */
package com.velriria.bishang.bean;

public class SubTaskBean {


    private int orderid;
    private String a_title;
    /**
     * addtime is a long and order_time an Object, so the two cannot be compared without first
     * converting order_time.
     */
    private long addtime;
    private int a_cate;
    private Object order_time;
    /**
     * Amount as text; parse it before any arithmetic.
     */
    private String order_money;
    private int user_id;
    private Object username;
    /**
     * Declared as Object, so it can hold any type; check its runtime type before casting.
     */
    private Object user_code;
    private String cate_pic;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getA_title() {
        return a_title;
    }

    public void setA_title(String a_title) {
        this.a_title = a_title;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getA_cate() {
        return a_cate;
    }

    public void setA_cate(int a_cate) {
        this.a_cate = a_cate;
    }

    public Object getOrder_time() {
        return order_time;
    }

    public void setOrder_time(Object order_time) {
        this.order_time = order_time;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getUser_code() {
        return user_code;
    }

    public void setUser_code(Object user_code) {
        this.user_code = user_code;
    }

    public String getCate_pic() {
        return cate_pic;
    }

    public void setCate_pic(String cate_pic) {
        this.cate_pic = cate_pic;
    }
}
