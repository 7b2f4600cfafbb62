/*
 * Read-only holder for one request shown on the radar, with all twelve fields kept as text. Unlike
 * QunHuBean and OrderDetailsBean it does not implement Serializable, so it cannot travel whole as
 * a Serializable extra.
 */
package com.pelveren.qiaqiashop.bean;

/**
 * One customer request on the radar, with the customer's name, picture, chat id and phone.
 */
public class RadarBean {
    private String request_id;
    private String request_name;
    private String request_desc;
    private String create_time;
    private String service_time;
    private String budget_price;
    /**
     * distance is kept as the text the server sent; nothing here converts it or knows its unit.
     */
    private String distance;
    private String user_id;
    private String username;
    private String user_pic;
    private String hx_name;
    private String phone;

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_name() {
        return request_name;
    }

    public String getRequest_desc() {
        return request_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getService_time() {
        return service_time;
    }

    public String getBudget_price() {
        return budget_price;
    }

    public String getDistance() {
        return distance;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getHx_name() {
        return hx_name;
    }

    public String getPhone() {
        return phone;
    }
}
