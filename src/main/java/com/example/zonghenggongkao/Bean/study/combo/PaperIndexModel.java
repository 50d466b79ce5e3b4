/*
 * Holds the summary of one practice paper: id, name, type, a PDF URI and practice statistics. Each
 * is a private field with a plain getter and setter and no validation.
 */
package com.example.zonghenggongkao.Bean.study.combo;

public class PaperIndexModel {
    private int paperId;

    private String name;

    private String type;

    private String pdfUri;

    /**
     * Stored as an int, so only whole scores fit; the setter takes an int and cannot receive a
     * fraction.
     */
    private int averageScore;

    /**
     * The total and the personal count are independent ints, and nothing here requires the
     * personal count to stay within the total.
     */
    private int practiceTotalCount;

    private int personPracticeCount;

    public int getAverageScore() {
        return averageScore;
    }

    public String getName() {
        return name;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPdfUri() {
        return pdfUri;
    }

    public int getPersonPracticeCount() {
        return personPracticeCount;
    }

    public int getPracticeTotalCount() {
        return practiceTotalCount;
    }

    public String getType() {
        return type;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPdfUri(String pdfUri) {
        this.pdfUri = pdfUri;
    }

    public void setPersonPracticeCount(int personPracticeCount) {
        this.personPracticeCount = personPracticeCount;
    }

    public void setPracticeTotalCount(int practiceTotalCount) {
        this.practiceTotalCount = practiceTotalCount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
