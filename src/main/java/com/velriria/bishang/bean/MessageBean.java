/*
 * Holder for one system message, parcelable so a message can be handed whole to its detail screen.
 * writeToParcel and the Parcel constructor must keep the same field order and types: four strings,
 * then an int.
 */
package com.velriria.bishang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * System message of index/news. mes_state 0 means unread; mes_content is HTML. It is passed to
 * MessageDetailActivity as a Parcelable.
 */
public class MessageBean implements Parcelable {

    private String mes_id;
    private String mes_title;
    /**
     * HTML, so show it in something that renders markup, such as a WebView page built with
     * ImageUtils.getHtmlData.
     */
    private String mes_content;
    /**
     * Kept as text exactly as received and not parsed in this class.
     */
    private String mes_time;
    /**
     * A local copy of the read state; the setter changes only this field and does not notify the
     * server.
     */
    private int mes_state;

    public String getMes_id() {
        return mes_id;
    }

    public void setMes_id(String mes_id) {
        this.mes_id = mes_id;
    }

    public String getMes_title() {
        return mes_title;
    }

    public void setMes_title(String mes_title) {
        this.mes_title = mes_title;
    }

    public String getMes_content() {
        return mes_content;
    }

    public void setMes_content(String mes_content) {
        this.mes_content = mes_content;
    }

    public String getMes_time() {
        return mes_time;
    }

    public void setMes_time(String mes_time) {
        this.mes_time = mes_time;
    }

    public int getMes_state() {
        return mes_state;
    }

    public void setMes_state(int mes_state) {
        this.mes_state = mes_state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All five fields are written, so a round trip returns every value, unlike FriendCircleBean,
     * which drops its lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mes_id);
        dest.writeString(this.mes_title);
        dest.writeString(this.mes_content);
        dest.writeString(this.mes_time);
        dest.writeInt(this.mes_state);
    }

    public MessageBean() {
    }

    /**
     * Reads mes_id, mes_title, mes_content, mes_time and mes_state in the order they were written.
     */
    protected MessageBean(Parcel in) {
        this.mes_id = in.readString();
        this.mes_title = in.readString();
        this.mes_content = in.readString();
        this.mes_time = in.readString();
        this.mes_state = in.readInt();
    }

    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
