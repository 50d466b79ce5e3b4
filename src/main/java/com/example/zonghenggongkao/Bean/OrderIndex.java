/*
 * Holds one order's values in mutable fields, each with a getter and setter pair and no other
 * logic. Identifiers and statuses such as orderId, contractId, contractStatus and
 * refundInformationId are ints. Prices, times and status names such as price, refundAmount,
 * orderTime and payStatusEnum are Strings that are passed through unchanged. Field declarations
 * and accessors are interleaved: pdfUri, remark and the three express fields are declared below
 * some accessors, which Java permits because declaration order does not affect member access.
 */
package com.example.zonghenggongkao.Bean;

public class OrderIndex {
    /**
     * The int fields default to 0 when never set, so 0 here can mean either an unset value or a
     * real zero, and callers that must tell these apart need another signal.
     */
    private int orderId;
    private int contractId;
    private int contractStatus;
    private int refundInformationId;
    private String serialNumber;
    private String courseName;
    private int courseId;
    /**
     * price and refundAmount are Strings, so any arithmetic needs parsing first. For example,
     * "12.50" must become a number before it can be compared with another amount.
     */
    private String price;
    /**
     * This is a plain String, not an enum type, so any value is accepted and checks against it
     * must be string comparisons.
     */
    private String payStatusEnum;
    private String orderTime;
    private String wechat;
    private String qq;
    private String qqGroup;
    private String qqGroupAndroid;
    private String refundAmount;
    /**
     * delivery, adminAdd and group are primitive booleans read through isDelivery, isAdminAdd and
     * isGroup, and all three are false until set.
     */
    private boolean delivery;
    private boolean adminAdd;
    private String deliveryName;
    private String deliveryMobile;
    private String groupOrderStatus;
    private String groupToken;
    private boolean group;

    /**
     * Returns null until setPdfUri has stored a value, since the field has no initializer.
     */
    public String getPdfUri() {
        return pdfUri;
    }

    public void setPdfUri(String pdfUri) {
        this.pdfUri = pdfUri;
    }

    /**
     * Declared after its accessors, and that order has no effect on behaviour.
     */
    private String pdfUri;

    /**
     * remark has no initializer and no checks, so it is null until setRemark runs and then holds
     * any text given.
     */
    private String remark;

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressDetail() {
        return expressDetail;
    }

    public void setExpressDetail(String expressDetail) {
        this.expressDetail = expressDetail;
    }

    /**
     * expressCompany, expressNumber and expressDetail start as null, and each is set only through
     * its own setter.
     */
    private String expressCompany;
    private String expressNumber;
    private String expressDetail;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public int getRefundInformationId() {
        return refundInformationId;
    }

    public void setRefundInformationId(int refundInformationId) {
        this.refundInformationId = refundInformationId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPayStatusEnum() {
        return payStatusEnum;
    }

    public void setPayStatusEnum(String payStatusEnum) {
        this.payStatusEnum = payStatusEnum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getQqGroupAndroid() {
        return qqGroupAndroid;
    }

    public void setQqGroupAndroid(String qqGroupAndroid) {
        this.qqGroupAndroid = qqGroupAndroid;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public boolean isAdminAdd() {
        return adminAdd;
    }

    public void setAdminAdd(boolean adminAdd) {
        this.adminAdd = adminAdd;
    }

    public String getGroupOrderStatus() {
        return groupOrderStatus;
    }

    public void setGroupOrderStatus(String groupOrderStatus) {
        this.groupOrderStatus = groupOrderStatus;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
