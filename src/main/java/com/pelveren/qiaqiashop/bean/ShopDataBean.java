/*
 * Holds a shop's profile and statistics: identity and contact strings, int totals, a float score,
 * four rate strings and two int codes. Getters and setters only read and write their own field, so
 * no value is computed from another here. For example, the rates are not derived from the totals.
 */
package com.pelveren.qiaqiashop.bean;

public class ShopDataBean {
    private String shop_id;
    private String shop_name;
    private String shop_pic;
    private String hx_name;
    private String shop_desc;
    private String shop_time;
    /**
     * Stored as given; no format check is made.
     */
    private String customer_service_phone;
    /**
     * buy_total and all_total are ints that default to 0, so an unset total reads as zero rather
     * than as missing.
     */
    private int buy_total;
    private int all_total;
    /**
     * A float, holding about seven significant digits and defaulting to 0.0.
     */
    private float shop_score;
    /**
     * The four rates are kept as strings exactly as set, with no range check or percent parsing,
     * so any numeric use must parse them first.
     */
    private String order_rate;  //	接单率
    private String good_rate;     //好评率
    private String refund_rate;    //	退单率
    private String complain_rate;   //	投诉率
    /**
     * 0 until set; the code values are not defined here.
     */
    private int is_check;   // 认证状态
    /**
     * Also an int code that defaults to 0, with no values defined in this class.
     */
    private int shop_type;

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public void setShop_pic(String shop_pic) {
        this.shop_pic = shop_pic;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public String getShop_time() {
        return shop_time;
    }

    public void setShop_time(String shop_time) {
        this.shop_time = shop_time;
    }

    public String getCustomer_service_phone() {
        return customer_service_phone;
    }

    public void setCustomer_service_phone(String customer_service_phone) {
        this.customer_service_phone = customer_service_phone;
    }

    public int getBuy_total() {
        return buy_total;
    }

    public void setBuy_total(int buy_total) {
        this.buy_total = buy_total;
    }

    public int getAll_total() {
        return all_total;
    }

    public void setAll_total(int all_total) {
        this.all_total = all_total;
    }

    public float getShop_score() {
        return shop_score;
    }

    public void setShop_score(float shop_score) {
        this.shop_score = shop_score;
    }

    public String getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(String order_rate) {
        this.order_rate = order_rate;
    }

    public String getGood_rate() {
        return good_rate;
    }

    public void setGood_rate(String good_rate) {
        this.good_rate = good_rate;
    }

    public String getRefund_rate() {
        return refund_rate;
    }

    public void setRefund_rate(String refund_rate) {
        this.refund_rate = refund_rate;
    }

    public String getComplain_rate() {
        return complain_rate;
    }

    public void setComplain_rate(String complain_rate) {
        this.complain_rate = complain_rate;
    }

    public String getHx_name() {
        return hx_name;
    }

    public void setHx_name(String hx_name) {
        this.hx_name = hx_name;
    }
}
