/*
 * Wraps a msg string and one NoviceSummaryBean, which holds an image list, a PDF URL, a tip and
 * two further strings. All members are plain fields with getters and setters, and unset ones stay
 * null.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class SummaryBean {

    private String msg;
    /**
     * This is set separately from msg, so a bean can carry a message with no summary.
     */
    private NoviceSummaryBean noviceSummary;

    public String getMsg() {
        return msg;
    }

    public NoviceSummaryBean getNoviceSummary() {
        return noviceSummary;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoviceSummary(NoviceSummaryBean noviceSummary) {
        this.noviceSummary = noviceSummary;
    }

    public static class NoviceSummaryBean {

        /**
         * Uses the same NoviceImageListEntity element type as FindOutBean's activity detail, so
         * image entries from either can be handled by one code path.
         */
        private List<NoviceImageListEntity> noviceImageList;
        private String pdfUrl;
        private String tip;
        private String wechat;
        private String wechatNumber;

        public List<NoviceImageListEntity> getNoviceImageList() {
            return noviceImageList;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getTip() {
            return tip;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public void setNoviceImageList(List<NoviceImageListEntity> noviceImageList) {
            this.noviceImageList = noviceImageList;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWechatNumber(String wechatNumber) {
            this.wechatNumber = wechatNumber;
        }
    }
}
