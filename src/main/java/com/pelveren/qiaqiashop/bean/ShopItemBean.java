package com.pelveren.qiaqiashop.bean;

/**
 * One row of the shop overview's menu: its title (a string resource) and an optional value shown
 * at the row's right.
 */
public class ShopItemBean {
    private int title;
    private String content;

    public ShopItemBean(int title, String content) {
        this.title = title;
        this.content = content;
    }

    public int getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
