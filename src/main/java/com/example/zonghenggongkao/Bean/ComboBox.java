/*
 * Holds two typed lists: CoursesBean entries pairing a course id with a name, and
 * KnowledgeListBean entries pairing a knowledge id with a name. The two nested types have the same
 * shape but are kept apart so each list stays typed.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class ComboBox {

    /**
     * Both lists stay null until their setters are called.
     */
    private List<CoursesBean> courses;
    private List<KnowledgeListBean> knowledgeList;

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public List<KnowledgeListBean> getKnowledgeList() {
        return knowledgeList;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    /**
     * Static, so entries can be created without a ComboBox instance.
     */
    public static class CoursesBean {

        private int courseId;
        private String name;

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class KnowledgeListBean {

        private int knowledgeId;
        private String name;

        public int getKnowledgeId() {
            return knowledgeId;
        }

        public String getName() {
            return name;
        }

        public void setKnowledgeId(int knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
