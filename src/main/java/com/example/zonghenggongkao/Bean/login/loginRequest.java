/*
 * Wraps one loginRequestItem in a field named loginRequest, exposed through a plain getter and
 * setter.
 */
package com.example.zonghenggongkao.Bean.login;

public class loginRequest {
    private loginRequestItem loginRequest;

    public loginRequestItem getLoginRequest() {
        return loginRequest;
    }

    public void setLoginRequest(loginRequestItem loginRequest) {
        this.loginRequest = loginRequest;
    }
}
