/*
 * Holder for one welfare post with its rewards and comments, parcelable so it can be passed
 * between screens. A Parcel is read by position, so writeToParcel and the Parcel constructor must
 * list the same nine fields in the same order with the same types. A new parcelled field must be
 * added to both at the same place. getImageArray turns the comma-joined images string into
 * separate paths.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Welfare post of welfare/welfare_detail. addtime is in seconds, images is a comma-joined list of
 * relative paths. Only the scalar fields go into the Parcel; the reward and comment lists come back
 * null after a parcel round trip.
 */
public class FriendCircleBean implements Parcelable {

    private String welfareid;
    private String title;
    private String headpic;
    private String username;
    private long addtime;
    private int red;
    private String content;
    /**
     * The amount is kept as text, so no rounding happens in this class.
     */
    private String reward_money;
    /**
     * Comma-joined, e.g. "a.jpg,b.jpg"; read it through getImageArray.
     */
    private String images;
    /**
     * Not parcelled, like welfare_comment, so after passing through an Intent both lists are null.
     */
    private List<RewardBean> welfare_reward;
    private List<CommentBean> welfare_comment;

    public String getWelfareid() {
        return welfareid;
    }

    public void setWelfareid(String welfareid) {
        this.welfareid = welfareid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * images split at commas; an absent or empty images gives an empty array.
     */
    public String[] getImageArray() {
        // Null and empty both give an empty array; without this check, "".split(",") would return
        // one empty path.
        if (images == null || images.isEmpty()) {
            return new String[0];
        }
        // split drops trailing empty strings, so "a.jpg,b.jpg," gives two paths, but an empty
        // middle entry, as in "a.jpg,,b.jpg", stays as an empty string.
        return images.split(",");
    }

    public List<RewardBean> getWelfare_reward() {
        return welfare_reward;
    }

    public void setWelfare_reward(List<RewardBean> welfare_reward) {
        this.welfare_reward = welfare_reward;
    }

    public List<CommentBean> getWelfare_comment() {
        return welfare_comment;
    }

    public void setWelfare_comment(List<CommentBean> welfare_comment) {
        this.welfare_comment = welfare_comment;
    }

    /**
     * One tip (赏) given to the post.
     */
    public static class RewardBean {
        /**
         * RewardBean is not parcelled and exists only on an instance that was parsed or built
         * directly.
         */
        private String headpic;
        private String username;
        /**
         * The tip amount, kept as text.
         */
        private String money;

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here is the order the Parcel constructor reads: six strings and
        // numbers interleaved exactly as listed, ending with images.
        dest.writeString(this.welfareid);
        dest.writeString(this.title);
        dest.writeString(this.headpic);
        dest.writeString(this.username);
        // writeLong pairs with readLong. Any change of type on one side only would shift every
        // later field.
        dest.writeLong(this.addtime);
        dest.writeInt(this.red);
        dest.writeString(this.content);
        dest.writeString(this.reward_money);
        dest.writeString(this.images);
    }

    /**
     * No-arg constructor for building instances directly or by reflection.
     */
    public FriendCircleBean() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them, and leaves both lists
     * null.
     */
    protected FriendCircleBean(Parcel in) {
        this.welfareid = in.readString();
        this.title = in.readString();
        this.headpic = in.readString();
        this.username = in.readString();
        this.addtime = in.readLong();
        this.red = in.readInt();
        this.content = in.readString();
        this.reward_money = in.readString();
        this.images = in.readString();
    }

    /**
     * The platform rebuilds the object through the static CREATOR when it unparcels it; newArray
     * supports typed arrays of this class.
     */
    public static final Creator<FriendCircleBean> CREATOR = new Creator<FriendCircleBean>() {
        @Override
        public FriendCircleBean createFromParcel(Parcel source) {
            return new FriendCircleBean(source);
        }

        @Override
        public FriendCircleBean[] newArray(int size) {
            return new FriendCircleBean[size];
        }
    };
}
