/*
 * Holds one int, read, which is 0 until set.
 */
package com.pelveren.qiaqiashop.bean;

public class RadarRedBean {
    private int read;

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
