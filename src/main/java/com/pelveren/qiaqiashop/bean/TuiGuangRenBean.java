package com.pelveren.qiaqiashop.bean;

/**
 * The merchant's promoter: status 1 bound (with the promoter's name, phone and picture), 2 none.
 */
public class TuiGuangRenBean {
    private int status;
    private String username;
    private String phone;
    private String user_pic;

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_pic() {
        return user_pic;
    }
}
