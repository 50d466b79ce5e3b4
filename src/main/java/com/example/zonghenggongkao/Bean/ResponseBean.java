/*
 * Holds one msg string, which is null until setMsg is called.
 */
package com.example.zonghenggongkao.Bean;

public class ResponseBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
