/*
 * Stores a handful of per-user strings in the default SPUtils preference store, each under its own
 * fixed key, and stores one user object of any type through Hawk under the key "user". Each getter
 * reads the key its matching putter writes, and the accessors share no other state.
 */
package org.mj.zippo;

import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.hawk.Hawk;

public class Environment {


    public static String getYQM() {
        return SPUtils.getInstance().getString("yqm");
    }

    public static void putYQM(String id) {
        SPUtils.getInstance().put("yqm", id);

    }

    public static String getUserID() {
        return SPUtils.getInstance().getString("userid");
    }

    public static void putUserID(String id) {
        SPUtils.getInstance().put("userid", id);

    }

    public static String getQQ() {
        return SPUtils.getInstance().getString("qq");
    }

    public static void putQQ(String id) {
        SPUtils.getInstance().put("qq", id);

    }

    public static String getPhone() {
        return SPUtils.getInstance().getString("phone");
    }

    public static void putPhone(String id) {
        SPUtils.getInstance().put("phone", id);

    }

    public static <T> void putUser(T userInfo) {
        Hawk.put("user", userInfo);

    }

    /**
     * T is inferred from the caller's assignment, so reading the object back as a type other than
     * the one stored fails with a ClassCastException at the caller, not here.
     */
    public static <T> T getUser() {
        return Hawk.get("user");
    }

    public static String getZf() {
        return SPUtils.getInstance().getString("zf");
    }

    public static void putZf(String id) {
        SPUtils.getInstance().put("zf", id);

    }


}
