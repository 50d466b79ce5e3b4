/*
 * Holds one evaluation record: a text and status string, a numeric course id, one EvaluationDetail
 * for the course itself and a list of EvaluationDetail entries for teachers. Each field is read
 * and replaced only through its paired getter and setter, with no checks and no copying. Callers
 * therefore share the very list and nested objects they set. The nested EvaluationDetail keeps
 * star scores, free text, a teacher name and course and teacher ids, all as values that can be
 * null.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class EvaluationDetailBff {
    /**
     * text : 说评价文字.
     * status : 说评价状态
     * courseId : 5
     * courseEvaluation : {}
     * teacherEvaluations : []
     */

    private String text;
    private String status;
    /**
     * courseId is a primitive int, so an instance that was never set reads 0, not null, unlike the
     * Integer courseId inside EvaluationDetail.
     */
    private int courseId;
    private EvaluationDetail courseEvaluation;
    /**
     * Stays null until setTeacherEvaluations is called; getTeacherEvaluations hands back the
     * stored list itself, so changes made through it show up in this object.
     */
    private List<EvaluationDetail> teacherEvaluations;

    public EvaluationDetail getCourseEvaluation() {
        return courseEvaluation;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getStatus() {
        return status;
    }

    public List<EvaluationDetail> getTeacherEvaluations() {
        return teacherEvaluations;
    }

    public String getText() {
        return text;
    }

    public void setCourseEvaluation(EvaluationDetail courseEvaluation) {
        this.courseEvaluation = courseEvaluation;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeacherEvaluations(List<EvaluationDetail> teacherEvaluations) {
        this.teacherEvaluations = teacherEvaluations;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested class, so it can be created without an enclosing EvaluationDetailBff; the same
     * type serves both the single course entry and every teacher entry.
     */
    public static class EvaluationDetail {
        /**
         * attitudeStar : 5
         * content : 评价内容
         * contentStar : 5
         * courseId : 5
         * homeworkStar : 5
         * onTimeStar : 5
         * teacherId : 5
         * teacherName : 老师名称
         */

        private Integer attitudeStar;
        private String content;
        private Integer contentStar;
        private Integer courseId;
        private Integer homeworkStar;
        private Integer onTimeStar;
        private Integer teacherId;
        private String teacherName;

        /**
         * Every star and id field in this class is an Integer, so any getter can return null;
         * unboxing such a value into an int throws NullPointerException.
         */
        public Integer getAttitudeStar() {
            return attitudeStar;
        }

        public String getContent() {
            return content;
        }

        public Integer getContentStar() {
            return contentStar;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public Integer getHomeworkStar() {
            return homeworkStar;
        }

        public Integer getOnTimeStar() {
            return onTimeStar;
        }

        public Integer getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setAttitudeStar(Integer attitudeStar) {
            this.attitudeStar = attitudeStar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentStar(Integer contentStar) {
            this.contentStar = contentStar;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }

        public void setHomeworkStar(Integer homeworkStar) {
            this.homeworkStar = homeworkStar;
        }

        public void setOnTimeStar(Integer onTimeStar) {
            this.onTimeStar = onTimeStar;
        }

        public void setTeacherId(Integer teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
