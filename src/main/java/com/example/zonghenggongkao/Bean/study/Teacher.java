/*
 * Holds a teacher's name, description and head image URI as three strings with plain getters and
 * setters; each field stays null until its setter is called.
 */
package com.example.zonghenggongkao.Bean.study;

public class Teacher {
    private String name;

    private String describe;

    private String headImageUri;

    public String getDescribe() {
        return describe;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getName() {
        return name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setName(String name) {
        this.name = name;
    }
}
