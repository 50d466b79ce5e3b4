/*
 * Holds a message count, a study target id and a list of CourseInformation entries, each pairing a
 * courseId with a type string, all through plain accessors.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class StartCheck {
    /**
     * A primitive int, so it reads 0 both when unset and when the count really is zero.
     */
    private int messageCount;
    private List<CourseInformation> courseInformationList;
    /**
     * studyTargetId is an int here, whereas StudyTarget keeps its studyTargetId as a String, so
     * moving the value between the two needs a conversion.
     */
    private int studyTargetId;

    public List<CourseInformation> getCourseInformationList() {
        return courseInformationList;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getStudyTargetId() {
        return studyTargetId;
    }

    public void setCourseInformationList(List<CourseInformation> courseInformationList) {
        this.courseInformationList = courseInformationList;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setStudyTargetId(int studyTargetId) {
        this.studyTargetId = studyTargetId;
    }

    public static class CourseInformation {
        private int courseId;
        private String type;

        public int getCourseId() {
            return courseId;
        }

        public String getType() {
            return type;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
