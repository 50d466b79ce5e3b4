/*
 * Holds a code, a message and a list of DTOs that each pair an id with a type. The DTO defines
 * value equality on both ints, so two DTOs with the same id and type count as one element in list
 * searches and in hash collections.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class CourseLessonsBean {

    private int code;
    private List<CourseContainLessonsDTO> courseContainLessons;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<CourseContainLessonsDTO> getCourseContainLessons() {
        return courseContainLessons;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCourseContainLessons(List<CourseContainLessonsDTO> courseContainLessons) {
        this.courseContainLessons = courseContainLessons;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class CourseContainLessonsDTO {

        private int id;
        private int type;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        /**
         * Changing id or type on a DTO that already sits in a HashSet or is used as a HashMap key
         * leaves it in its old bucket, and later lookups then miss it.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The instanceof test also returns false for null.
            if (!(o instanceof CourseContainLessonsDTO)) return false;
            CourseContainLessonsDTO that = (CourseContainLessonsDTO) o;
            return id == that.id && type == that.type;
        }

        @Override
        public int hashCode() {
            // For id 7 and type 2 this gives 31 * 7 + 2 = 219. Id 0 with type 31 and id 1 with
            // type 0 both hash to 31, and equals still tells them apart.
            return 31 * id + type;
        }
    }
}
