/*
 * Holds one practice choice: a key, a name, an int id and a description, with plain accessors. It
 * is Serializable, and all four field types support Java serialization.
 */
package com.example.zonghenggongkao.Bean.study;

import java.io.Serializable;

public class practiceOption implements Serializable {

    /**
     * getKey returns this Boolean as is, so null reaches the caller when it is unset.
     */
    private Boolean key;

    private String name;

    private int id;

    private String describe;

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public Boolean getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(Boolean key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
