/*
 * Wraps an int code and one DataBean holding four strings: a nonce, a sign, a prepay id and a time
 * stamp.
 */
package com.example.zonghenggongkao.Bean;

public class WXPayInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String nonceStr;
        private String paySign;
        /**
         * prepay_id keeps its underscore, so its accessors are getPrepay_id and setPrepay_id and
         * the property name stays prepay_id.
         */
        private String prepay_id;
        /**
         * timeStamp is text rather than a number and is stored exactly as given.
         */
        private String timeStamp;

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
