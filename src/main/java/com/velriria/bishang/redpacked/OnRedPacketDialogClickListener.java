/*
 * Declares two void, no-argument callbacks that an implementer fills in, one for each click.
 */
package com.velriria.bishang.redpacked;

public interface OnRedPacketDialogClickListener {
    void onOpenClick();
    void onCloseClick();
}
