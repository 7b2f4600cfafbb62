package com.pelveren.qiaqiashop.bean;

/**
 * One row of an order's data block: a label and its value.
 */
public class OrderDataBean {
    private String name;
    private String content;

    public OrderDataBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
