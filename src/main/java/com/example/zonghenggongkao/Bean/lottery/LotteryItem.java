/*
 * Describes one lottery entry through plain getters and setters. It holds a name, type, summary,
 * an int time, share state and URI, a delivery number, a wechat number, a lottery id and two
 * flags.
 */
package com.example.zonghenggongkao.Bean.lottery;

public class LotteryItem {

    /**
     * address is a boolean, read through isAddress, and defaults to false.
     */
    private boolean address;
    private String deliveryNumber;
    private String name;
    private boolean shared;
    private String summary;
    private int time;
    private String type;
    private String sharedUri;
    private String wechatNumber;
    /**
     * lotteryId is a String here, whereas Lottery stores its lotteryId as an int, so one must be
     * converted before the two are compared.
     */
    private String lotteryId;
    /**
     * Exposed as isFirst() and setFirst(), following JavaBeans boolean naming, so bean tools see a
     * property named first rather than isFirst.
     */
    private boolean isFirst;

    public boolean isAddress() {
        return address;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public String getName() {
        return name;
    }

    public boolean isShared() {
        return shared;
    }

    public String getSummary() {
        return summary;
    }

    public int getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getSharedUri() {
        return sharedUri;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSharedUri(String sharedUri) {
        this.sharedUri = sharedUri;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * The parameter is named first, so the assignment reaches the field isFirst without needing
     * this.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }
}
