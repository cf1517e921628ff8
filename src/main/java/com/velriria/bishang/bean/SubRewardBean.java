/*
 * Holds one submitted task order: ids, a sign-up time, state, money, images, content, order time,
 * refusal text, a nested TaskUidBean with a user code and name, and display fields. All members
 * are plain fields with unchecked getters and setters. The nested object is kept by reference and
 * is null until set.
 */
package com.velriria.bishang.bean;

public class SubRewardBean {

    /**
     * id, task_id, user_id and orderid are separate ints; nothing here links them, and each reads
     * 0 until set.
     */
    private int id;
    private int task_id;
    private int user_id;
    /**
     * Held as an int while order_time is a long, so the two times cannot be assumed to share a
     * unit or range.
     */
    private int baom_time;
    private int order_state;
    /**
     * Amount as text; parse it before summing or comparing.
     */
    private String order_money;
    /**
     * One String for the images; no splitting or format check is done here.
     */
    private String order_images;
    private String order_content;
    private long order_time;
    private String refusal;
    private int orderid;
    /**
     * getTask_uid returns this object itself, so changes made through it show up here; it is null
     * unless set.
     */
    private TaskUidBean task_uid;
    private String cate_pic;
    private int order_peonumber;
    private String task_title;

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

    public String getOrder_images() {
        return order_images;
    }

    public void setOrder_images(String order_images) {
        this.order_images = order_images;
    }

    public String getOrder_content() {
        return order_content;
    }

    public void setOrder_content(String order_content) {
        this.order_content = order_content;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public String getRefusal() {
        return refusal;
    }

    public void setRefusal(String refusal) {
        this.refusal = refusal;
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

    /**
     * Static nested holder with no link back to its outer instance, carrying only user_code and
     * username.
     */
    public static class TaskUidBean {

        /**
         * An int code that reads 0 until set.
         */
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
