/*
 * Groups the results of one practice session into a single bean. It holds scalar scores and ids, a
 * Mock summary, and lists of questions, recommended courses, chart points and named old/new value
 * pairs. Everything is kept by reference through plain accessors, and nothing is computed or
 * validated. Unset lists read as null and unset ints as 0.
 */
package com.example.zonghenggongkao.Bean.study.report;

import com.example.zonghenggongkao.Bean.QuestionListBean;

import java.util.List;

public class PracticeReport {
    private List<LineChart> lineChartDataList;
    /**
     * The whole-number mark; markFloat carries the mark as a String. The two are set separately,
     * so neither is derived from the other.
     */
    private int mark;
    private String markFloat;
    private Mock mock;
    private int practiceId;
    private List<PracticePowders> practicePowders;
    /**
     * Separate from questions below: this list holds QuestionListBean entries and is reached
     * through getQuestionLists and setQuestionLists, whose plural name differs from the field's.
     */
    private List<QuestionListBean> questionList;
    private List<Question> questions;
    private List<RecommendCourse> recommendCourses;
    private int relateId;
    /**
     * Integer values kept apart from lineChartDataList; nothing here links the two lists or checks
     * that they have the same length.
     */
    private List<Integer> reportDataList;
    private int totalSecond;
    private String type;

    public List<LineChart> getLineChartDataList() {
        return lineChartDataList;
    }

    public int getMark() {
        return mark;
    }

    public String getMarkFloat() {
        return markFloat;
    }

    public Mock getMock() {
        return mock;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public List<PracticePowders> getPracticePowders() {
        return practicePowders;
    }

    public List<QuestionListBean> getQuestionLists() {
        return questionList;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public List<RecommendCourse> getRecommendCourses() {
        return recommendCourses;
    }

    public int getRelateId() {
        return relateId;
    }

    public List<Integer> getReportDataList() {
        return reportDataList;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public String getType() {
        return type;
    }

    public void setLineChartDataList(List<LineChart> lineChartDataList) {
        this.lineChartDataList = lineChartDataList;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMarkFloat(String markFloat) {
        this.markFloat = markFloat;
    }

    public void setMock(Mock mock) {
        this.mock = mock;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public void setPracticePowders(List<PracticePowders> practicePowders) {
        this.practicePowders = practicePowders;
    }

    public void setQuestionLists(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setRecommendCourses(List<RecommendCourse> recommendCourses) {
        this.recommendCourses = recommendCourses;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setReportDataList(List<Integer> reportDataList) {
        this.reportDataList = reportDataList;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Pairs a name with an old and a new integer value. Because this is a non-static inner class,
     * an instance can only be created through an enclosing report, as in report.new
     * PracticePowders().
     */
    public class PracticePowders{
        private String name;
        private int newPowder;
        private int oldPowder;

        public String getName() {
            return name;
        }

        public int getNewPowder() {
            return newPowder;
        }

        public int getOldPowder() {
            return oldPowder;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewPowder(int newPowder) {
            this.newPowder = newPowder;
        }

        public void setOldPowder(int oldPowder) {
            this.oldPowder = oldPowder;
        }
    }

    /**
     * One chart point whose fraction and time are both kept as Strings, so any numeric parsing is
     * left to the reader. Like PracticePowders, it needs an enclosing report instance to be
     * created.
     */
    public class LineChart{
        private String fraction;
        private String time;

        public String getFraction() {
            return fraction;
        }

        public String getTime() {
            return time;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
