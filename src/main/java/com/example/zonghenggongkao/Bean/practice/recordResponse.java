package com.example.zonghenggongkao.Bean.practice;

import com.example.zonghenggongkao.Bean.practice.item.recordResponseItem;

import java.util.ArrayList;

public class recordResponse {
    private ArrayList<recordResponseItem> recordResponse;

    public ArrayList<recordResponseItem> getRecordResponse() {
        return recordResponse;
    }

    public void setRecordResponse(ArrayList<recordResponseItem> recordResponseItems) {
        this.recordResponse = recordResponseItems;
    }
}
