/*
 * Describes one card task as a flat mutable bean: ids, a day label, a head image URI, a name, a
 * status string and a total count, with plain accessors and no logic.
 */
package com.example.zonghenggongkao.Bean.card;

public class CardTask {

    /**
     * Ids and counts are primitive int, so missing values default to 0 rather than null.
     */
    private int cardId;
    private int cardTaskId;
    private int channel;
    private String day;
    private String headImageUri;
    private String name;
    /**
     * status and day stay Strings and are never parsed or checked against a set of values here.
     */
    private String status;
    private int taskUserId;
    private int totalCount;

    public int getCardId() {
        return cardId;
    }

    public int getCardTaskId() {
        return cardTaskId;
    }

    public int getChannel() {
        return channel;
    }

    public String getDay() {
        return day;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getTaskUserId() {
        return taskUserId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardTaskId(int cardTaskId) {
        this.cardTaskId = cardTaskId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskUserId(int taskUserId) {
        this.taskUserId = taskUserId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
