/*
 * Holds one message: its text, title, ids, time, type, read flag and a head image URI, all set and
 * read with no checks.
 */
package com.example.zonghenggongkao.Bean;

public class MessageItem {

    private String content;
    private int messageId;
    /**
     * read is a primitive boolean, so a message reads as unread (false) until setRead(true) is
     * called.
     */
    private boolean read;
    /**
     * relateId is kept apart from messageId, and nothing here links either id to type.
     */
    private int relateId;
    /**
     * submitTime is plain text and is not parsed into a date.
     */
    private String submitTime;
    private String title;
    /**
     * type is an int that this class does not interpret, and it reads 0 when unset.
     */
    private int type;
    private String userHeadImageUri;

    public String getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserHeadImageUri() {
        return userHeadImageUri;
    }

    public boolean isRead() {
        return read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserHeadImageUri(String userHeadImageUri) {
        this.userHeadImageUri = userHeadImageUri;
    }
}
