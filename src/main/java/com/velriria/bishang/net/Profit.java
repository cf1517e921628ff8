/*
 * Holds a money count and a list of entries, each with ids, an amount, time fields, content and an
 * integer state. All getters and setters read or write their field unchanged, except the entry
 * getter getPut_stateString, which turns states 0, 1 and 2 into fixed text and otherwise falls
 * back to a stored field.
 */
package com.velriria.bishang.net;

import java.util.List;

public class Profit {
    private int money_count;

    public int getMoney_count() {
        return money_count;
    }

    public void setMoney_count(int money_count) {
        this.money_count = money_count;
    }

    public List<MoneyProfitBean> getMoney_profit() {
        return money_profit;
    }

    public void setMoney_profit(List<MoneyProfitBean> money_profit) {
        this.money_profit = money_profit;
    }

    private List<MoneyProfitBean> money_profit;

    /**
     * put_money and put_addtime are kept as Strings, so no number or date parsing happens in this
     * class.
     */
    public static class MoneyProfitBean {
        /**
         * put_id : 43
         * put_user_id : 2
         * put_money : 3
         * put_addtime : 0
         * put_state : 1
         * put_content : 0-
         * put_endtime : null
         */

        private int put_id;
        private int put_user_id;
        private String put_money;
        private String put_addtime;
        private int put_state;
        private String put_content;
        /**
         * This field is typed as Object, so a reader must check its runtime type before using it.
         */
        private Object put_endtime;
        /**
         * This field has no setter. It is returned only when put_state is outside 0 to 2, and
         * stays null unless something outside these methods fills it.
         */
        private String put_stateString;//扩充
        public int getPut_id() {
            return put_id;
        }

        public void setPut_id(int put_id) {
            this.put_id = put_id;
        }

        public int getPut_user_id() {
            return put_user_id;
        }

        public void setPut_user_id(int put_user_id) {
            this.put_user_id = put_user_id;
        }

        public String getPut_money() {
            return put_money;
        }

        public void setPut_money(String put_money) {
            this.put_money = put_money;
        }

        public String getPut_addtime() {
            return put_addtime;
        }

        public void setPut_addtime(String put_addtime) {
            this.put_addtime = put_addtime;
        }

        public int getPut_state() {
            return put_state;
        }

        public void setPut_state(int put_state) {
            this.put_state = put_state;
        }

        public String getPut_content() {
            return put_content;
        }

        public void setPut_content(String put_content) {
            this.put_content = put_content;
        }

        public Object getPut_endtime() {
            return put_endtime;
        }

        public void setPut_endtime(Object put_endtime) {
            this.put_endtime = put_endtime;
        }
        /**
         * The label comes from a switch on the state. For example, 1 yields the second label,
         * while 3 matches no case and returns put_stateString. The stored field is never updated
         * here.
         */
        public String getPut_stateString(){
            switch (getPut_state()){
                case 0:
                    return "审核中";
                case 1:
                    return "通过";
                case 2:
                    return "拒绝";

            }
            return put_stateString;
        }
    }
}
