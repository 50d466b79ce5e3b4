/*
 * Plain data for one material: its describing text, a title, an id and a sort position.
 */
package com.example.zonghenggongkao.Bean.question;

public class QuestionMaterial {
    /**
     * 材料描述
     */
    private String describe;
    /**
     * 材料名称（title）
     */
    private String name;
    /**
     * 材料id
     */
    private Integer questionMaterialId;
    /**
     * 排列顺序
     */
    private Integer sort;

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public Integer getQuestionMaterialId() {
        return questionMaterialId;
    }

    /**
     * This field is boxed, so it is null until set; sorting materials by it with unboxing needs a
     * null check first.
     */
    public Integer getSort() {
        return sort;
    }

    /**
     * The setters accept any value, including null, without checks.
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionMaterialId(Integer questionMaterialId) {
        this.questionMaterialId = questionMaterialId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
