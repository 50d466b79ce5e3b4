/*
 * Holds a study target's createTime, name, studyTargetId string and a checked flag through plain
 * accessors.
 */
package com.example.zonghenggongkao.Bean;

public class StudyTarget {
    private String createTime;
    /**
     * Read by getIsChceked() and written by setChceked(boolean), so the getter and setter use
     * different names for this same field.
     */
    private boolean isChceked;
    private String name;
    private String studyTargetId;

    public String getCreateTime() {
        return createTime;
    }

    public boolean getIsChceked() {
        return isChceked;
    }

    public String getName() {
        return name;
    }

    public String getStudyTargetId() {
        return studyTargetId;
    }

    public void setChceked(boolean chceked) {
        isChceked = chceked;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudyTargetId(String studyTargetId) {
        this.studyTargetId = studyTargetId;
    }
}
