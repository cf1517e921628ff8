/*
 * Each address is built once, when the class loads, by appending a path to URL; the fields are
 * plain strings, not lookups.
 */
package com.velriria.bishang.url;

/**
 * The server's address and the addresses the screens post to directly. The one setting is the
 * system property "server.url" (default: the server replacement on this machine); every other
 * address derives from it.
 */
public final class Config {
    /**
     * Read once at class load, so server.url must be set before anything touches Config. Assigning
     * URL later does not change the addresses below, which already hold the old value.
     */
    public static String URL = System.getProperty("server.url", "http://127.0.0.1:8080");

    public static String task_cates = URL + "/task/task_cates";
    public static String type_list = URL + "/task/type_list";
    public static String old_phone = URL + "/user/old_phone";
    public static String do_uploads = URL + "/index/do_uploads";
    public static String user_recharge = URL + "/user/user_recharge";
    public static String my_follow = URL + "/user/my_follow";
    public static String follow = URL + "/user/follow";
    public static String cancel_follow = URL + "/user/cancel_follow";
    public static String update_mobile = URL + "/user/update_mobile";
    public static String QQPhone = URL + "/index/qq_phone";
    public static String ranking = URL + "/user/ranking";
    public static String my_reward_state = URL + "/task/my_reward_state";
    public static String reg_agree = URL + "/user/reg_agree";
}
