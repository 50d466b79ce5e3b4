/*
 * Holds one task's text and profile fields, its like and comment state, a paged block of comments
 * in CardTaskDetailItemsBean and a list of image pairs in ImagesBean. All types are mutable beans
 * with pass-through accessors. likeCount and commentCount are stored values, not derived from the
 * nested lists, so they can differ from the number of entries held. Lists are returned by
 * reference and are null when unset.
 */
package com.example.zonghenggongkao.Bean.card;

import java.util.List;

public class CardTaskDetail {

    private String cardDesc;
    private String content;
    private String headImageUri;
    /**
     * like and likeCount are separate fields, so setting like to true leaves likeCount at whatever
     * it was, say 4; code that changes one must update the other itself.
     */
    private boolean like;
    /**
     * The field is named isShare, but its accessors are isShare and setShare, so under JavaBeans
     * naming the property is share. Anything that maps by field name sees isShare, and anything
     * that maps by property sees share.
     */
    private boolean isShare;
    private int likeCount;
    private String microblogDescribe;
    /**
     * myself is a stored flag; nothing here compares taskUserId with any other id to compute it.
     */
    private boolean myself;
    private String operationDesc;
    private int taskUserId;
    private String userName;
    private String wechat;
    private String wechatDescribe;
    private String backgroundImage;
    /**
     * commentCount is stored apart from cardTaskDetailItems, whose own totalCount may report a
     * different figure.
     */
    private int commentCount;
    /**
     * Paged comment block: its dataList holds one page, while totalCount and totalPageCount
     * describe the whole set as supplied.
     */
    private CardTaskDetailItemsBean cardTaskDetailItems;
    private List<ImagesBean> images;

    public String getCardDesc() {
        return cardDesc;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isShare() {
        return isShare;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMicroblogDescribe() {
        return microblogDescribe;
    }

    public boolean isMyself() {
        return myself;
    }

    public String getOperationDesc() {
        return operationDesc;
    }

    public int getTaskUserId() {
        return taskUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWechatDescribe() {
        return wechatDescribe;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public CardTaskDetailItemsBean getCardTaskDetailItems() {
        return cardTaskDetailItems;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMicroblogDescribe(String microblogDescribe) {
        this.microblogDescribe = microblogDescribe;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public void setOperationDesc(String operationDesc) {
        this.operationDesc = operationDesc;
    }

    public void setTaskUserId(int taskUserId) {
        this.taskUserId = taskUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWechatDescribe(String wechatDescribe) {
        this.wechatDescribe = wechatDescribe;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCardTaskDetailItems(CardTaskDetailItemsBean cardTaskDetailItems) {
        this.cardTaskDetailItems = cardTaskDetailItems;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Comment pager with the same three fields as CardIndex.CardPageModel, but a separate class
     * fixed to DataListBean, so the two types are not interchangeable.
     */
    public static class CardTaskDetailItemsBean {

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

        /**
         * One comment row. Its like flag and likeCount belong to this comment and are separate
         * from the like and likeCount on the outer class.
         */
        public static class DataListBean {

            private int cardUserCommentId;
            private String content;
            private String headImageUri;
            private boolean like;
            private int likeCount;
            /**
             * showTime is a String, not a parsed time, so any sort on it compares text rather than
             * times.
             */
            private String showTime;
            private String userName;

            public int getCardUserCommentId() {
                return cardUserCommentId;
            }

            public String getContent() {
                return content;
            }

            public String getHeadImageUri() {
                return headImageUri;
            }

            public boolean isLike() {
                return like;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getShowTime() {
                return showTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setCardUserCommentId(int cardUserCommentId) {
                this.cardUserCommentId = cardUserCommentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setHeadImageUri(String headImageUri) {
                this.headImageUri = headImageUri;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Image pair whose original and thumbnail references are Strings. Although the fields match,
     * this is a different class from CurrentCardTask's nested ImagesBean, so values must be copied
     * field by field to move between them.
     */
    public static class ImagesBean {

        private String original;
        private String thumbnail;

        public String getOriginal() {
            return original;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
