/*
 * Carries a card-application reply as a three-level object tree: a status pair (code, msg) at the
 * top, one ApplyCardBean with title, rule, image and share links, and inside that a list of
 * CardOrderListBean rows. No method computes anything. Each getter returns the value or reference
 * last stored, so an unset object or list comes back null and an unset int comes back 0.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class ApplyForCardBean {

    /**
     * Null until setApplyCard is called or the field is filled directly, so callers must check it
     * before reaching nested values such as the order list.
     */
    private ApplyCardBean applyCard;
    /**
     * Plain int, so a reply that never sets it reads as 0; nothing in this class gives meaning to
     * particular values.
     */
    private int code;
    private String msg;

    public ApplyCardBean getApplyCard() {
        return applyCard;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setApplyCard(ApplyCardBean applyCard) {
        this.applyCard = applyCard;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ApplyCardBean {

        private String courseImageUrl;
        private String rule;
        private String shareUrl;
        private String title;
        private int userId;
        /**
         * Stored and returned by reference with no copy, so changes a caller makes to the list
         * from getCardOrderList show up in this bean.
         */
        private List<CardOrderListBean> cardOrderList;

        public String getCourseImageUrl() {
            return courseImageUrl;
        }

        public String getRule() {
            return rule;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public List<CardOrderListBean> getCardOrderList() {
            return cardOrderList;
        }

        public void setCourseImageUrl(String courseImageUrl) {
            this.courseImageUrl = courseImageUrl;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCardOrderList(List<CardOrderListBean> cardOrderList) {
            this.cardOrderList = cardOrderList;
        }

        public static class CardOrderListBean {

            private String nickname;
            private int orderId;
            /**
             * Kept as free text rather than a fixed set of values; any check against it has to
             * match the exact string.
             */
            private String payStatus;
            /**
             * Separate from the userId of the enclosing ApplyCardBean; nothing here compares the
             * two or keeps them in step.
             */
            private int userId;

            public String getNickname() {
                return nickname;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public int getUserId() {
                return userId;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
