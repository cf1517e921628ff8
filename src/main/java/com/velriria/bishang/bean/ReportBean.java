/*
 * Carries one report question with task details and implements Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order and with matching types, since the Parcel holds no field names. CREATOR
 * rebuilds instances from that stream.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description :  申诉任务的question
 */
public class ReportBean implements Parcelable {

    private int re_id;
    private String re_title;
    private String port_supply;
    private String task_title;
    private int task_cate_id;
    private String task_money;
    private String cate_pic;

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

    public String getPort_supply() {
        return port_supply;
    }

    public void setPort_supply(String port_supply) {
        this.port_supply = port_supply;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public int getTask_cate_id() {
        return task_cate_id;
    }

    public void setTask_cate_id(int task_cate_id) {
        this.task_cate_id = task_cate_id;
    }

    public String getTask_money() {
        return task_money;
    }

    public void setTask_money(String task_money) {
        this.task_money = task_money;
    }

    public String getCate_pic() {
        return cate_pic;
    }

    public void setCate_pic(String cate_pic) {
        this.cate_pic = cate_pic;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is re_id, re_title, port_supply, task_title, task_cate_id, task_money,
        // cate_pic. Swapping two lines without changing the reader would, for example, make
        // re_title be read back as port_supply.
        dest.writeInt(this.re_id);
        dest.writeString(this.re_title);
        dest.writeString(this.port_supply);
        dest.writeString(this.task_title);
        dest.writeInt(this.task_cate_id);
        dest.writeString(this.task_money);
        dest.writeString(this.cate_pic);
    }

    /**
     * No-arg constructor for building an instance field by field through the setters.
     */
    public ReportBean() {
    }

    protected ReportBean(Parcel in) {
        this.re_id = in.readInt();
        this.re_title = in.readString();
        this.port_supply = in.readString();
        this.task_title = in.readString();
        this.task_cate_id = in.readInt();
        this.task_money = in.readString();
        this.cate_pic = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ReportBean> CREATOR = new Parcelable.Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel source) {
            return new ReportBean(source);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };
}
