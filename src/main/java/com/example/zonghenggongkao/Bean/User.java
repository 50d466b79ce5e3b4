/*
 * Holds one user's profile values: id, nickname, mobile, head image URI, an exam date and three
 * flags. Every field is stored and returned as given.
 */
package com.example.zonghenggongkao.Bean;

public class User {

    /**
     * The three flags are primitive booleans and read false until set.
     */
    private boolean broughtCard;
    /**
     * The exam date is kept twice, as text and as a long. The two setters are independent, so the
     * values agree only if callers set both.
     */
    private String examDate;
    private long examDateLong;
    private boolean examShow;
    private String headImageUri;
    /**
     * mobile is plain text, and no format is checked.
     */
    private String mobile;
    private String nickname;
    private boolean supervisor;
    /**
     * userId is a primitive int, so an unset user reads 0.
     */
    private int userId;

    public String getExamDate() {
        return examDate;
    }

    public long getExamDateLong() {
        return examDateLong;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isBroughtCard() {
        return broughtCard;
    }

    public boolean isExamShow() {
        return examShow;
    }

    public boolean isSupervisor() {
        return supervisor;
    }

    public void setBroughtCard(boolean broughtCard) {
        this.broughtCard = broughtCard;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public void setExamDateLong(long examDateLong) {
        this.examDateLong = examDateLong;
    }

    public void setExamShow(boolean examShow) {
        this.examShow = examShow;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSupervisor(boolean supervisor) {
        this.supervisor = supervisor;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
