/*
 * Holds seven independent text values, a message and six other strings, each read and written
 * through its own getter and setter with no validation, conversion or link between fields; a new
 * instance has every field null until a setter runs.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

public class AssembleBean {
    /**
     * Every field is a String that starts null; setters accept null or empty text unchanged, so
     * callers must check before use.
     */
    private String message;
    private String qq;
    private String qqGroup;
    private String qqGroupAndroid;
    private String qqGroupIos;
    private String qqGroupWebsite;
    private String wechat;

    public String getMessage() {
        return message;
    }

    public String getQq() {
        return qq;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupAndroid() {
        return qqGroupAndroid;
    }

    public String getQqGroupIos() {
        return qqGroupIos;
    }

    public String getQqGroupWebsite() {
        return qqGroupWebsite;
    }

    public String getWechat() {
        return wechat;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setQqGroupAndroid(String qqGroupAndroid) {
        this.qqGroupAndroid = qqGroupAndroid;
    }

    public void setQqGroupIos(String qqGroupIos) {
        this.qqGroupIos = qqGroupIos;
    }

    public void setQqGroupWebsite(String qqGroupWebsite) {
        this.qqGroupWebsite = qqGroupWebsite;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
