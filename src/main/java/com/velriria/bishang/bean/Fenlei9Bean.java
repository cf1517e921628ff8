/*
 * Holder for the home page's category list, in which each DataBean carries one category's id, name
 * and picture.
 */
package com.velriria.bishang.bean;

import java.util.List;

/**
 * Home categories of Config.task_cates: {"data":[{cate_id, cate_name, cate_pic}]}.
 */
public class Fenlei9Bean {

    /**
     * Null when the response has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string here, unlike the int cate_id of LvBean, so ids from the two beans are
         * not interchangeable without conversion.
         */
        private String cate_id;
        private String cate_name;
        private String cate_pic;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_pic() {
            return cate_pic;
        }

        public void setCate_pic(String cate_pic) {
            this.cate_pic = cate_pic;
        }
    }
}
