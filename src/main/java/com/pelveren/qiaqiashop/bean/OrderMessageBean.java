package com.pelveren.qiaqiashop.bean;

/**
 * A notice about one of the shop's orders: a system notice with the order it names; order_type 1
 * is a direct order, any other a group order.
 */
public class OrderMessageBean extends SystemMessageBean {
    private String order_id;
    private int order_type;

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_type() {
        return order_type;
    }
}
