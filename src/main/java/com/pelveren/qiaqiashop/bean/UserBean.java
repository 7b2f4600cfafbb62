/*
 * Read-only login data; AAndroidNetWork reads the stored copy through Preferutils.getUserData and
 * sends its token as the token parameter of each post and upload.
 */
package com.pelveren.qiaqiashop.bean;

/**
 * The signed-in merchant, as the login answer gives it.
 */
public class UserBean {
    private String user_id;
    private String token;
    private String hx_name;
    private String shop_name;
    private String shop_pic;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getHx_name() {
        return hx_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }
}
