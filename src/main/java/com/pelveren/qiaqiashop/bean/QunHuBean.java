/*
 * Read-only row of the order lists, holding the order, its request, the customer and the service.
 * It implements Serializable with no serialVersionUID, so the default one follows the class shape,
 * and changing any field breaks reading older serialized copies. Every field is a String or an
 * int, so serializing never meets a non-serializable member.
 */
package com.pelveren.qiaqiashop.bean;

import java.io.Serializable;

/**
 * A row of the group (群呼) and direct (直约) order lists; handed to other screens as an extra.
 */
public class QunHuBean implements Serializable {
    private String order_id;
    private String order_sn;
    private String request_id;
    private String request_name;
    private String user_id;
    /**
     * The name field here is user_name, while RadarBean and OrderDetailsBean use username, so the
     * same person's name comes from a differently named key.
     */
    private String user_name;
    private String user_pic;
    private String hx_name;
    private String phone;
    private String service_title;
    private String service_desc;
    private String service_pic;
    /**
     * Prices and bail are Strings, so they need parsing before any sum and are null when missing.
     */
    private String service_price;
    private String service_time;
    private String budget_price;
    private String bail;
    private String create_time;
    /**
     * The four status ints default to 0 when the answer omits them, so a missing status looks the
     * same as a status of 0.
     */
    private int order_status;
    private int under_way_order_status;
    private int evaluate_status;
    private int business_evaluate_status;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_name() {
        return request_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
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

    public String getService_title() {
        return service_title;
    }

    public String getService_desc() {
        return service_desc;
    }

    public String getService_pic() {
        return service_pic;
    }

    public String getService_price() {
        return service_price;
    }

    public String getService_time() {
        return service_time;
    }

    public String getBudget_price() {
        return budget_price;
    }

    public String getBail() {
        return bail;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getUnder_way_order_status() {
        return under_way_order_status;
    }

    public int getEvaluate_status() {
        return evaluate_status;
    }

    public int getBusiness_evaluate_status() {
        return business_evaluate_status;
    }
}
