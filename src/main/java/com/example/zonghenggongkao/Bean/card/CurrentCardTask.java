/*
 * Holds one card task's fields on the outer class, plus userCardItems, which wraps a paged list of
 * DataListBean entries, each with its own image list. The three nested types implement
 * Serializable but the outer class does not, so a UserCardItemsBean with its entries and images
 * can go through Java serialization on its own, while a whole CurrentCardTask cannot. Accessors
 * are plain pass-throughs, and the counts are stored rather than derived.
 */
package com.example.zonghenggongkao.Bean.card;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException; only the nested beans can be written that way.
 */
public class CurrentCardTask {

    private String cardContent;
    private int cardId;
    private int cardTaskId;
    private int channel;
    private String day;
    private String headImageUri;
    private String name;
    private String status;
    private int taskUserId;
    private String taskVideoUrl;
    /**
     * This totalCount is the task's own stored figure and is independent of
     * userCardItems.totalCount; neither is computed from the other.
     */
    private int totalCount;
    private UserCardItemsBean userCardItems;

    public String getCardContent() {
        return cardContent;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCardTaskId() {
        return cardTaskId;
    }

    public int getChannel() {
        return channel;
    }

    public String getDay() {
        return day;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getTaskUserId() {
        return taskUserId;
    }

    public String getTaskVideoUrl() {
        return taskVideoUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public UserCardItemsBean getUserCardItems() {
        return userCardItems;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardTaskId(int cardTaskId) {
        this.cardTaskId = cardTaskId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskUserId(int taskUserId) {
        this.taskUserId = taskUserId;
    }

    public void setTaskVideoUrl(String taskVideoUrl) {
        this.taskVideoUrl = taskVideoUrl;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserCardItems(UserCardItemsBean userCardItems) {
        this.userCardItems = userCardItems;
    }

    /**
     * None of the Serializable nested classes declares serialVersionUID, so the runtime computes
     * one from the class shape. Adding or renaming a field changes that value, and data serialized
     * before the change can no longer be read back as this class.
     */
    public static class UserCardItemsBean implements Serializable {

        private int totalCount;
        private int totalPageCount;
        /**
         * For serialization to succeed, the List instance stored here must itself be serializable,
         * as ArrayList is; a list type that is not serializable makes the write throw.
         */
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

        public static class DataListBean implements Serializable {

            /**
             * cardDayCount and cardStepId are stored ints that default to 0; nothing here derives
             * them from submitTime or from the outer task's day.
             */
            private int cardDayCount;
            private int cardStepId;
            private int commentCount;
            private String content;
            /**
             * This entry's like flag and likeCount are held apart from commentCount, and this
             * class never syncs any of them with the others.
             */
            private boolean like;
            private int likeCount;
            private String submitTime;
            private String userHeadImageUri;
            private int userId;
            private String userName;
            /**
             * Each entry carries its own image list, typed to the nested ImagesBean below, whose
             * elements must also be serializable for the entry to serialize.
             */
            private List<ImagesBean> images;

            public int getCardDayCount() {
                return cardDayCount;
            }

            public int getCardStepId() {
                return cardStepId;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public boolean isLike() {
                return like;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public String getUserHeadImageUri() {
                return userHeadImageUri;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setCardDayCount(int cardDayCount) {
                this.cardDayCount = cardDayCount;
            }

            public void setCardStepId(int cardStepId) {
                this.cardStepId = cardStepId;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public void setUserHeadImageUri(String userHeadImageUri) {
                this.userHeadImageUri = userHeadImageUri;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * Has the same two String fields as CardTaskDetail.ImagesBean, but is a separate class
             * and, unlike that one, implements Serializable.
             */
            public static class ImagesBean implements Serializable {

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
    }
}
