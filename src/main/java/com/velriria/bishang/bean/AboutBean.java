/*
 * Single-field holder for the about-page HTML, read through getAnout and suited to wrapping with
 * ImageUtils.getHtmlData.
 */
package com.velriria.bishang.bean;

/**
 * Raw (not wrapped) response of index/about. anout holds the "about us" HTML; the key is spelled
 * that way by the server.
 */
public class AboutBean {

    private String anout;

    public String getAnout() {
        return anout;
    }

    public void setAnout(String anout) {
        this.anout = anout;
    }
}
