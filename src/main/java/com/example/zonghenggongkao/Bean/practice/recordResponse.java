/*
 * Wraps one ArrayList of practice records, storing and returning the caller's own list object
 * rather than a copy.
 */
package com.example.zonghenggongkao.Bean.practice;

import java.util.ArrayList;

public class recordResponse {
    private ArrayList<Item> recordResponse;

    public ArrayList<Item> getRecordResponse() {
        return recordResponse;
    }

    public void setRecordResponse(ArrayList<Item> recordResponseItems) {
        this.recordResponse = recordResponseItems;
    }
}
