/*
 * A mutable holder of an id, a name, a display-time string and an int status, with one getter and
 * one setter for each.
 */
package com.example.zonghenggongkao.Bean;

public class AppleMockBean {

    private int mockId;
    private String name;
    /**
     * Kept as a String, so any parsing or time handling falls to the reader.
     */
    private String showTime;
    /**
     * A raw int; nothing here fixes which values are valid.
     */
    private int status;

    public int getMockId() {
        return mockId;
    }

    public String getName() {
        return name;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getStatus() {
        return status;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
