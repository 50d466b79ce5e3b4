/*
 * Groups the data for a course index into one response: lists of one-on-one courses, course
 * packages, mini tests, user analyses, written and theory lessons, and official tasks. Several
 * lists share element types. Lesson serves writtenLesson, theoryLessons and each Course1v1, and
 * Task serves officialTaskList and each Lesson's own tasks. No method has logic, and each getter
 * returns the stored reference, so a list that was never assigned comes back null rather than
 * empty. The nested Evaluation and EvaluationDetail are separate from the top-level Evaluation
 * class and use primitive int stars.
 */
package com.example.zonghenggongkao.Bean.bean;

import com.example.zonghenggongkao.Bean.CoursePackage;

import java.util.List;

public class CourseIndexResponse1v1{

    /**
     * Each Course1v1 couples its lessons with one evaluation; null here means the list was never
     * set, not that it is empty.
     */
    private List<Course1v1> course1v1s;

    /**
     * CoursePackage comes from the parent Bean package; this class only holds the list.
     */
    private List<CoursePackage> coursePackages;

    private List<MiniTest> miniTests;

    private List<UserAnalysis> userAnalysis;

    /**
     * Same element type as theoryLessons, so either list can be passed wherever a List<Lesson> is
     * accepted.
     */
    private List<Lesson> writtenLesson;

    /**
     * Top-level tasks, kept apart from the tasks inside each Lesson even though both use Task.
     */
    private List<Task> officialTaskList;

    private List<Lesson> theoryLessons;

    public List<Course1v1> getCourse1v1s() {
        return course1v1s;
    }

    public void setCourse1v1s(List<Course1v1> course1v1s) {
        this.course1v1s = course1v1s;
    }

    public List<CoursePackage> getCoursePackages() {
        return coursePackages;
    }

    public void setCoursePackages(List<CoursePackage> coursePackages) {
        this.coursePackages = coursePackages;
    }

    public List<MiniTest> getMiniTests() {
        return miniTests;
    }

    public void setMiniTests(List<MiniTest> miniTests) {
        this.miniTests = miniTests;
    }

    public List<UserAnalysis> getUserAnalysis() {
        return userAnalysis;
    }

    public void setUserAnalysis(List<UserAnalysis> userAnalysis) {
        this.userAnalysis = userAnalysis;
    }

    public List<Lesson> getWrittenLesson() {
        return writtenLesson;
    }

    public void setWrittenLesson(List<Lesson> writtenLesson) {
        this.writtenLesson = writtenLesson;
    }

    public List<Task> getOfficialTaskList() {
        return officialTaskList;
    }

    public void setOfficialTaskList(List<Task> officialTaskList) {
        this.officialTaskList = officialTaskList;
    }

    public List<Lesson> getTheoryLessons() {
        return theoryLessons;
    }

    public void setTheoryLessons(List<Lesson> theoryLessons) {
        this.theoryLessons = theoryLessons;
    }

    /**
     * Pairs a lesson list with a single Evaluation. Either may be null on its own, so a reader of
     * the evaluation cannot assume the lessons are present, or the reverse.
     */
    public static class Course1v1 {
        private List<Lesson> lessons;

        private Evaluation evaluation;

        public List<Lesson> getLessons() {
            return lessons;
        }

        public void setLessons(List<Lesson> lessons) {
            this.lessons = lessons;
        }

        public Evaluation getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(Evaluation evaluation) {
            this.evaluation = evaluation;
        }
    }

    public static class Lesson{

        /**
         * Stored as text exactly as set; nothing here parses it into a date.
         */
        private String classTime;
        private int competeStId;
        private int courseId;
        private boolean download;
        private String duoBeiRoomId;
        /**
         * haveTask and haveTheory are independent of the tasks list. Setting tasks does not change
         * haveTask, so the flag and the list can disagree unless the caller keeps them in step.
         */
        private boolean haveTask;
        private boolean haveTheory;
        /**
         * Primitive int, so an unset id reads 0.
         */
        private int lessonId;
        private String name;
        private String roomId;
        private String status;
        private String teacher;
        private List<Task> tasks;

        public String getClassTime() {
            return classTime;
        }

        public int getCompeteStId() {
            return competeStId;
        }

        public int getCourseId() {
            return courseId;
        }

        public boolean isDownload() {
            return download;
        }

        public String getDuoBeiRoomId() {
            return duoBeiRoomId;
        }

        public boolean isHaveTask() {
            return haveTask;
        }

        public boolean isHaveTheory() {
            return haveTheory;
        }

        /**
         * Autoboxes the int field, so a stored 42 comes back as Integer 42 and the result is never
         * null.
         */
        public Integer getLessonId() {
            return lessonId;
        }

        public String getName() {
            return name;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStatus() {
            return status;
        }

        public String getTeacher() {
            return teacher;
        }

        public List<Task> getTasks() {
            return tasks;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public void setCompeteStId(int competeStId) {
            this.competeStId = competeStId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public void setDuoBeiRoomId(String duoBeiRoomId) {
            this.duoBeiRoomId = duoBeiRoomId;
        }

        public void setHaveTask(boolean haveTask) {
            this.haveTask = haveTask;
        }

        public void setHaveTheory(boolean haveTheory) {
            this.haveTheory = haveTheory;
        }

        /**
         * One of two setLessonId overloads: an int argument selects this one, and an Integer
         * argument selects the overload below.
         */
        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public void setTasks(List<Task> tasks) {
            this.tasks = tasks;
        }

        /**
         * Unboxes into the int field, so passing null throws NullPointerException; a non-null
         * Integer 7 stores 7.
         */
        public void setLessonId(Integer lessonId) {
            this.lessonId = lessonId;
        }

    }

    /**
     * Mixes public and private fields. content, type, contentType, relateId and uri can be read or
     * written directly, bypassing their accessors, while needAnswer and status are reachable only
     * through getters and setters.
     */
    public static class Task {
        public String content;
        public String type;
        public String contentType;
        public Integer relateId;
        /**
         * Boxed Boolean with three states, so getNeedAnswer can return null; using that result
         * directly as an if condition unboxes it and throws NullPointerException.
         */
        private Boolean needAnswer;
        private String status;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getContentType() {
            return contentType;
        }

        public Integer getRelateId() {
            return relateId;
        }

        public Boolean getNeedAnswer() {
            return needAnswer;
        }

        public String getStatus() {
            return status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setRelateId(Integer relateId) {
            this.relateId = relateId;
        }

        public void setNeedAnswer(Boolean needAnswer) {
            this.needAnswer = needAnswer;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * An ordinary public field like content; its position after the accessors has no effect.
         */
        public String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * mockId is a boxed Integer and can be null when unset, unlike the int ids in Lesson.
     */
    public static class MiniTest{

        private Integer mockId;
        private String name;
        private String status;
        /**
         * Kept as text, like Lesson.classTime.
         */
        private String testTime;

        public Integer getMockId() {
            return mockId;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getTestTime() {
            return testTime;
        }

        public void setMockId(Integer mockId) {
            this.mockId = mockId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }
    }

    /**
     * relateId is a nullable Integer, and linkUri is a plain string that nothing here checks.
     */
    public static class UserAnalysis{

        private String linkUri;
        private String name;
        private Integer relateId;
        private String status;
        private String type;

        public String getLinkUri() {
            return linkUri;
        }

        public String getName() {
            return name;
        }

        public Integer getRelateId() {
            return relateId;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setLinkUri(String linkUri) {
            this.linkUri = linkUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelateId(Integer relateId) {
            this.relateId = relateId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Uses an Integer courseId and the int-star EvaluationDetail below, so it cannot be assigned
     * to or from the top-level Evaluation class; converting between them means copying field by
     * field.
     */
    public static class Evaluation {

        private String text;

        private Integer courseId;

        private String status;

        /**
         * Holds one detail for the course as a whole, while teacherEvaluations holds one per
         * teacher; both reuse EvaluationDetail.
         */
        private EvaluationDetail courseEvaluation;

        private List<EvaluationDetail> teacherEvaluations;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public void setCourseId(Integer courseId) {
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
    }

    /**
     * The star fields are primitive int, so an unset rating reads 0, and with this type an unset
     * rating and a stored 0 look the same.
     */
    public static class EvaluationDetail {

        private int attitudeStar;

        private String content;

        private int contentStar;

        private int courseId;

        private int homeworkStar;

        private int onTimeStar;

        /**
         * teacherId and teacherName are stored separately; nothing here checks that they match.
         */
        private int teacherId;
        private String teacherName;

        public int getAttitudeStar() {
            return attitudeStar;
        }

        public void setAttitudeStar(int attitudeStar) {
            this.attitudeStar = attitudeStar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentStar() {
            return contentStar;
        }

        public void setContentStar(int contentStar) {
            this.contentStar = contentStar;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getHomeworkStar() {
            return homeworkStar;
        }

        public void setHomeworkStar(int homeworkStar) {
            this.homeworkStar = homeworkStar;
        }

        public int getOnTimeStar() {
            return onTimeStar;
        }

        public void setOnTimeStar(int onTimeStar) {
            this.onTimeStar = onTimeStar;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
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
