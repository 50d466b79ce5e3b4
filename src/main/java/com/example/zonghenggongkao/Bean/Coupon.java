/*
 * A mutable holder for one coupon's id, name, description, amount, start and end dates and status,
 * plus a checked flag. Every value except couponId and checked is a String.
 */
package com.example.zonghenggongkao.Bean;

public class Coupon {

    /**
     * A String, so any arithmetic on the amount needs the caller to parse it first.
     */
    private String amount;
    /**
     * The only boolean field; it is false until setChecked is called.
     */
    private boolean checked;
    private int couponId;
    private String describe;
    /**
     * Both dates are plain strings, and nothing here compares or parses them.
     */
    private String endDate;
    private String name;
    private String startDate;
    private String status;

    public String getAmount() {
        return amount;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
