// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the result of a lottery.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLotteryResultModel {
    public long beginTime;
    public String lotteryName = "";
    public List<LPLotteryResultModel.LPLotteryHitModel> hitList = new ArrayList<>();

    public static class LPLotteryHitModel {
        public String number = "";
        public String name = "";
    }
}
