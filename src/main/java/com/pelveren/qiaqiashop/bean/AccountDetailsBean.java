/*
 * Mutable holder for one account entry with time, title and amount as strings and an int type
 * code; there is no logic, so each getter returns what its setter last stored.
 */
package com.pelveren.qiaqiashop.bean;

public class AccountDetailsBean {
    private String create_time;
    private String account_title;
    private int account_type;
    /**
     * This is text, not a number, so callers must parse it, and it reads back as null until set.
     */
    private String account_money;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAccount_title() {
        return account_title;
    }

    public void setAccount_title(String account_title) {
        this.account_title = account_title;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }
}
