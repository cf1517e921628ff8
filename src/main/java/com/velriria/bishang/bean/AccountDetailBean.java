/*
 * Holds one user record and a list of BillBean entries, which can only be read through getters.
 */
package com.velriria.bishang.bean;

import java.util.List;

public class AccountDetailBean {
    /**
     * These package-private fields have no setters and stay null until assigned from within the
     * package or by reflection.
     */
    UserBean userinfo;
    List<BillBean> user_account;
    public  AccountDetailBean(){

    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public List<BillBean> getUser_account() {
        return user_account;
    }

}
