/*
 * Holder for one grid cell, passable in a Parcel. title and type are fixed by the constructor, and
 * taskId is the only field that changes after construction.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the sub-reward grid: a title, the order state it lists (type) and the task it
 * belongs to.
 */
public class GridBean implements Parcelable {

    private String title;
    private int type;
    /**
     * Null until setTaskId is called, and parcelled as null in that case.
     */
    private String taskId;

    public GridBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title, type, then taskId, the same order the Parcel constructor reads them.
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.taskId);
    }

    /**
     * Protected: other code builds cells with the public constructor, and this one is reached
     * through CREATOR.
     */
    protected GridBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.taskId = in.readString();
    }

    public static final Creator<GridBean> CREATOR = new Creator<GridBean>() {
        @Override
        public GridBean createFromParcel(Parcel source) {
            return new GridBean(source);
        }

        @Override
        public GridBean[] newArray(int size) {
            return new GridBean[size];
        }
    };
}
