/*
 * Nested holder for the follow response: a result that holds the user's own profile and two lists
 * of users. The nested classes mirror the JSON nesting. Below the outer two levels they have only
 * getters, so their values can only be filled by reflection, as a JSON mapper does, not through
 * setters.
 */
package com.velriria.bishang.bean;

import java.util.List;

/**
 * Follow graph of Config.my_follow: {"result":{user_info, fans_list, my_fans_list}}. fans_list are
 * the users following me (is_follow 0 = I do not follow back), my_fans_list the users I follow.
 */
public class GuanzhuBean {

    /**
     * Null when the response has no result object, so check it before reading the lists.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private UserInfoBean user_info;
        private List<FansListBean> fans_list;
        /**
         * Same entries as fans_list without an is_follow flag; see MyFansListBean.
         */
        private List<MyFansListBean> my_fans_list;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<FansListBean> getFans_list() {
            return fans_list;
        }

        public void setFans_list(List<FansListBean> fans_list) {
            this.fans_list = fans_list;
        }

        public List<MyFansListBean> getMy_fans_list() {
            return my_fans_list;
        }

        public void setMy_fans_list(List<MyFansListBean> my_fans_list) {
            this.my_fans_list = my_fans_list;
        }

        public static class UserInfoBean {
            private String headpic;
            private String username;
            /**
             * Both counts default to 0 when they are absent from the response.
             */
            private int my_fans;
            private int fans_count;

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }

            public int getMy_fans() {
                return my_fans;
            }

            public int getFans_count() {
                return fans_count;
            }
        }

        public static class FansListBean {
            /**
             * The id is a string in both lists, so compare ids with equals, not ==.
             */
            private String user_id;
            private String headpic;
            private String username;
            private int is_follow;

            public String getUser_id() {
                return user_id;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }

            public int getIs_follow() {
                return is_follow;
            }
        }

        /**
         * Same shape as FansListBean, minus is_follow.
         */
        public static class MyFansListBean {
            private String user_id;
            private String headpic;
            private String username;

            public String getUser_id() {
                return user_id;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
