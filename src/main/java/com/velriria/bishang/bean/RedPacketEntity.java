/*
 * Value passed to RedPacketViewHolder.setData; the constructor sets all three fields and there are
 * no setters, so they never change afterwards.
 */
package com.velriria.bishang.bean;

/**
 * What the red-packet dialog shows: the sender's name, the sender's avatar path and a remark line.
 */
public class RedPacketEntity {

    private String name;
    /**
     * Handed unchanged to GlideUtils in setData.
     */
    private String avatar;
    private String remark;

    public RedPacketEntity(String name, String avatar, String remark) {
        this.name = name;
        this.avatar = avatar;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }
}
