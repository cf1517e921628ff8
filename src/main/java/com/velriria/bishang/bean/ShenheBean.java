/*
 * Holds a single int or_id, which reads 0 until set.
 */
package com.velriria.bishang.bean;

public class ShenheBean {

    private int or_id;

    public int getOr_id() {
        return or_id;
    }

    public void setOr_id(int or_id) {
        this.or_id = or_id;
    }
}
