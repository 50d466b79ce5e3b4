/*
 * Carries a name and two int ids, with equality and hash code built over all three values.
 */
package com.example.zonghenggongkao.Bean;

import java.util.Objects;

public class DeleteErrorBean {

    private String name;
    private int questionId;
    private int relateId;

    public String getName() {
        return name;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteErrorBean)) return false;
        DeleteErrorBean that = (DeleteErrorBean) o;
        // Objects.equals lets null names match, so two beans with a null name, questionId 3 and
        // relateId 5 are equal.
        return questionId == that.questionId && relateId == that.relateId && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three fields as equals. Changing one of them after the
        // bean sits in a HashSet leaves the bean under its old hash.
        return Objects.hash(name, questionId, relateId);
    }
}
