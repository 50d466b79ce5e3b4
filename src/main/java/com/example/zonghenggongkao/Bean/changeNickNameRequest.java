/*
 * Wraps one changeNickNameRequestItem with plain accessors; getChangeNickNameRequest returns null
 * until the setter has stored one.
 */
package com.example.zonghenggongkao.Bean;

public class changeNickNameRequest {

    private changeNickNameRequestItem changeNickNameRequest;

    public changeNickNameRequestItem getChangeNickNameRequest() {
        return changeNickNameRequest;
    }

    public void setChangeNickNameRequest(changeNickNameRequestItem changeNickNameRequest) {
        this.changeNickNameRequest = changeNickNameRequest;
    }
}
