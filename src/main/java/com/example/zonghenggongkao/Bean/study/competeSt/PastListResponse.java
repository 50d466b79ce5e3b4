/*
 * Wraps a list of past compete-study entries, each reduced to an id and a name.
 */
package com.example.zonghenggongkao.Bean.study.competeSt;

import java.util.List;

public class PastListResponse {

    public static class PastListItem {
        private Integer competeStId;
        private String  name;

        public Integer getCompeteStId() {
            return competeStId;
        }

        public String getName() {
            return name;
        }

        public void setCompeteStId(Integer competeStId) {
            this.competeStId = competeStId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Public as well as exposed through the accessors, so callers can read or replace it directly;
     * it is null until assigned.
     */
    public List<PastListItem>  pastListItems;

    public List<PastListItem> getPastListItems() {
        return pastListItems;
    }

    public void setPastListItems(List<PastListItem> pastListItems) {
        this.pastListItems = pastListItems;
    }
}
