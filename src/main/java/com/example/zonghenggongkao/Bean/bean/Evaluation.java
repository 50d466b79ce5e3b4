/*
 * Holds the evaluation of one course: a text, a status string, one course-level EvaluationDetail
 * and a list of per-teacher EvaluationDetail entries. The accessors only store and return fields.
 * Unlike the Evaluation nested in CourseIndexResponse1v1, courseId here is a primitive int and the
 * star ratings are boxed Integer, so neither type can be assigned to the other.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class Evaluation {

    private String text;

    /**
     * Primitive int, so an unset value reads 0; the detail's own courseId is a separate, nullable
     * Integer.
     */
    private int courseId;

    private String status;

    private EvaluationDetail courseEvaluation;

    /**
     * Returned by reference without a copy, so edits to the returned list change this object.
     */
    private List<EvaluationDetail> teacherEvaluations;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public EvaluationDetail getCourseEvaluation() {
        return courseEvaluation;
    }

    public void setCourseEvaluation(EvaluationDetail courseEvaluation) {
        this.courseEvaluation = courseEvaluation;
    }

    public List<EvaluationDetail> getTeacherEvaluations() {
        return teacherEvaluations;
    }

    public void setTeacherEvaluations(List<EvaluationDetail> teacherEvaluations) {
        this.teacherEvaluations = teacherEvaluations;
    }

    /**
     * Static nested, so it can be created without an enclosing Evaluation instance.
     */
    public static class EvaluationDetail {

        /**
         * Boxed Integer, so an unset rating is null, and unboxing it into an int, for example
         * while adding up stars, throws NullPointerException. The same holds for contentStar,
         * homeworkStar and onTimeStar.
         */
        private Integer attitudeStar;

        private String content;

        private Integer contentStar;

        private Integer courseId;

        private Integer homeworkStar;

        private Integer onTimeStar;

        /**
         * Nullable like the star fields; nothing here checks it against teacherName.
         */
        private Integer teacherId;

        private String teacherName;

        public Integer getAttitudeStar() {
            return attitudeStar;
        }

        public void setAttitudeStar(Integer attitudeStar) {
            this.attitudeStar = attitudeStar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getContentStar() {
            return contentStar;
        }

        public void setContentStar(Integer contentStar) {
            this.contentStar = contentStar;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }

        public Integer getHomeworkStar() {
            return homeworkStar;
        }

        public void setHomeworkStar(Integer homeworkStar) {
            this.homeworkStar = homeworkStar;
        }

        public Integer getOnTimeStar() {
            return onTimeStar;
        }

        public void setOnTimeStar(Integer onTimeStar) {
            this.onTimeStar = onTimeStar;
        }

        public Integer getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Integer teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
