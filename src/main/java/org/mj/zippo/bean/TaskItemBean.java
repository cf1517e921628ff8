/*
 * Carries one task step between the screens and the upload code. url, title and type are fixed by
 * the constructor apart from setUrl, while pic changes as the worker's photo moves from none, to
 * local, to uploaded.
 */
package org.mj.zippo.bean;

/**
 * One task step: url is the example image path, title the step text, type "0" (explanation image)
 * or "1" (image the worker must collect). pic is the worker's picture for the step: null when none,
 * "@" + local path while uploading, the server path once uploaded.
 */
public class TaskItemBean {

    private String url;
    private String title;
    private String type;
    private String pic;

    public TaskItemBean(String url, String title, String type) {
        this.url = url;
        this.title = title;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPic() {
        return pic;
    }

    /**
     * No check is made here, so the caller must keep to the three pic forms the class comment
     * lists.
     */
    public void setPic(String pic) {
        this.pic = pic;
    }
}
