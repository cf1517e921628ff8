/*
 * Holds a friend summary: a count, an amount as text, one superior entry and a list of friend
 * entries, both using the nested UserFriendBean type. UserFriendBean adds one derived value,
 * getLevelStr, which turns its int level into a label.
 */
package com.velriria.bishang.bean;

import java.util.List;

public class FriendBean {

    private int users_count;
    private String users_money;
    /**
     * Null until set; the friends list can be null as well, so callers check both.
     */
    private UserFriendBean user_superior;
    private List<UserFriendBean> users_friends;

    public int getUsers_count() {
        return users_count;
    }

    public void setUsers_count(int users_count) {
        this.users_count = users_count;
    }

    public String getUsers_money() {
        return users_money;
    }

    public void setUsers_money(String users_money) {
        this.users_money = users_money;
    }

    public UserFriendBean getUser_superior() {
        return user_superior;
    }

    public void setUser_superior(UserFriendBean user_superior) {
        this.user_superior = user_superior;
    }

    public List<UserFriendBean> getUsers_friends() {
        return users_friends;
    }

    public void setUsers_friends(List<UserFriendBean> users_friends) {
        this.users_friends = users_friends;
    }

    /**
     * A static nested type, so entries can be created without a FriendBean.
     */
    public static class UserFriendBean {

        private int user_id;
        private String username;
        private int level;
        private String money;
        private String reg_time;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Levels 1 to 4 map to Chinese labels for the first through fourth level. Any other value,
         * such as 0, a negative number or 5, gives the no-level label. For example, level 3
         * returns the third-level label, and an unset level, which reads 0, returns the fallback.
         */
        public String getLevelStr() {
            switch (level) {
                case 1:
                    return "一级";
                case 2:
                    return "二级";
                case 3:
                    return "三级";
                case 4:
                    return "四级";
                default:
                    return "无级别";
            }

        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
