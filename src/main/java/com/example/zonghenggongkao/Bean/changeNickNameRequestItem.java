/*
 * Carries one name string, null until set, with plain accessors.
 */
package com.example.zonghenggongkao.Bean;

public class changeNickNameRequestItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
