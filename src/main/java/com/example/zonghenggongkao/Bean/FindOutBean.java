/*
 * Models a nested response in which the outer bean holds one ActivityDetailBean. That detail holds
 * a list of image entries and two PracticeDetailBean results, with its values grouped into a
 * preview set and a review set. Each set has a paper id, a practice id, a detail object and a
 * status flag, and the detail also carries shared text and type fields. Every member is a plain
 * field with a getter and setter and no logic, so unset objects and lists stay null and numbers
 * stay 0.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class FindOutBean {

    /**
     * A chained call such as getActivityDetail().getTitle() throws NullPointerException on a bean
     * that was never given a detail.
     */
    private ActivityDetailBean activityDetail;

    public ActivityDetailBean getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(ActivityDetailBean activityDetail) {
        this.activityDetail = activityDetail;
    }

    public static class ActivityDetailBean {

        /**
         * The element type is the top-level NoviceImageListEntity, the same class SummaryBean uses
         * for its image list.
         */
        private List<NoviceImageListEntity> noviceImageList;
        private int noviceUserId;
        /**
         * The preview fields mirror the review fields below one for one. Both detail fields share
         * the PracticeDetailBean type, so the two results are read the same way.
         */
        private int previewPaperId;
        private PracticeDetailBean previewPracticeDetail;
        private int previewPracticeId;
        /**
         * The status flags are primitive booleans that read false until set. They have no link to
         * whether the matching detail object is present.
         */
        private boolean previewPracticeStatus;
        private String recordUri;
        private int reviewPaperId;
        private PracticeDetailBean reviewPracticeDetail;
        private int reviewPracticeId;
        private boolean reviewPracticeStatus;
        private String rule;
        private String title;
        /**
         * type is a bare int with no set of values defined here, and 0 is also what an unset bean
         * returns.
         */
        private int type;
        private boolean videoStatus;

        public List<NoviceImageListEntity> getNoviceImageList() {
            return noviceImageList;
        }

        public int getNoviceUserId() {
            return noviceUserId;
        }

        public int getPreviewPaperId() {
            return previewPaperId;
        }

        public PracticeDetailBean getPreviewPracticeDetail() {
            return previewPracticeDetail;
        }

        public int getPreviewPracticeId() {
            return previewPracticeId;
        }

        public String getRecordUri() {
            return recordUri;
        }

        public int getReviewPaperId() {
            return reviewPaperId;
        }

        public PracticeDetailBean getReviewPracticeDetail() {
            return reviewPracticeDetail;
        }

        public int getReviewPracticeId() {
            return reviewPracticeId;
        }

        public String getRule() {
            return rule;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isPreviewPracticeStatus() {
            return previewPracticeStatus;
        }

        public boolean isReviewPracticeStatus() {
            return reviewPracticeStatus;
        }

        public boolean isVideoStatus() {
            return videoStatus;
        }

        public void setNoviceImageList(List<NoviceImageListEntity> noviceImageList) {
            this.noviceImageList = noviceImageList;
        }

        public void setNoviceUserId(int noviceUserId) {
            this.noviceUserId = noviceUserId;
        }

        public void setPreviewPaperId(int previewPaperId) {
            this.previewPaperId = previewPaperId;
        }

        public void setPreviewPracticeDetail(PracticeDetailBean previewPracticeDetail) {
            this.previewPracticeDetail = previewPracticeDetail;
        }

        public void setPreviewPracticeId(int previewPracticeId) {
            this.previewPracticeId = previewPracticeId;
        }

        public void setPreviewPracticeStatus(boolean previewPracticeStatus) {
            this.previewPracticeStatus = previewPracticeStatus;
        }

        public void setRecordUri(String recordUri) {
            this.recordUri = recordUri;
        }

        public void setReviewPaperId(int reviewPaperId) {
            this.reviewPaperId = reviewPaperId;
        }

        public void setReviewPracticeDetail(PracticeDetailBean reviewPracticeDetail) {
            this.reviewPracticeDetail = reviewPracticeDetail;
        }

        public void setReviewPracticeId(int reviewPracticeId) {
            this.reviewPracticeId = reviewPracticeId;
        }

        public void setReviewPracticeStatus(boolean reviewPracticeStatus) {
            this.reviewPracticeStatus = reviewPracticeStatus;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideoStatus(boolean videoStatus) {
            this.videoStatus = videoStatus;
        }
    }

    /**
     * Shared by the preview and review detail fields, it only stores the numbers and computes no
     * score.
     */
    public static class PracticeDetailBean {

        /**
         * correctCount is not checked against questionCount, so a value above it is stored as
         * given.
         */
        private int correctCount;
        /**
         * minutes is text while the two counts are ints, so any arithmetic on it needs the caller
         * to parse it first.
         */
        private String minutes;
        private int questionCount;

        public int getCorrectCount() {
            return correctCount;
        }

        public String getMinutes() {
            return minutes;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }
    }
}
