/*
 * Holds an index in two parts: a paged block of past items and a plain list of recent items, both
 * built from the nested IndexItem type, which can carry a CardUser record. Every type is a mutable
 * bean whose setters store the argument as given and whose getters return that same reference, so
 * changing a list read from one of these objects also changes the bean. Nothing is validated or
 * computed here: counts, flags and ids are whatever was last set, and unset fields stay null, 0 or
 * false.
 */
package com.example.zonghenggongkao.Bean.card;

import java.util.List;

public class CardIndex {

    /**
     * Paged block that stays null until setPast is called, so callers must check it before reading
     * its list or counts.
     */
    private CardPageModel<IndexItem> past;
    /**
     * Unpaged list kept apart from past, with no totals of its own; null when unset.
     */
    private List<IndexItem> recent;

    public CardPageModel<IndexItem> getPast() {
        return past;
    }

    public List<IndexItem> getRecent() {
        return recent;
    }

    public void setPast(CardPageModel<IndexItem> past) {
        this.past = past;
    }

    public void setRecent(List<IndexItem> recent) {
        this.recent = recent;
    }


    /**
     * The IndexItem in angle brackets is a type parameter, not the nested class of the same name,
     * and it shadows that class inside this body. CardPageModel can therefore hold any element
     * type, and CardIndex fixes it to the nested IndexItem only through the declared type of past.
     */
    public static class CardPageModel<IndexItem>{
        private List<IndexItem> dataList;
        /**
         * totalCount and totalPageCount are stored as set and never derived from dataList. For
         * example, a page of 10 items out of 25 could report totalCount 25 and totalPageCount 3
         * while dataList.size() is 10.
         */
        private int totalCount;
        private int totalPageCount;

        public List<IndexItem> getDataList() {
            return dataList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public void setDataList(List<IndexItem> dataList) {
            this.dataList = dataList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }
    }


    /**
     * One index entry. bought, sell, cardId and courseId use wrapper types and so can be null,
     * while visibility is a primitive boolean that defaults to false.
     */
    public static class IndexItem{
        /**
         * activityTime is a raw String; nothing here parses it or checks its format.
         */
        private String activityTime;
        /**
         * Boxed, so auto-unboxing a null value, as in if (item.getBought()), throws
         * NullPointerException, whereas Boolean.TRUE.equals(item.getBought()) treats null as
         * false; the same holds for sell.
         */
        private Boolean bought;
        private Integer cardId;
        private CardUser cardUser;
        private Integer courseId;
        private String name;
        private Boolean sell;
        private String summary;
        private String type;
        private boolean visibility;

        public String getActivityTime() {
            return activityTime;
        }

        public Boolean getBought() {
            return bought;
        }

        public Integer getCardId() {
            return cardId;
        }

        public CardUser getCardUser() {
            return cardUser;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public Boolean getSell() {
            return sell;
        }

        public String getSummary() {
            return summary;
        }

        public String getType() {
            return type;
        }

        /**
         * Primitive boolean, so the JavaBeans accessor takes the is prefix, unlike getBought and
         * getSell, whose Boolean types take get.
         */
        public boolean isVisibility() {
            return visibility;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public void setBought(Boolean bought) {
            this.bought = bought;
        }

        public void setCardId(Integer cardId) {
            this.cardId = cardId;
        }

        public void setCardUser(CardUser cardUser) {
            this.cardUser = cardUser;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSell(Boolean sell) {
            this.sell = sell;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVisibility(boolean visibility) {
            this.visibility = visibility;
        }

        /**
         * Record attached to an item through cardUser, and it may be null there. Its ids and its
         * channel and status values are primitive int, so an absent value reads as 0 and cannot be
         * told apart from a real 0.
         */
        public static class CardUser{
            private String address;
            private int addressId;
            private int cardId;
            private int cardUserId;
            private int channel;
            /**
             * createTime is held as a plain String and is never parsed here.
             */
            private String createTime;
            private boolean enable;
            private int orderId;
            private String reason;
            private String redBook;
            private String replenish;
            private int status;
            private int userId;
            private String wechat;

            public String getAddress() {
                return address;
            }

            public int getAddressId() {
                return addressId;
            }

            public int getCardId() {
                return cardId;
            }

            public int getCardUserId() {
                return cardUserId;
            }

            public int getChannel() {
                return channel;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getReason() {
                return reason;
            }

            public String getRedBook() {
                return redBook;
            }

            public String getReplenish() {
                return replenish;
            }

            public int getStatus() {
                return status;
            }

            public int getUserId() {
                return userId;
            }

            public String getWechat() {
                return wechat;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddressId(int addressId) {
                this.addressId = addressId;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
            }

            public void setCardUserId(int cardUserId) {
                this.cardUserId = cardUserId;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setRedBook(String redBook) {
                this.redBook = redBook;
            }

            public void setReplenish(String replenish) {
                this.replenish = replenish;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }
        }
    }
}
