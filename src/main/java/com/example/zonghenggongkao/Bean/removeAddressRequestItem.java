/*
 * Carries one int id, which reads 0 until set.
 */
package com.example.zonghenggongkao.Bean;

public class removeAddressRequestItem {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
