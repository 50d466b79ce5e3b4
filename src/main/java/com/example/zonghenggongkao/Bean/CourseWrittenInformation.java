/*
 * Extends CourseInformation with five more free-text string fields, each paired with a getter and
 * setter. All other state and behaviour comes from the parent class.
 */
package com.example.zonghenggongkao.Bean;

import com.example.zonghenggongkao.Bean.bean.CourseInformation;

/**
 * It declares no constructor, so the implicit one calls super() and needs the parent to have a
 * constructor that takes no arguments.
 */
public class CourseWrittenInformation extends CourseInformation {

    private String attitude;
    private String college;
    private String history;
    private String positionStatus;
    private String weak;

    public String getAttitude() {
        return attitude;
    }

    public String getCollege() {
        return college;
    }

    public String getHistory() {
        return history;
    }

    public String getPositionStatus() {
        return positionStatus;
    }

    public String getWeak() {
        return weak;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setPositionStatus(String positionStatus) {
        this.positionStatus = positionStatus;
    }

    public void setWeak(String weak) {
        this.weak = weak;
    }
}
