/*
 * Plain holder for a task order together with its task details. It keeps ids and some times as
 * ints, amounts, text and images as strings, three untyped fields, and a nested TaskUidBean with a
 * user code and name. There are only getters and setters, so each value is exactly what was last
 * stored.
 */
package com.velriria.bishang.bean;

public class DoTaskDetailBean {

    /**
     * id, task_id, user_id and orderid are separate ints, and nothing here links or checks them
     * against each other.
     */
    private int id;
    private int task_id;
    private int user_id;
    /**
     * Times come in mixed types: this one and end_time are ints, jie_time is a String and
     * order_time is an Object, so each needs its own handling.
     */
    private int baom_time;
    /**
     * An unset int reads 0, the same as a stored 0.
     */
    private int order_state;
    /**
     * Amounts are strings and need parsing before arithmetic. task_money is kept apart from
     * order_money, and no relation between them is enforced.
     */
    private String order_money;
    /**
     * These three fields are typed Object, so they accept any value. Readers must check the
     * runtime type before casting, because a wrong cast throws ClassCastException.
     */
    private Object order_images;
    private Object order_content;
    private Object order_time;
    private String refusal;
    private int end_time;
    private int orderid;
    /**
     * Null until set, so callers must check it before reading the user code or name.
     */
    private TaskUidBean task_uid;
    private String cate_pic;
    private int order_peonumber;
    private String task_title;
    private int a_num;
    private String task_content;
    private String task_money;
    private String task_images;
    private String task_keyword;
    private String task_xqcon;
    private String a_img;
    private String jie_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getBaom_time() {
        return baom_time;
    }

    public void setBaom_time(int baom_time) {
        this.baom_time = baom_time;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    /**
     * Returns the stored object unchanged, with no conversion.
     */
    public Object getOrder_images() {
        return order_images;
    }

    public void setOrder_images(Object order_images) {
        this.order_images = order_images;
    }

    public Object getOrder_content() {
        return order_content;
    }

    public void setOrder_content(Object order_content) {
        this.order_content = order_content;
    }

    public Object getOrder_time() {
        return order_time;
    }

    public void setOrder_time(Object order_time) {
        this.order_time = order_time;
    }

    public String getRefusal() {
        return refusal;
    }

    public void setRefusal(String refusal) {
        this.refusal = refusal;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public TaskUidBean getTask_uid() {
        return task_uid;
    }

    public void setTask_uid(TaskUidBean task_uid) {
        this.task_uid = task_uid;
    }

    public String getCate_pic() {
        return cate_pic;
    }

    public void setCate_pic(String cate_pic) {
        this.cate_pic = cate_pic;
    }

    public int getOrder_peonumber() {
        return order_peonumber;
    }

    public void setOrder_peonumber(int order_peonumber) {
        this.order_peonumber = order_peonumber;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public int getA_num() {
        return a_num;
    }

    public void setA_num(int a_num) {
        this.a_num = a_num;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getTask_money() {
        return task_money;
    }

    public void setTask_money(String task_money) {
        this.task_money = task_money;
    }

    public String getTask_images() {
        return task_images;
    }

    public void setTask_images(String task_images) {
        this.task_images = task_images;
    }

    public String getTask_keyword() {
        return task_keyword;
    }

    public void setTask_keyword(String task_keyword) {
        this.task_keyword = task_keyword;
    }

    public String getTask_xqcon() {
        return task_xqcon;
    }

    public void setTask_xqcon(String task_xqcon) {
        this.task_xqcon = task_xqcon;
    }

    public String getA_img() {
        return a_img;
    }

    public void setA_img(String a_img) {
        this.a_img = a_img;
    }

    public String getJie_time() {
        return jie_time;
    }

    public void setJie_time(String jie_time) {
        this.jie_time = jie_time;
    }

    /**
     * A static nested holder, so it can be created without a DoTaskDetailBean. Its user_code is an
     * int, while GrenadeBean.MemberBean keeps its user code as a String.
     */
    public static class TaskUidBean {

        private int user_code;
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUser_code() {
            return user_code;
        }

        public void setUser_code(int user_code) {
            this.user_code = user_code;
        }
    }
}
