/*
 * Plain holder of one comment's author name, avatar, text and post time.
 */
package com.velriria.bishang.bean;

/**
 * One comment of a welfare post (welfare_comment in welfare/welfare_detail). addtime is in seconds.
 */
public class CommentBean {

    private String username;
    private String content;
    /**
     * Seconds, not milliseconds: multiply by 1000L before building a java.util.Date, which expects
     * milliseconds.
     */
    private long addtime;
    private String headpic;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
}
