package com.pelveren.qiaqiashop.bean;

/**
 * A server answer: code, msg, and data kept as its raw JSON text.
 */
public class CodeBean {
    private int code;
    private String msg;
    private String data;

    public CodeBean(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
