/*
 * Holds one task record together with a user's order on it, filled from server JSON by Gson and
 * passed between Android components as a Parcelable. Several task fields accept two JSON key
 * spellings through alternate names, so one class can read both payload shapes. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and CREATOR rebuilds
 * instances through that constructor. The end time is stored as text but read back through
 * getJie_time as a parsed long, with getJie giving the raw text.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaskDetailBean1 implements Parcelable {

    /**
     * shen_through : No
     */


    @SerializedName(alternate = {"task_order"}, value = "orderid")
    private String orderid;
    /**
     * Gson reads this field from either "task_id" or "a_id" and writes it back as "task_id". If
     * both keys appear, the value parsed last is kept. The orderid field above uses the same
     * scheme with "orderid" and "task_order".
     */
    @SerializedName(alternate = {"a_id"}, value = "task_id")
    private String task_id;
    private String user_id;
    private String baom_time;
    private String order_state;
    private String order_money;
    private String order_images;
    private String order_content;
    private String order_time;
    private String task_uid;
    private String cate_pic;
    /**
     * This is a primitive int, so a payload without the key leaves it at 0 rather than null.
     */
    private int order_peonumber;


    /**
     * This field and the four after it use the same dual-key pattern: the "task_" key is primary
     * and the "a_" key is the alternate.
     */
    @SerializedName(alternate = {"a_title"}, value = "task_title")
    private String task_title;
    @SerializedName(alternate = {"a_content"}, value = "task_content")
    private String task_content;
    @SerializedName(alternate = {"a_money"}, value = "task_money")
    private String task_money;
    @SerializedName(alternate = {"a_images"}, value = "task_images")
    private String task_images;
    @SerializedName(alternate = {"a_keyword"}, value = "task_keyword")
    private String task_keyword;
    private String task_xqcon;
    private String a_img;
    private String jie_time;
    private String zhan_time;
    /**
     * Like the other int fields, this stays 0 when the key is absent.
     */
    private int a_num;

    /**
     * Filled from the JSON key "addtime". The field name is used only in Java and does not appear
     * in the payload.
     */
    @SerializedName("addtime")
    private long taskPublishTime;
    private int state;
    private String shen_through;
    private String shen_time;
    /**
     * This field is separate from shen_through, whose spelling differs by one letter. Each has its
     * own accessors.
     */
    private String shen_througn;

    public String getShen_througn() {
        return shen_througn;
    }

    public void setShen_througn(String shen_througn) {
        this.shen_througn = shen_througn;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrder_images(String order_images) {
        this.order_images = order_images;
    }

    public void setOrder_content(String order_content) {
        this.order_content = order_content;
    }

    public String getTask_uid() {
        return task_uid;
    }

    public void setTask_uid(String task_uid) {
        this.task_uid = task_uid;
    }

    public void setJie_time(String jie_time) {
        this.jie_time = jie_time;
    }

    /**
     * Returns the same static CREATOR instance that Android uses to unparcel this class.
     */
    public static Creator<TaskDetailBean1> getCREATOR() {
        return CREATOR;
    }

    public String getZhan_time() {
        return zhan_time;
    }

    public void setZhan_time(String zhan_time) {
        this.zhan_time = zhan_time;
    }

    public long getTaskPublishTime() {
        return taskPublishTime;
    }

    public void setTaskPublishTime(long taskPublishTime) {
        this.taskPublishTime = taskPublishTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShen_through() {
        return shen_through;
    }

    public void setShen_through(String shen_through) {
        this.shen_through = shen_through;
    }

    public String getShen_time() {
        return shen_time;
    }

    public void setShen_time(String shen_time) {
        this.shen_time = shen_time;
    }

    public int getA_num() {
        return a_num;
    }

    public void setA_num(int a_num) {
        this.a_num = a_num;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBaom_time() {
        return baom_time;
    }

    public void setBaom_time(String baom_time) {
        this.baom_time = baom_time;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public Object getOrder_images() {
        return order_images;
    }

    public Object getOrder_content() {
        return order_content;
    }

    public String getOrder_time() {
        return order_time;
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

    /**
     * A nested bean holding a name and a code. It is parceled as two strings, written and read in
     * the same order: username, then user_code.
     */
    public static class TaskUidBean implements Parcelable {

        private String username;
        private String user_code;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.username);
            dest.writeString(this.user_code);
        }

        public TaskUidBean() {
        }

        protected TaskUidBean(Parcel in) {
            this.username = in.readString();
            this.user_code = in.readString();
        }

        /**
         * Android uses this to rebuild a TaskUidBean from a parcel through the protected
         * constructor.
         */
        public static final Parcelable.Creator<TaskUidBean> CREATOR = new Parcelable.Creator<TaskUidBean>() {
            @Override
            public TaskUidBean createFromParcel(Parcel source) {
                return new TaskUidBean(source);
            }

            @Override
            public TaskUidBean[] newArray(int size) {
                return new TaskUidBean[size];
            }
        };
    }

    /**
     * Converts the stored text to a long with Long.parseLong. For example, "120" gives 120L. A
     * null, empty or non-numeric value such as "abc" throws inside the try, so the stack trace is
     * printed and 0 is returned. Callers cannot tell a real 0 from a failed parse.
     */
    public long getJie_time() {
        long time = 0;
        try {
            time = Long.parseLong(jie_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns the stored end-time text unparsed, for callers that need the raw value that
     * getJie_time turns into a number.
     */
    public String getJie() {
        return jie_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here is the wire format. Each write must line up in type and position with the
     * matching read in the Parcel constructor. Adding, removing or reordering a field on one side
     * only would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeString(this.task_id);
        dest.writeString(this.user_id);
        dest.writeString(this.baom_time);
        dest.writeString(this.order_state);
        dest.writeString(this.order_money);
        dest.writeString(this.order_images);
        dest.writeString(this.order_content);
        dest.writeString(this.order_time);
        dest.writeString(this.task_uid);
        dest.writeString(this.cate_pic);
        // The int fields use writeInt and the publish time uses writeLong. These must pair with
        // readInt and readLong, or the byte offsets drift.
        dest.writeInt(this.order_peonumber);
        dest.writeString(this.task_title);
        dest.writeString(this.task_content);
        dest.writeString(this.task_money);
        dest.writeString(this.task_images);
        dest.writeString(this.task_keyword);
        dest.writeString(this.task_xqcon);
        dest.writeString(this.a_img);
        dest.writeString(this.jie_time);
        dest.writeString(this.zhan_time);
        dest.writeInt(this.a_num);
        dest.writeLong(this.taskPublishTime);
        dest.writeInt(this.state);
        dest.writeString(this.shen_through);
        dest.writeString(this.shen_time);
    }

    /**
     * No-argument constructor used for plain creation, after which fields are filled through
     * setters or by Gson.
     */
    public TaskDetailBean1() {
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them: orderid first, shen_time
     * last.
     */
    protected TaskDetailBean1(Parcel in) {
        this.orderid = in.readString();
        this.task_id = in.readString();
        this.user_id = in.readString();
        this.baom_time = in.readString();
        this.order_state = in.readString();
        this.order_money = in.readString();
        this.order_images = in.readString();
        this.order_content = in.readString();
        this.order_time = in.readString();
        this.task_uid = in.readString();
        this.cate_pic = in.readString();
        this.order_peonumber = in.readInt();
        this.task_title = in.readString();
        this.task_content = in.readString();
        this.task_money = in.readString();
        this.task_images = in.readString();
        this.task_keyword = in.readString();
        this.task_xqcon = in.readString();
        this.a_img = in.readString();
        this.jie_time = in.readString();
        this.zhan_time = in.readString();
        this.a_num = in.readInt();
        this.taskPublishTime = in.readLong();
        this.state = in.readInt();
        this.shen_through = in.readString();
        this.shen_time = in.readString();
    }

    /**
     * Android's unparceling hook. createFromParcel delegates to the protected constructor, and
     * newArray allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<TaskDetailBean1> CREATOR = new Parcelable.Creator<TaskDetailBean1>() {
        @Override
        public TaskDetailBean1 createFromParcel(Parcel source) {
            return new TaskDetailBean1(source);
        }

        @Override
        public TaskDetailBean1[] newArray(int size) {
            return new TaskDetailBean1[size];
        }
    };
}
