/*
 * Plain holder of an order number and the amount returned when an order is created.
 */
package com.velriria.bishang.bean;

/**
 * Order created by a business endpoint and then paid through index/payment. money is kept as text.
 */
public class OrderBean {

    private String ordernumber;
    /**
     * Text, so parse it with BigDecimal before doing arithmetic, to avoid binary floating-point
     * rounding.
     */
    private String money;

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
