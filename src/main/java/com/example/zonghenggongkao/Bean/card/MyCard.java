/*
 * Holds a head image URI and one paged block, ItemListBean, whose dataList carries DataListBean
 * rows with text, counts, a task id and display strings. Every type is a mutable bean with
 * pass-through accessors and no validation. The paging totals are stored as given rather than
 * computed from the list.
 */
package com.example.zonghenggongkao.Bean.card;

import java.util.List;

public class MyCard {

    private String headImageUri;
    /**
     * Null until set, so getItemList().getDataList() needs a null check at both steps.
     */
    private ItemListBean itemList;

    public String getHeadImageUri() {
        return headImageUri;
    }

    public ItemListBean getItemList() {
        return itemList;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setItemList(ItemListBean itemList) {
        this.itemList = itemList;
    }

    public static class ItemListBean {

        /**
         * totalPageCount is never computed from totalCount. With 25 items and 10 per page, a
         * caller would have to set 3 itself, and the bean keeps whatever value it is given, even
         * one that does not match.
         */
        private int totalCount;
        private int totalPageCount;
        private List<DataListBean> dataList;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean {

            /**
             * commentCount and likeCount are stored totals; the row has no list of comments or
             * likes to derive them from.
             */
            private int commentCount;
            private String content;
            private String headImageUri;
            private int likeCount;
            private String showName;
            private String showTime;
            /**
             * taskId is a primitive int, so a missing id reads as 0. showName and showTime are
             * plain Strings and are not parsed here.
             */
            private int taskId;

            public int getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public String getHeadImageUri() {
                return headImageUri;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getShowName() {
                return showName;
            }

            public String getShowTime() {
                return showTime;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHeadImageUri(String headImageUri) {
                this.headImageUri = headImageUri;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }
        }
    }
}
