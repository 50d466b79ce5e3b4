/*
 * Gathers one practice's submission: its id, a status string, an int totalSecond and the list of
 * per-question PracticeSubmitDetail entries. Values are stored exactly as set, and the list is
 * null until setPracticeSubmitDetails runs; the getter returns it without copying.
 */
package com.example.zonghenggongkao.Bean.study;

import java.util.List;

public class PracticeSubmit {

    private int practiceId;
    private String practiceStatus;
    private int totalSecond;
    private List<PracticeSubmitDetail> practiceSubmitDetails;

    public int getPracticeId() {
        return practiceId;
    }

    public String getPracticeStatus() {
        return practiceStatus;
    }

    public List<PracticeSubmitDetail> getPracticeSubmitDetails() {
        return practiceSubmitDetails;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public void setPracticeStatus(String practiceStatus) {
        this.practiceStatus = practiceStatus;
    }

    public void setPracticeSubmitDetails(List<PracticeSubmitDetail> practiceSubmitDetails) {
        this.practiceSubmitDetails = practiceSubmitDetails;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }
}
