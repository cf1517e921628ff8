/*
 * Holds one order id, set in the constructor and kept in a public, mutable field.
 */
package com.velriria.bishang.ui.task;

public class OrderParam {
    public String orderid;
    public OrderParam(String orderid) {
        this.orderid = orderid;
    }
}
