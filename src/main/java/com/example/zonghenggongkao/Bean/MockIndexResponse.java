/*
 * Holds the values of one mock entry: ids, texts, an apply flag, a status string and a remaining
 * time in seconds. Each field has a getter and setter that store and return the value unchanged.
 */
package com.example.zonghenggongkao.Bean;

public class MockIndexResponse {

    /**
     * apply is read through getApply() rather than an is-prefixed getter, so code that looks for
     * isApply will not find it.
     */
    private boolean apply;
    private String courseDescribe;
    private int courseId;
    /**
     * mockId, courseId and practiceId are three separate ints, and no link between them is kept
     * here.
     */
    private int mockId;
    private String name;
    private String notice;
    private int practiceId;
    private String prize;
    /**
     * remainSecond is a stored long that never decreases on its own. A value read later is only as
     * current as the last setRemainSecond call.
     */
    private long remainSecond;
    private String status;

    public boolean getApply() {
        return apply;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getMockId() {
        return mockId;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public String getPrize() {
        return prize;
    }

    public long getRemainSecond() {
        return remainSecond;
    }

    public String getStatus() {
        return status;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setRemainSecond(long remainSecond) {
        this.remainSecond = remainSecond;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
