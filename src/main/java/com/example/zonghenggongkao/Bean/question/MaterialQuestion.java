/*
 * A composite question that also holds one material.
 */
package com.example.zonghenggongkao.Bean.question;

public class MaterialQuestion extends AbstractCompositeQuestion{
    /**
     * This is a separate field from the parent's private list of the same name; only the
     * questionMaterial accessors below use it.
     */
    private QuestionMaterial abstractSimpleQuestions;

    public QuestionMaterial getQuestionMaterial() {
        return abstractSimpleQuestions;
    }

    public void setQuestionMaterial(QuestionMaterial questionMaterial) {
        this.abstractSimpleQuestions = questionMaterial;
    }
}
