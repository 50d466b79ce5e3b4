/*
 * Holds one practice record as plain mutable data: a name, a numeric practice id, and text fields
 * for status, submit time, summary and type. Each setter stores its argument as is, with no
 * checks, and each getter returns the stored value.
 */
package com.example.zonghenggongkao.Bean.practice;

public class Item {
    private String name;
    /**
     * This field is primitive, so it reads 0 until set rather than null.
     */
    private int practiceId;
    private String status;
    private String submitTime;
    private String summary;
    private String type;

    public String getName(){
        return name;
    }
    public void setName(String aName){
        this.name=aName;
    }
    public int getPracticeId(){
        return practiceId;
    }
    public void setPracticeId(int aPractiveId ){
        this.practiceId=aPractiveId;
    }
    public String getStatus(){
        return status;
    }
    public void setStatus(String aStatus){
        this.status=aStatus;
    }
    public String getSubmitTime(){
        return submitTime;
    }
    public void setSubmitTime(String aSubmitTime){
        this.submitTime=aSubmitTime;
    }
    public String getSummary(){
        return summary;
    }
    public void setSummary(String aSummary){
        this.summary=aSummary;
    }
    public String getType(){
        return type;
    }
    public void setType(String aType){
        this.type=aType;
    }
}
