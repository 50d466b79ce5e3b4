/*
 * Holds refund form values in plain mutable fields: mobile, name, reason, wechat, the amount
 * refundMoney and an int refundInformationId.
 */
package com.example.zonghenggongkao.Bean;

public class RefundBillBean {

    private String mobile;
    private String name;
    private String reason;
    /**
     * Defaults to 0 when never set.
     */
    private int refundInformationId;
    /**
     * refundMoney is a String, so it must be parsed before use as an amount, and the bean accepts
     * any text here.
     */
    private String refundMoney;
    private String wechat;

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getRefundInformationId() {
        return refundInformationId;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getWechat() {
        return wechat;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundInformationId(int refundInformationId) {
        this.refundInformationId = refundInformationId;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
