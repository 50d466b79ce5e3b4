/*
 * Wraps one verifyCodeRequestItem in a field named verifyCodeRequest. The getter and setter pass
 * the reference through unchanged, and it is null until set.
 */
package com.example.zonghenggongkao.Bean.login;

public class verifyCodeRequest {
    private verifyCodeRequestItem verifyCodeRequest;
    public verifyCodeRequestItem getVerifyCodeRequest() {
        return verifyCodeRequest;
    }
    public void setVerifyCodeRequest(verifyCodeRequestItem verifyCodeRequest) {
        this.verifyCodeRequest = verifyCodeRequest;
    }
}
