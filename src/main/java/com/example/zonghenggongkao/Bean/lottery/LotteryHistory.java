/*
 * Holds one day's record: the day as a String, a remark, a todayShared flag and a list of
 * LotteryItem entries. The accessors store and return values unchanged.
 */
package com.example.zonghenggongkao.Bean.lottery;

import java.util.List;

public class LotteryHistory {

    private String day;
    private String readBagRemark;
    private boolean todayShared;
    private List<LotteryItem> lotteryItems;


    public String getDay() {
        return day;
    }

    public String getReadBagRemark() {
        return readBagRemark;
    }

    public boolean isTodayShared() {
        return todayShared;
    }

    /**
     * Returns the list reference itself, so a caller that modifies it changes this bean. It is
     * null until set.
     */
    public List<LotteryItem> getLotteryItems() {
        return lotteryItems;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setReadBagRemark(String readBagRemark) {
        this.readBagRemark = readBagRemark;
    }

    public void setTodayShared(boolean todayShared) {
        this.todayShared = todayShared;
    }

    public void setLotteryItems(List<LotteryItem> lotteryItems) {
        this.lotteryItems = lotteryItems;
    }


}
