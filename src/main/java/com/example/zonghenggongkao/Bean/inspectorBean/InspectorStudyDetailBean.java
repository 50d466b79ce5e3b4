/*
 * Holds one item made of an int type code, an int relateId and two strings, text and relateInfo,
 * with plain getters and setters and no logic. Strings read null and ints 0 until they are set.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

public class InspectorStudyDetailBean {
    private int relateId;
    private String relateInfo;
    private String text;
    /**
     * Any int is accepted. Nothing here limits it to a fixed set.
     */
    private int type;

    public int getRelateId() {
        return relateId;
    }

    public String getRelateInfo() {
        return relateInfo;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setRelateInfo(String relateInfo) {
        this.relateInfo = relateInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
