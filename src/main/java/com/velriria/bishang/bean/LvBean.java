/*
 * Holder for the task-category response, nesting the category list and a rule text under result.
 * TypeListBean pairs the server's fields with isdianji, a flag kept only on the client.
 */
package com.velriria.bishang.bean;

import java.util.List;

/**
 * Task categories of Config.type_list: {"result":{type_list:[{cate_id, cate_name, cate_pic}],
 * rule_content}}. isdianji is the local "selected" flag of the hall's category panel.
 */
public class LvBean {

    /**
     * Null when the response lacks result, so check it before reading the list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<TypeListBean> type_list;
        /**
         * Arrives with the list and is stored as received.
         */
        private String rule_content;

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public void setType_list(List<TypeListBean> type_list) {
            this.type_list = type_list;
        }

        public String getRule_content() {
            return rule_content;
        }

        public void setRule_content(String rule_content) {
            this.rule_content = rule_content;
        }

        public static class TypeListBean {
            /**
             * 0 when unset, as on the synthetic "全部分类" entry; the hall then sends "0" (all).
             */
            private int cate_id;
            private String cate_name;
            private String cate_pic;
            /**
             * Starts false for every parsed entry. Nothing here enforces a single selection, so
             * the code that picks an entry must clear the previous one.
             */
            private boolean isdianji;

            /**
             * An int here, so callers turn it into text before sending it, e.g. 0 becomes "0".
             */
            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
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

            public boolean isIsdianji() {
                return isdianji;
            }

            public void setIsdianji(boolean isdianji) {
                this.isdianji = isdianji;
            }
        }
    }
}
