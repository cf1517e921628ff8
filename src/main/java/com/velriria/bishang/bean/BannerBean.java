/*
 * Plain holder of one banner's image path and the link it opens.
 */
package com.velriria.bishang.bean;

/**
 * One banner of index/sowing: img is a relative image path, url the link opened on tap.
 */
public class BannerBean {

    /**
     * A relative path, so a base address must be put in front of it before loading.
     */
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
