/*
 * Plain holder for a question category: an int id, a name, a time kept as text and an int ordering
 * value, each with a getter and setter and no logic.
 */
package com.velriria.bishang.b;

public class QuestionTypeBean {

    private int procate_id;
    private String procate_name;
    /**
     * Stored as a String, so any date handling must parse it first.
     */
    private String procate_time;
    /**
     * Only stored here; nothing in this class sorts by it.
     */
    private int procate_orderby;

    public int getProcate_id() {
        return procate_id;
    }

    public void setProcate_id(int procate_id) {
        this.procate_id = procate_id;
    }

    public String getProcate_name() {
        return procate_name;
    }

    public void setProcate_name(String procate_name) {
        this.procate_name = procate_name;
    }

    public String getProcate_time() {
        return procate_time;
    }

    public void setProcate_time(String procate_time) {
        this.procate_time = procate_time;
    }

    public int getProcate_orderby() {
        return procate_orderby;
    }

    public void setProcate_orderby(int procate_orderby) {
        this.procate_orderby = procate_orderby;
    }
}
