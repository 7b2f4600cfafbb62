/*
 * Holds the server's endpoint addresses as static final Strings, each built by appending a fixed
 * path to BASE_URL. All of them are computed once, when the class is first loaded, so the
 * qiaqia.server property must be set before any code touches Contact; setting it later changes
 * nothing. System.getProperty is not a constant expression, so none of these fields is a
 * compile-time constant, and their values are not inlined into calling classes.
 */
package com.pelveren.qiaqiashop.utils;

/**
 * The server's addresses. BASE_URL is the one setting: the system property qiaqia.server, by
 * default the stand-in server on this machine.
 */
public class Contact {
    /**
     * The value must end with a slash, since each path below is appended directly: a base ending
     * in "/api/" gives LOGIN ".../api/login", while one ending in "/api" would give
     * ".../apilogin".
     */
    public static final String BASE_URL = System.getProperty("qiaqia.server", "http://127.0.0.1:8686/");

    /**
     * These must stay below BASE_URL; reading it by simple name in an initializer above its
     * declaration is an illegal forward reference and does not compile.
     */
    public static final String LOGIN = BASE_URL + "login";
    public static final String ACCOUNTINFO = BASE_URL + "accountinfo";
    public static final String ACCOUNTINFO_DETAILS = BASE_URL + "accountinfo_details";
    public static final String ADDSERVICE = BASE_URL + "addservice";
    public static final String ALIPAY = BASE_URL + "alipay";
    public static final String CASH = BASE_URL + "cash";
    public static final String CASHLIST = BASE_URL + "cashlist";
    public static final String CHECK = BASE_URL + "check";
    public static final String CHECKINFO = BASE_URL + "checkinfo";
    public static final String CLIENTLIST = BASE_URL + "clientlist";
    public static final String COMMENT_MANAGER = BASE_URL + "comment_manager";
    public static final String CUSTOMERREGISTER = BASE_URL + "customerregister";
    public static final String DELETESERVICE = BASE_URL + "deleteservice";
    public static final String EDITSERVICE = BASE_URL + "editservice";
    public static final String GETCITY = BASE_URL + "getcity";
    public static final String GETCOUNTY = BASE_URL + "getcounty";
    public static final String GETPROVINCE = BASE_URL + "getprovince";
    public static final String GETSINGLEORDERINFO = BASE_URL + "getsingleorderinfo";
    public static final String H5_REGISTER = BASE_URL + "h5_register";
    public static final String HUOQUQUNHUDINGDANXIANGQING = BASE_URL + "huoququnhudingdanxiangqing";
    public static final String HXSHOP = BASE_URL + "hxshop";
    public static final String MYPROJECT = BASE_URL + "myproject";
    public static final String MY_SERVICE_LIST = BASE_URL + "my_service_list";
    public static final String ORDERREQUEST = BASE_URL + "orderrequest";
    public static final String ORDER_MESSAGE = BASE_URL + "order_message";
    /**
     * QUNHU_LIEBIAO and the four constants after it share one prefix with different suffixes, each
     * a separate endpoint; a new variant follows the same pattern of BASE_URL plus its own path.
     */
    public static final String QUNHU_LIEBIAO = BASE_URL + "qunhu_liebiao";
    public static final String QUNHU_LIEBIAO_DAIZHIFU = BASE_URL + "qunhu_liebiao_daizhifu";
    public static final String QUNHU_LIEBIAO_JINXINGZHONG = BASE_URL + "qunhu_liebiao_jinxingzhong";
    public static final String QUNHU_LIEBIAO_YIGUOQI = BASE_URL + "qunhu_liebiao_yiguoqi";
    public static final String QUNHU_LIEBIAO_YIWANCHENG = BASE_URL + "qunhu_liebiao_yiwancheng";
    public static final String QUXIAODINGDAN = BASE_URL + "quxiaodingdan";
    public static final String REMIND = BASE_URL + "remind";
    public static final String SELECT_USER_INFO = BASE_URL + "select_user_info";
    public static final String SETSHOP = BASE_URL + "setshop";
    public static final String SHANCHUDINGDAN = BASE_URL + "shanchudingdan";
    public static final String SHANCHU_LEIDA = BASE_URL + "shanchu_leida";
    public static final String SHANGJIAERCIQINGQIUZHIFU = BASE_URL + "shangjiaerciqingqiuzhifu";
    public static final String SHANGJIAHUIFUYONGHUPINGJIA = BASE_URL + "shangjiahuifuyonghupingjia";
    public static final String SHANGJIAQINGQIUMIBU = BASE_URL + "shangjiaqingqiumibu";
    public static final String SHANGJIAQUERENJIEDAN = BASE_URL + "shangjiaquerenjiedan";
    public static final String SHANGJIASHOUCIDIANJIFUWUWANCHENG = BASE_URL + "shangjiashoucidianjifuwuwancheng";
    public static final String SHANGJIATIJIAOXIUGAIYUSUAN = BASE_URL + "shangjiatijiaoxiugaiyusuan";
    public static final String SHANGJIATONGYIYONGHUJUJUEZHIFU = BASE_URL + "shangjiatongyiyonghujujuezhifu";
    public static final String SHANGJIATONGYIYONGHUSHIDANGZHIFU = BASE_URL + "shangjiatongyiyonghushidangzhifu";
    public static final String SHANGJIA_LEIDA = BASE_URL + "shangjia_leida";
    public static final String SHANGJIA_LEIDAXIANGQING = BASE_URL + "shangjia_leidaxiangqing";
    public static final String SHOP_DATA = BASE_URL + "shop_data";
    public static final String SHOP_DETAILS = BASE_URL + "shop_details";
    public static final String SPREADADD = BASE_URL + "spreadadd";
    public static final String SPREADINFO = BASE_URL + "spreadinfo";
    public static final String SYSTEM_MESSAGE = BASE_URL + "system_message";
    public static final String WECHATPAY = BASE_URL + "wechatpay";
    public static final String ZHIFUBAO_PAY = BASE_URL + "zhifubao_pay";
    /**
     * The ZHIYUE_LIEBIAO group works like the QUNHU_LIEBIAO group: one base path plus four
     * suffixed variants, each its own endpoint.
     */
    public static final String ZHIYUE_LIEBIAO = BASE_URL + "zhiyue_liebiao";
    public static final String ZHIYUE_LIEBIAO_JINXINGZHONG = BASE_URL + "zhiyue_liebiao_jinxingzhong";
    public static final String ZHIYUE_LIEBIAO_WEIZHIFU = BASE_URL + "zhiyue_liebiao_weizhifu";
    public static final String ZHIYUE_LIEBIAO_YIQUXIAO = BASE_URL + "zhiyue_liebiao_yiquxiao";
    /**
     * New endpoints can go anywhere below BASE_URL, since no endpoint constant depends on another.
     */
    public static final String ZHIYUE_LIEBIAO_YIWANCHENG = BASE_URL + "zhiyue_liebiao_yiwancheng";
}
