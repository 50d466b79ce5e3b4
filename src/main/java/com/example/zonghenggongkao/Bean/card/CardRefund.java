/*
 * Pairs a list of refund items, each a status and a title string, with an int finishPresent; all
 * accessors only store or return fields, and the list is handed over without copying.
 */
package com.example.zonghenggongkao.Bean.card;

import java.util.List;

public class CardRefund {

    private List<CardRefundItem> cardRefundItemList;
    /**
     * An int, so it reads 0 when never set; nothing here bounds or checks its range.
     */
    private int finishPresent;

    public List<CardRefundItem> getCardRefundItemList() {
        return cardRefundItemList;
    }

    public int getFinishPresent() {
        return finishPresent;
    }

    public void setCardRefundItemList(List<CardRefundItem> cardRefundItemList) {
        this.cardRefundItemList = cardRefundItemList;
    }

    public void setFinishPresent(int finishPresent) {
        this.finishPresent = finishPresent;
    }

    public static class CardRefundItem {

        private String status;
        private String title;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
