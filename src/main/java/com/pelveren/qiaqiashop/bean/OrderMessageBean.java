package com.pelveren.qiaqiashop.bean;

/**
 * A notice about one of the shop's orders; order_type 1 is a direct order, any other a group
 * order; read 0 means unread.
 */
public class OrderMessageBean {
    private String order_id;
    private int order_type;
    private String message_title;
    private String message_content;
    private String send_time;
    private int read;

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getSend_time() {
        return send_time;
    }

    public int getRead() {
        return read;
    }
}
