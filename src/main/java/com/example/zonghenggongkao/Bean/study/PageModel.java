/*
 * Holds one page of question search results along with a total count and a total page count. The
 * three values are set independently: nothing here derives totalPageCount from totalCount or
 * checks that dataList's size fits within them, so each reflects only what its setter was given.
 */
package com.example.zonghenggongkao.Bean.study;

import java.util.List;

public class PageModel {

    private List<QuestionSearch> dataList;
    private int totalCount;
    private int totalPageCount;

    /**
     * Returns the stored reference without copying it, and null until setDataList runs.
     */
    public List<QuestionSearch> getDataList() {
        return dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setDataList(List<QuestionSearch> dataList) {
        this.dataList = dataList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    /**
     * One search hit: two int ids, a String type, stem text, option text and source text. An id
     * that was never set reads as 0.
     */
    public static class QuestionSearch {

        private int questionId;
        private int questionSimpleId;
        private String type;
        private String stem;
        private String optionDescribe;
        private String source;

        public String getOptionDescribe() {
            return optionDescribe;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getQuestionSimpleId() {
            return questionSimpleId;
        }

        public String getSource() {
            return source;
        }

        public String getStem() {
            return stem;
        }

        public String getType() {
            return type;
        }

        public void setOptionDescribe(String optionDescribe) {
            this.optionDescribe = optionDescribe;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setQuestionSimpleId(int questionSimpleId) {
            this.questionSimpleId = questionSimpleId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
