/*
 * Base for questions that group nested sub-questions under a name and a composite id, on top of
 * the fields inherited from AbstractQuestion.
 */
package com.example.zonghenggongkao.Bean.question;

import java.util.List;

public abstract class AbstractCompositeQuestion extends AbstractQuestion{
    /**
     * 嵌套子题
     */
    private List<?> abstractSimpleQuestions;
    /**
     * 嵌套名称
     */
    private String name;
    /**
     * 综合题id
     */
    private Integer questionCompositeId;



    /**
     * The wildcard element type means elements come back as Object, so callers must check and cast
     * each sub-question.
     */
    public List<?> getAbstractSimpleQuestions() {
        return abstractSimpleQuestions;
    }

    public String getName() {
        return name;
    }

    public Integer getQuestionCompositeId() {
        return questionCompositeId;
    }

    public void setAbstractSimpleQuestions(List<?> abstractSimpleQuestions) {
        this.abstractSimpleQuestions = abstractSimpleQuestions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionCompositeId(Integer questionCompositeId) {
        this.questionCompositeId = questionCompositeId;
    }
}
