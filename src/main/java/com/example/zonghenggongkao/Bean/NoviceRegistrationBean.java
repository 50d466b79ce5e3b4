/*
 * Holds a mutable record made of an int code, a msg string and one nested NoviceApplyBean, all
 * reached only through plain getters and setters. No method checks or changes a value, so whatever
 * a caller stores is returned as is. The nested bean groups thirteen fields of its own. Because it
 * is a static nested class, it can be built without an outer NoviceRegistrationBean.
 */
package com.example.zonghenggongkao.Bean;

public class NoviceRegistrationBean {

    /**
     * Defaults to 0 until setCode runs, so a bean that was never filled cannot be told apart from
     * one whose code was set to 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setNoviceApply is called, so callers that read nested fields through
     * getNoviceApply must handle that case first.
     */
    private NoviceApplyBean noviceApply;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through the returned object show
     * up in this bean as well.
     */
    public NoviceApplyBean getNoviceApply() {
        return noviceApply;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNoviceApply(NoviceApplyBean noviceApply) {
        this.noviceApply = noviceApply;
    }

    public static class NoviceApplyBean {

        private String baijiayunRoomId;
        private String baijiayunToken;
        /**
         * courseId, noviceIntroductionId and recordType are primitive ints that read 0 when never
         * set.
         */
        private int courseId;
        /**
         * enable and purchased are primitive booleans read through isEnable and isPurchased, and
         * both are false until set.
         */
        private boolean enable;
        private int noviceIntroductionId;
        /**
         * payPrice is kept as a String, so any comparison or sum needs parsing first, and a null
         * or non-numeric value would fail at that step.
         */
        private String payPrice;
        private boolean purchased;
        private int recordType;
        private String recordUri;
        private String rule;
        private String shareUrl;
        private String teachingVideoUrl;
        private String terms;

        public String getBaijiayunRoomId() {
            return baijiayunRoomId;
        }

        public String getBaijiayunToken() {
            return baijiayunToken;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getNoviceIntroductionId() {
            return noviceIntroductionId;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public int getRecordType() {
            return recordType;
        }

        public String getRecordUri() {
            return recordUri;
        }

        public String getRule() {
            return rule;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTeachingVideoUrl() {
            return teachingVideoUrl;
        }

        public String getTerms() {
            return terms;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isPurchased() {
            return purchased;
        }

        public void setBaijiayunRoomId(String baijiayunRoomId) {
            this.baijiayunRoomId = baijiayunRoomId;
        }

        public void setBaijiayunToken(String baijiayunToken) {
            this.baijiayunToken = baijiayunToken;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setNoviceIntroductionId(int noviceIntroductionId) {
            this.noviceIntroductionId = noviceIntroductionId;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setRecordUri(String recordUri) {
            this.recordUri = recordUri;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTeachingVideoUrl(String teachingVideoUrl) {
            this.teachingVideoUrl = teachingVideoUrl;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }
    }
}
