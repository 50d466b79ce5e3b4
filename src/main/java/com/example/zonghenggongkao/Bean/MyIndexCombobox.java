/*
 * Holds three independent lists of courses, study tasks and years, each of its own nested type.
 * Nothing links an entry in one list to another, and each list is null until its setter runs.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class MyIndexCombobox {

    private List<CoursesBean> courses;
    private List<StudyTasksBean> studyTasks;
    private List<YearsBean> years;

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public List<StudyTasksBean> getStudyTasks() {
        return studyTasks;
    }

    public List<YearsBean> getYears() {
        return years;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setStudyTasks(List<StudyTasksBean> studyTasks) {
        this.studyTasks = studyTasks;
    }

    public void setYears(List<YearsBean> years) {
        this.years = years;
    }

    public static class CoursesBean {

        private int courseId;
        private String name;
        /**
         * type is kept as text, and no set of allowed values is checked.
         */
        private String type;

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Carries a single text field and nothing else.
     */
    public static class StudyTasksBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * This YearsBean is a different class from MyIndexCalendar.YearsBean even though the names
     * match, so neither can be used in place of the other.
     */
    public static class YearsBean {

        /**
         * name is a nullable Integer, while yearId is a primitive int that reads 0 when unset.
         */
        private Integer name;
        private int yearId;

        public Integer getName() {
            return name;
        }

        public int getYearId() {
            return yearId;
        }

        public void setName(Integer name) {
            this.name = name;
        }

        public void setYearId(int yearId) {
            this.yearId = yearId;
        }
    }
}
