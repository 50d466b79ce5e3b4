/*
 * Carries one mobile string, stored and returned unchanged with no format check.
 */
package com.example.zonghenggongkao.Bean.login;

public class verifyCodeRequestItem {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
