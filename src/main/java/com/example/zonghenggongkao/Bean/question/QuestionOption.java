/*
 * Plain data for one answer option of a question: its letter, its text, its id, the owning
 * question's id, whether it is right, whether the user chose it, and how many people chose it.
 */
package com.example.zonghenggongkao.Bean.question;

public class QuestionOption {
    /**
     * 是否选择该选项
     */
    private Boolean isChoose;

    /**
     * 选项字母
     */
    private String key;

    /**
     * 选项id
     */
    private Integer optionId;

    /**
     * 选该选项的人数
     */
    private Integer practiceCheckCount;

    /**
     * 题目id
     */
    private Integer questionId;

    /**
     * 是否正确
     */
    private Boolean right;

    /**
     * 选项内容
     */
    private String value;

    /**
     * The accessor pair is named getChoose and setChoose rather than after isChoose, so bean-style
     * tools that go by accessor names see the property as choose.
     */
    public Boolean getChoose() {
        return isChoose;
    }

    public String getKey() {
        return key;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public Integer getPracticeCheckCount() {
        return practiceCheckCount;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    /**
     * Because these fields are boxed, right and isChoose can each be true, false or null, and
     * unboxing a null into boolean throws.
     */
    public Boolean getRight() {
        return right;
    }

    public String getValue() {
        return value;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public void setPracticeCheckCount(Integer practiceCheckCount) {
        this.practiceCheckCount = practiceCheckCount;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setRight(Boolean right) {
        this.right = right;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
