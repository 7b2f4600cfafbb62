package com.pelveren.qiaqiashop.bean;

/**
 * One withdrawal: type 1 Alipay, 2 WeChat; status 0 under review, 1 paid out, 2 refused.
 */
public class TiXianBean {
    private String create_time;
    private String money;
    private int type;
    private int status;

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
