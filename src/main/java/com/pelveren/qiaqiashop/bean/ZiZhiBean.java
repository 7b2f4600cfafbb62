/*
 * Holds one qualification record of thirteen fields, twelve strings and one int check code, each
 * with a plain getter and setter. The strings read as null until set. Nothing here checks any
 * field for presence or format, so completeness checks belong to the caller.
 */
package com.pelveren.qiaqiashop.bean;

// 商家资质相关bean
public class ZiZhiBean {
    private String username;    //	负责人姓名
    private String card;       //	证件号码
    /**
     * Kept as a free string, not a code, so any value the setter receives is stored.
     */
    private String sex;
    private String liyou;     //认证失败的理由
    private String zheng;    //身份证正面
    private String fan;      //	身份证反面
    private String sfz;    //  手持身份证
    private String yyzz;    //	营业执照
    /**
     * The four numbered fields are separate, with no list form, so code that handles all of them
     * must name each one.
     */
    private String zzsh1;     //相关资质1
    private String zzsh2;    //	相关资质2
    private String zzsh3;    //	相关资质3
    private String zzsh4;     //相关资质4
    /**
     * 0 until set; its values are not defined here, and this class does not tie it to liyou.
     */
    private int is_check;

    public String getLiyou() {
        return liyou;
    }

    public void setLiyou(String liyou) {
        this.liyou = liyou;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getZheng() {
        return zheng;
    }

    public void setZheng(String zheng) {
        this.zheng = zheng;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    public String getZzsh1() {
        return zzsh1;
    }

    public void setZzsh1(String zzsh1) {
        this.zzsh1 = zzsh1;
    }

    public String getZzsh2() {
        return zzsh2;
    }

    public void setZzsh2(String zzsh2) {
        this.zzsh2 = zzsh2;
    }

    public String getZzsh3() {
        return zzsh3;
    }

    public void setZzsh3(String zzsh3) {
        this.zzsh3 = zzsh3;
    }

    public String getZzsh4() {
        return zzsh4;
    }

    public void setZzsh4(String zzsh4) {
        this.zzsh4 = zzsh4;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }
}
