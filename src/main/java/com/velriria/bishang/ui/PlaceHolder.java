/*
 * Holds a label and an int resource for a clickable item; subclasses supply onClick.
 */
package com.velriria.bishang.ui;

import android.view.View;

abstract class PlaceHolder implements View.OnClickListener{
    public String text;
    public int res ;

    public PlaceHolder(String text, int res) {
        this.text = text;
        this.res = res;
    }

}
