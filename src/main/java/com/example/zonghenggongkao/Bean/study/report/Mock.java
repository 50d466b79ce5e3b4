/*
 * Carries five numeric values of a report summary. Each value has its own plain getter and setter
 * with no checks or conversions, so unset ints read as 0 and the float as 0.0.
 */
package com.example.zonghenggongkao.Bean.study.report;

public class Mock {
    private int joinCount;
    private int scoreAvg;
    private int scoreMax;
    /**
     * Stored independently of scoreMax: setting either one leaves the other unchanged, so code
     * that needs both must set both.
     */
    private float scoreMaxFloat;
    private int userRank;

    public int getJoinCount() {
        return joinCount;
    }

    public int getScoreAvg() {
        return scoreAvg;
    }

    public int getScoreMax() {
        return scoreMax;
    }

    public float getScoreMaxFloat() {
        return scoreMaxFloat;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setScoreAvg(int scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public void setScoreMax(int scoreMax) {
        this.scoreMax = scoreMax;
    }

    public void setScoreMaxFloat(float scoreMaxFloat) {
        this.scoreMaxFloat = scoreMaxFloat;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }
}
