/*
 * Holds a welfare detail as plain mutable objects: the outer class wraps a single
 * WelfareDetailBean, which carries one detail text and four lists (coupon batches, lessons, micro
 * courses and file-library entries), each element being one of the nested static classes. Every
 * method only stores or returns a field, so nothing is validated, converted or copied. A list
 * handed to a setter is the same list later returned, and a field never set reads as null, or 0
 * for an int. Whoever fills or reads these objects decides the order of calls and checks for null.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

/**
 * Outer wrapper; getWelfareDetail returns null until setWelfareDetail has stored an inner object,
 * so a reader reaching the nested lists may meet null at two levels.
 */
public class WelfareDetail_Bean {

    private WelfareDetailBean welfareDetail;

    public WelfareDetailBean getWelfareDetail() {
        return welfareDetail;
    }

    public void setWelfareDetail(WelfareDetailBean welfareDetail) {
        this.welfareDetail = welfareDetail;
    }

    /**
     * Inner record of one welfare detail; the list getters hand back the stored list itself, so
     * adding or removing elements through a getter changes this object, and an unset list is null
     * rather than empty, so loops over it need a null check first.
     */
    public static class WelfareDetailBean {

        private List<CouponBatchListBean> couponBatchList;
        /**
         * Free text kept exactly as given; nothing here parses or trims it.
         */
        private String detail;
        private List<LessionListBean> lessionList;
        private List<MicroCoureseListBean> microCoureseList;
        private List<WelfareFileLiarbryListBean> welfareFileLiarbryList;

        public List<CouponBatchListBean> getCouponBatchList() {
            return couponBatchList;
        }

        public String getDetail() {
            return detail;
        }

        public List<LessionListBean> getLessionList() {
            return lessionList;
        }

        public List<MicroCoureseListBean> getMicroCoureseList() {
            return microCoureseList;
        }

        public List<WelfareFileLiarbryListBean> getWelfareFileLiarbryList() {
            return welfareFileLiarbryList;
        }

        public void setCouponBatchList(List<CouponBatchListBean> couponBatchList) {
            this.couponBatchList = couponBatchList;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setLessionList(List<LessionListBean> lessionList) {
            this.lessionList = lessionList;
        }

        public void setMicroCoureseList(List<MicroCoureseListBean> microCoureseList) {
            this.microCoureseList = microCoureseList;
        }

        public void setWelfareFileLiarbryList(List<WelfareFileLiarbryListBean> welfareFileLiarbryList) {
            this.welfareFileLiarbryList = welfareFileLiarbryList;
        }

        /**
         * One coupon batch; amount, beginTime and endTime are strings stored exactly as given, so
         * no number or date parsing happens here, and any parsing, with its failure cases, falls
         * to the reader.
         */
        public static class CouponBatchListBean {

            private String amount;
            private String beginTime;
            private String describe;
            private String endTime;
            private String name;

            public String getAmount() {
                return amount;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getDescribe() {
                return describe;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getName() {
                return name;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One lesson entry; id and recordType are ints, so an unset value reads 0 and cannot be
         * told apart from a real 0, while the baijiayun room id and token, recordUri and url are
         * strings that stay null until set.
         */
        public static class LessionListBean {

            private String baijiayunRoomId;
            private String baijiayunToken;
            private int id;
            private String name;
            private int recordType;
            private String recordUri;
            private String url;

            public String getBaijiayunRoomId() {
                return baijiayunRoomId;
            }

            public String getBaijiayunToken() {
                return baijiayunToken;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getRecordType() {
                return recordType;
            }

            public String getRecordUri() {
                return recordUri;
            }

            public String getUrl() {
                return url;
            }

            public void setBaijiayunRoomId(String baijiayunRoomId) {
                this.baijiayunRoomId = baijiayunRoomId;
            }

            public void setBaijiayunToken(String baijiayunToken) {
                this.baijiayunToken = baijiayunToken;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRecordType(int recordType) {
                this.recordType = recordType;
            }

            public void setRecordUri(String recordUri) {
                this.recordUri = recordUri;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Micro-course entry with an int id that reads 0 until set, plus name and url strings.
         */
        public static class MicroCoureseListBean {

            private int id;
            private String name;
            private String url;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * File-library entry; createTime is a string, not a date, and like name and relateInfo it
         * stays null until set.
         */
        public static class WelfareFileLiarbryListBean {

            private String createTime;
            private String name;
            private String relateInfo;

            public String getCreateTime() {
                return createTime;
            }

            public String getName() {
                return name;
            }

            public String getRelateInfo() {
                return relateInfo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRelateInfo(String relateInfo) {
                this.relateInfo = relateInfo;
            }
        }
    }
}
