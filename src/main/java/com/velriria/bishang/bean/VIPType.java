/*
 * Describes one membership tier, read from server data and shown in a selectable list, with
 * getName, getTime and getLimit giving display-ready text. The select flag tracks which tier is
 * picked in the UI and starts false. It is parceled along with the tier data so the choice
 * survives being passed between components. The parcel order starts with select and must match
 * between writeToParcel and the Parcel constructor.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VIPType implements Parcelable {


    /**
     * grade_id : 1
     * grade_name : vip大众
     * grade_date : 13
     * grade_reward : 4
     * grade_money : 5.6
     */

    private int grade_id;
    private String grade_name;
    private int grade_date;
    private int grade_reward;
    private String grade_money;
    /**
     * Local UI state, initialised to false on each new instance. Unparceling restores whatever
     * value was written.
     */
    private boolean select = false;

    public String getName() {
        return grade_name;
    }

    /**
     * Appends the day unit to the duration. For example, grade_date 13 gives "13天".
     */
    public String getTime() {
        return grade_date + "天";
    }

    /**
     * Appends a counter suffix to the reward count. For example, grade_reward 4 gives "4个".
     */
    public String getLimit() {
        return grade_reward + "个";
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getGrade_date() {
        return grade_date;
    }

    public void setGrade_date(int grade_date) {
        this.grade_date = grade_date;
    }

    public int getGrade_reward() {
        return grade_reward;
    }

    public void setGrade_reward(int grade_reward) {
        this.grade_reward = grade_reward;
    }

    public String getGrade_money() {
        return grade_money;
    }

    public void setGrade_money(String grade_money) {
        this.grade_money = grade_money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no boolean write here, so the flag is written as byte 1 or 0. It goes
        // first, and the constructor must read it first.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade_name);
        dest.writeInt(this.grade_date);
        dest.writeInt(this.grade_reward);
        dest.writeString(this.grade_money);
    }

    public VIPType() {
    }

    protected VIPType(Parcel in) {
        // Any nonzero byte counts as true, which mirrors the 1/0 written by writeToParcel.
        this.select = in.readByte() != 0;
        this.grade_id = in.readInt();
        this.grade_name = in.readString();
        this.grade_date = in.readInt();
        this.grade_reward = in.readInt();
        this.grade_money = in.readString();
    }

    public static final Parcelable.Creator<VIPType> CREATOR = new Parcelable.Creator<VIPType>() {
        @Override
        public VIPType createFromParcel(Parcel source) {
            return new VIPType(source);
        }

        @Override
        public VIPType[] newArray(int size) {
            return new VIPType[size];
        }
    };
}
