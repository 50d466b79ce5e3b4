/*
 * Pairs a Common object with an int taskUserId through plain accessors; taskUserId reads 0 and
 * common null until set.
 */
package com.example.zonghenggongkao.Bean.card;

import com.example.zonghenggongkao.Bean.Common;

public class SubmitCardBean {

    private Common common;
    private int taskUserId;

    public Common getCommon() {
        return common;
    }

    public int getTaskUserId() {
        return taskUserId;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public void setTaskUserId(int taskUserId) {
        this.taskUserId = taskUserId;
    }
}
