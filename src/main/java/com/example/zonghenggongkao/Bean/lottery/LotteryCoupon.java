/*
 * Holds a lottery coupon state: a list of CouponItem entries, begin and end dates and a lottery
 * time kept as Strings, a begin flag, a status, today's and tomorrow's gift text and a wechat
 * string. The accessors only store and return values.
 */
package com.example.zonghenggongkao.Bean.lottery;

import java.util.ArrayList;

public class LotteryCoupon {

    /**
     * Typed as the concrete ArrayList rather than List, so the setter must be passed an ArrayList.
     * The getter returns the stored list itself.
     */
    private ArrayList<CouponItem> couponItems;
    /**
     * Dates and time are plain Strings, so no parsing or format check happens here. Comparing them
     * needs parsing by the caller.
     */
    private String lotteryBeginDate;
    /**
     * Stored separately from the date strings; nothing here keeps lotteryBegin consistent with
     * lotteryBeginDate.
     */
    private boolean lotteryBegin;
    private String lotteryEndDate;
    private String lotteryTime;
    private String status;
    private String todayGift;
    private String tomorrowGift;
    private String wechat;

    public ArrayList<CouponItem> getCouponItems() {
        return couponItems;
    }

    public String getLotteryBeginDate() {
        return lotteryBeginDate;
    }

    public boolean isLotteryBegin() {
        return lotteryBegin;
    }

    public String getLotteryEndDate() {
        return lotteryEndDate;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTodayGift() {
        return todayGift;
    }

    public String getTomorrowGift() {
        return tomorrowGift;
    }

    public String getWechat() {
        return wechat;
    }

    public void setCouponItems(ArrayList<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }

    public void setLotteryBeginDate(String lotteryBeginDate) {
        this.lotteryBeginDate = lotteryBeginDate;
    }

    public void setLotteryBegin(boolean lotteryBegin) {
        this.lotteryBegin = lotteryBegin;
    }

    public void setLotteryEndDate(String lotteryEndDate) {
        this.lotteryEndDate = lotteryEndDate;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTodayGift(String todayGift) {
        this.todayGift = todayGift;
    }

    public void setTomorrowGift(String tomorrowGift) {
        this.tomorrowGift = tomorrowGift;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
