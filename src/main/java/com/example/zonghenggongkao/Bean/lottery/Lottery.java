/*
 * Holds one lottery's id, enable flag, notice text and three image URI strings, each with a plain
 * getter and setter and no checks.
 */
package com.example.zonghenggongkao.Bean.lottery;

import java.io.Serializable;

/**
 * Implements Serializable. Every field is a String or a primitive, both serializable, so default
 * Java serialization covers all fields.
 */
public class Lottery implements Serializable{

    private String alertImageUri;
    private boolean enable;
    private String floatImageUri;
    private String indexImageUri;
    private int lotteryId;
    private String notice;

    public String getAlertImageUri() {
        return alertImageUri;
    }

    /**
     * The boolean getter uses the is prefix; enable is false until set.
     */
    public boolean isEnable() {
        return enable;
    }

    public String getFloatImageUri() {
        return floatImageUri;
    }

    public String getIndexImageUri() {
        return indexImageUri;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public String getNotice() {
        return notice;
    }

    public void setAlertImageUri(String alertImageUri) {
        this.alertImageUri = alertImageUri;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFloatImageUri(String floatImageUri) {
        this.floatImageUri = floatImageUri;
    }

    public void setIndexImageUri(String indexImageUri) {
        this.indexImageUri = indexImageUri;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
