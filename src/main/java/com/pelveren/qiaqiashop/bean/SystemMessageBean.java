/*
 * Read-only system notice and the base of OrderMessageBean, so its four fields appear in both
 * kinds of notice.
 */
package com.pelveren.qiaqiashop.bean;

/**
 * A system notice to the shop; read 0 means unread.
 */
public class SystemMessageBean {
    private String message_title;
    private String message_content;
    private String send_time;
    /**
     * An omitted read defaults to 0, which is unread.
     */
    private int read;

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getSend_time() {
        return send_time;
    }

    public int getRead() {
        return read;
    }
}
