/*
 * Value object for the picker: getPickerViewText returns desc, so the picker lists the labels
 * while callers read days from the chosen item.
 */
package com.velriria.bishang.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One end-time choice of the welfare publish picker: the label shown and the number of days.
 */
public class TimeBean implements IPickerViewData {

    private String desc;
    private int days;

    public TimeBean(String desc, int days) {
        this.desc = desc;
        this.days = days;
    }

    public String getDesc() {
        return desc;
    }

    public int getDays() {
        return days;
    }

    @Override
    public String getPickerViewText() {
        return desc;
    }
}
