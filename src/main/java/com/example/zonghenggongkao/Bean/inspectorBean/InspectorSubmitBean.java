/*
 * Pairs an int faceQuestionId with a string fileUri through plain getters and setters.
 * faceQuestionId reads 0 and fileUri null until set, and neither is checked.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

public class InspectorSubmitBean {
    private int faceQuestionId;
    private String fileUri;

    public int getFaceQuestionId() {
        return faceQuestionId;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFaceQuestionId(int faceQuestionId) {
        this.faceQuestionId = faceQuestionId;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }
}
