/*
 * Wraps a list of MessageItem beans, and the list is null until setDataList runs.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class MessageList {

    private List<MessageItem> dataList;

    public List<MessageItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageItem> dataList) {
        this.dataList = dataList;
    }
}
