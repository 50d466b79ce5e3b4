/*
 * Holds a count named todayLastCount, a list of LotteryItem entries and a list of recent gift
 * strings, with plain accessors and no logic.
 */
package com.example.zonghenggongkao.Bean.lottery;

import java.util.List;

public class LotteryMain {

    /**
     * A primitive int, so it reads 0 when unset and cannot be told apart from a real zero.
     */
    private int todayLastCount;
    private List<LotteryItem> lotteryItems;
    private List<String> recentLotteryGift;


    public List<LotteryItem> getLotteryItems() {
        return lotteryItems;
    }

    public List<String> getRecentLotteryGift() {
        return recentLotteryGift;
    }

    public int getTodayLastCount() {
        return todayLastCount;
    }

    public void setLotteryItems(List<LotteryItem> lotteryItems) {
        this.lotteryItems = lotteryItems;
    }

    public void setRecentLotteryGift(List<String> recentLotteryGift) {
        this.recentLotteryGift = recentLotteryGift;
    }

    public void setTodayLastCount(int todayLastCount) {
        this.todayLastCount = todayLastCount;
    }


}
