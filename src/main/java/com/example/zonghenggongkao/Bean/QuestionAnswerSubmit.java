/*
 * Gathers content, audioUri, courseId, questionAnswerId, knowledgeId, a list of Image entries and
 * a type string in mutable fields with plain accessors and no checks.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class QuestionAnswerSubmit {
    private String content;
    private String audioUri;
    /**
     * courseId and questionAnswerId are Integer wrappers that may stay null. knowledgeId is a
     * primitive int that defaults to 0, so an unset knowledgeId cannot be told apart from 0.
     */
    private Integer courseId;
    private Integer questionAnswerId;
    private int knowledgeId;
    private List<Image> imageUris;
    private String type ;

    public String getContent() {
        return content;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getQuestionAnswerId() {
        return questionAnswerId;
    }

    public List<Image> getImageUris() {
        return imageUris;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setQuestionAnswerId(Integer questionAnswerId) {
        this.questionAnswerId = questionAnswerId;
    }

    public void setImageUris(List<Image> imageUris) {
        this.imageUris = imageUris;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }
}
