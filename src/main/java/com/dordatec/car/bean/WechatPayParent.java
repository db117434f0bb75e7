/*
 * Carries the signed parameters the server prepares for a WeChat payment, read field by field into
 * the payment request; every value is a String, so nothing is converted on the way.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of creating a WeChat payment: the fields PayActivity puts into the OpenSDK's PayReq.
 */
public class WechatPayParent extends BaseBean {
    /**
     * Null when the response has no data, as on a failed call; check code before reading it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
