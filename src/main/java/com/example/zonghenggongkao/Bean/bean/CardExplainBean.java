/*
 * Holds a status pair (code, msg) and a list of CardIntroductionsBean entries, each with an id, a
 * creation time, an enable flag, a title and instruction text; the accessors only read and write
 * these fields.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class CardExplainBean {

    private int code;
    private String msg;
    private List<CardIntroductionsBean> cardIntroductions;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CardIntroductionsBean> getCardIntroductions() {
        return cardIntroductions;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCardIntroductions(List<CardIntroductionsBean> cardIntroductions) {
        this.cardIntroductions = cardIntroductions;
    }

    public static class CardIntroductionsBean {

        private int cardIntroductionId;
        /**
         * Kept as a raw long; nothing in this class converts it to a date or applies a time zone.
         */
        private long createTime;
        /**
         * Primitive boolean, so an entry whose flag was never set reads as false; its getter uses
         * the isX form.
         */
        private boolean enable;
        private String instruction;
        private String title;

        public int getCardIntroductionId() {
            return cardIntroductionId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getTitle() {
            return title;
        }

        public void setCardIntroductionId(int cardIntroductionId) {
            this.cardIntroductionId = cardIntroductionId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
