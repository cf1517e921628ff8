/*
 * Plain holder for four account check flags, a VIP value and a task count, all ints with getters
 * and setters and no logic. It repeats LimitBean's four check fields, but the two types are
 * unrelated in code, so values must be copied one field at a time.
 */
package com.velriria.bishang.bean;

public class AccountBindStateBean {

    /**
     * An int left unset reads 0, which cannot be told apart from a stored 0.
     */
    private int check_real;
    private int check_inviter;
    private int check_ali;
    private int check_wx;
    private int is_vip;
    private int task_count;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    public int getCheck_real() {
        return check_real;
    }

    public void setCheck_real(int check_real) {
        this.check_real = check_real;
    }

    public int getCheck_inviter() {
        return check_inviter;
    }

    public void setCheck_inviter(int check_inviter) {
        this.check_inviter = check_inviter;
    }

    public int getCheck_ali() {
        return check_ali;
    }

    public void setCheck_ali(int check_ali) {
        this.check_ali = check_ali;
    }

    public int getCheck_wx() {
        return check_wx;
    }

    public void setCheck_wx(int check_wx) {
        this.check_wx = check_wx;
    }
}
