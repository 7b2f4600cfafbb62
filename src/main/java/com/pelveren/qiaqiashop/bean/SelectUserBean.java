/*
 * Holds the two parts of a customer profile answer as nested static classes, each with getters
 * only.
 */
package com.pelveren.qiaqiashop.bean;

/**
 * A customer's profile as SELECT_USER_INFO gives it: the person and the credit record, whose
 * order figures are percentages of order_total.
 */
public class SelectUserBean {
    private UserInfoBean user_info;
    /**
     * Either part is null when the answer lacks it, so callers check before reading.
     */
    private CreditRecordBean credit_record;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public CreditRecordBean getCredit_record() {
        return credit_record;
    }

    public static class UserInfoBean {
        private String user_pic;
        private String username;
        private String sex;
        /**
         * Age is text, as in KeHuBean, so it is shown as given rather than computed.
         */
        private String age;
        private String signature;

        public String getUser_pic() {
            return user_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getSignature() {
            return signature;
        }
    }

    public static class CreditRecordBean {
        /**
         * The counts are ints that read 0 when omitted, so an empty record and a missing key look
         * alike; code relating the other counts to order_total has to handle a total of 0.
         */
        private int order_total;
        private int deal_order;
        private int cancel_order;
        private int proper_order;
        private int refuse_order;

        public int getOrder_total() {
            return order_total;
        }

        public int getDeal_order() {
            return deal_order;
        }

        public int getCancel_order() {
            return cancel_order;
        }

        public int getProper_order() {
            return proper_order;
        }

        public int getRefuse_order() {
            return refuse_order;
        }
    }
}
