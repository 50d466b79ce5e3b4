/*
 * Holds one page of records together with totals: dataList carries RecordIndex entries, while
 * totalCount and totalPageCount are plain ints. Nothing here ties the totals to the list's size or
 * to each other, so keeping them consistent rests on whoever sets them.
 */
package com.example.zonghenggongkao.Bean.practice;

import java.util.List;

public class PageModel {

    private List<RecordIndex> dataList;
    private int totalCount;
    private int totalPageCount;

    public List<RecordIndex> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setDataList(List<RecordIndex> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    /**
     * Adds relateKnowledge and url strings to whatever Item declares; both are null until set.
     */
    public static class RecordIndex extends Item {

        private String relateKnowledge;
        private String url;

        public String getRelateKnowledge() {
            return relateKnowledge;
        }

        public String getUrl() {
            return url;
        }

        public void setRelateKnowledge(String relateKnowledge) {
            this.relateKnowledge = relateKnowledge;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
