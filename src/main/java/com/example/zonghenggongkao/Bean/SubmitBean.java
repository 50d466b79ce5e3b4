/*
 * Pairs a Common object with a group token string.
 */
package com.example.zonghenggongkao.Bean;

public class SubmitBean {

    /**
     * Common is used without an import, so it resolves to a class in this same package.
     */
    private Common common;
    private String groupToken;

    public Common getCommon() {
        return common;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }
}
