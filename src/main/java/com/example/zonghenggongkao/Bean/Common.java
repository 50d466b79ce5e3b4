/*
 * Holds an index, a message and a success flag. Index can be set but has no getter, so callers can
 * only read back message and success.
 */
package com.example.zonghenggongkao.Bean;

public class Common {

    private int index;
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
