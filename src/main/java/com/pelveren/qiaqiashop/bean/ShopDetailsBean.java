/*
 * Read-only holder for the shop's settings, review state, owner identity and qualification
 * pictures, with getters only. The two int fields read 0 when the answer omits them, which matters
 * because 0 has a meaning for is_check but none for sex.
 */
package com.pelveren.qiaqiashop.bean;

/**
 * The shop's settings and qualification pictures (server-relative paths) as the settings screen
 * shows them.
 */
public class ShopDetailsBean {
    /**
     * A missing is_check reads 0 and so looks like a pending review.
     */
    private int is_check;  // 0 pending review, 1 passed, 2 turned down with a reason
    /**
     * reason only carries a value worth showing when is_check is 2.
     */
    private String reason;
    private String shop_pic;
    private String shop_name;
    private String shop_desc;
    private String customer_service_phone;
    /**
     * service_position and service_position_name describe the same region, one by county id and
     * one by names, so changing one without the other leaves them out of step.
     */
    private String service_position;  // the county id
    private String service_position_name;  // the region's names, province to county
    private String province;
    private String city;
    private String address;
    private String shop_linkman;
    private String shop_phone;
    private String realname;
    private String card;
    /**
     * 0, the default when the key is missing, is neither value, so display code must expect it.
     */
    private int sex;  // 1 man, 2 woman
    private String sfz;  // hand-held ID card
    private String card_zheng;
    private String card_fan;
    private String yyzz;  // business licence
    /**
     * zzsh1 to zzsh4 are four separate String fields rather than a list, so each slot is read by
     * its own getter and an empty slot is null.
     */
    private String zzsh1;
    private String zzsh2;
    private String zzsh3;
    private String zzsh4;

    public int getIs_check() {
        return is_check;
    }

    public String getReason() {
        return reason;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getCustomer_service_phone() {
        return customer_service_phone;
    }

    public String getService_position() {
        return service_position;
    }

    public String getService_position_name() {
        return service_position_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getShop_linkman() {
        return shop_linkman;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getCard() {
        return card;
    }

    public int getSex() {
        return sex;
    }

    public String getSfz() {
        return sfz;
    }

    public String getCard_zheng() {
        return card_zheng;
    }

    public String getCard_fan() {
        return card_fan;
    }

    public String getYyzz() {
        return yyzz;
    }

    public String getZzsh1() {
        return zzsh1;
    }

    public String getZzsh2() {
        return zzsh2;
    }

    public String getZzsh3() {
        return zzsh3;
    }

    public String getZzsh4() {
        return zzsh4;
    }
}
