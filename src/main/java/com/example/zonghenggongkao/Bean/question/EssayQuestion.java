/*
 * A composite question that also carries a list of materials, kept beside the inherited nested
 * sub-question list. The setter stores the caller's list object.
 */
package com.example.zonghenggongkao.Bean.question;

import java.util.List;

public class EssayQuestion extends AbstractCompositeQuestion {
    private List<QuestionMaterial> questionMaterials;

    public List<com.example.zonghenggongkao.Bean.question.QuestionMaterial> getQuestionMaterials() {
        return questionMaterials;
    }

    public void setQuestionMaterials(List<com.example.zonghenggongkao.Bean.question.QuestionMaterial> questionMaterials) {
        this.questionMaterials = questionMaterials;
    }
}
