/*
 * Holds one page of QuestionAnswer items together with totalCount and totalPageCount, all through
 * plain accessors. It is declared Serializable, and its list elements are QuestionAnswer, which is
 * Serializable too.
 */
package com.example.zonghenggongkao.Bean;

import java.io.Serializable;
import java.util.List;

public class PageModel implements Serializable {

    private List<QuestionAnswer> dataList;
    /**
     * Both counts are Integer wrappers and stay null until set, so unboxing either into an int
     * before its setter has run throws a NullPointerException.
     */
    private Integer totalCount;
    private Integer totalPageCount;

    public List<QuestionAnswer> getDataList() {
        return dataList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTotalPageCount() {
        return totalPageCount;
    }

    public void setDataList(List<QuestionAnswer> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPageCount(Integer totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
}
