/*
 * Holds the user's fields with plain getters and setters and flattens them to and from a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel carries no field names. CREATOR rebuilds an instance through that constructor.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user (user/login, user/user_info). Money values are kept as text. It is cached in
 * Hawk and passed between screens as a Parcelable.
 */
public class UserBean implements Parcelable {

    /**
     * Zero when unset, as are the other int fields.
     */
    private int user_id;
    private String username;
    private String name;
    private String headpic;
    /**
     * Balances are kept as the server's text; parse them before doing any arithmetic.
     */
    private String money;
    private String withdraw_money;
    private int user_task_star;
    private int user_reward_star;
    private int user_vip;
    private String user_vipString;
    private String vip_expire;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWithdraw_money() {
        return withdraw_money;
    }

    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public int getUser_task_star() {
        return user_task_star;
    }

    public void setUser_task_star(int user_task_star) {
        this.user_task_star = user_task_star;
    }

    public int getUser_reward_star() {
        return user_reward_star;
    }

    public void setUser_reward_star(int user_reward_star) {
        this.user_reward_star = user_reward_star;
    }

    public int getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(int user_vip) {
        this.user_vip = user_vip;
    }

    public String getUser_vipString() {
        return user_vipString;
    }

    public void setUser_vipString(String user_vipString) {
        this.user_vipString = user_vipString;
    }

    public String getVip_expire() {
        return vip_expire;
    }

    public void setVip_expire(String vip_expire) {
        this.vip_expire = vip_expire;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, username, name, headpic, money, withdraw_money, task star, reward star,
        // vip, vip text, expiry. A new field must go in the same spot here and in the Parcel
        // constructor, or every later value is read shifted.
        dest.writeInt(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.headpic);
        dest.writeString(this.money);
        dest.writeString(this.withdraw_money);
        dest.writeInt(this.user_task_star);
        dest.writeInt(this.user_reward_star);
        dest.writeInt(this.user_vip);
        dest.writeString(this.user_vipString);
        dest.writeString(this.vip_expire);
    }

    /**
     * No-argument constructor for callers that build the user field by field with the setters.
     */
    public UserBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a null written with writeString reads back
     * as null.
     */
    protected UserBean(Parcel in) {
        this.user_id = in.readInt();
        this.username = in.readString();
        this.name = in.readString();
        this.headpic = in.readString();
        this.money = in.readString();
        this.withdraw_money = in.readString();
        this.user_task_star = in.readInt();
        this.user_reward_star = in.readInt();
        this.user_vip = in.readInt();
        this.user_vipString = in.readString();
        this.vip_expire = in.readString();
    }

    /**
     * Android finds this static field by name to recreate the user from an Intent or Bundle.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable arrays require.
            return new UserBean[size];
        }
    };
}
