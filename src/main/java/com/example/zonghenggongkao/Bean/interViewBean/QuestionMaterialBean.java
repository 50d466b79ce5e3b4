/*
 * Holds one material's describe text, name, id and sort value with plain accessors and no logic.
 * The int fields default to 0 and the strings to null until set.
 */
package com.example.zonghenggongkao.Bean.interViewBean;

/**
 * 刷题题目材料bean
 */
public class QuestionMaterialBean {
    private String describe;
    private String name;
    private int questionMaterialId;
    /**
     * Nothing here orders materials by sort; any ordering is up to whoever reads the value.
     */
    private int sort;
    public String getDescribe() {
        return describe;
    }
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getQuestionMaterialId() {
        return questionMaterialId;
    }
    public void setQuestionMaterialId(int questionMaterialId) {
        this.questionMaterialId = questionMaterialId;
    }
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
}
