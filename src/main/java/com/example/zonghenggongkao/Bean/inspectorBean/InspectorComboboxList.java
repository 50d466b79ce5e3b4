/*
 * Groups three lists under one object: course records and two lists of id-and-name pairs. Each
 * list is set and returned by reference with no copying, filtering or ordering, so whatever order
 * the caller stored is what readers see. The two id-and-name types have identical shape but are
 * separate classes, so a list of one cannot be assigned to a field of the other without copying
 * each element. Course records are flat holders for many unrelated values, some typed only as
 * Object, and no method derives one value from another.
 */
package com.example.zonghenggongkao.Bean.inspectorBean;

import java.util.List;

public class InspectorComboboxList {

    /**
     * All three lists start null and are independent: setting one never touches the others, so a
     * partly filled instance is possible.
     */
    private List<CoursesBean> courses;
    private List<SupervisorTypesBean> supervisorTypes;
    private List<SupervisorTypesFaceBean> supervisorTypesFace;


    /**
     * Returns the stored list itself; adding or removing elements through it changes this object's
     * state.
     */
    public List<CoursesBean> getCourses() {
        return courses;
    }

    public List<SupervisorTypesBean> getSupervisorTypes() {
        return supervisorTypes;
    }

    public List<SupervisorTypesFaceBean> getSupervisorTypesFace() {
        return supervisorTypesFace;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public void setSupervisorTypes(List<SupervisorTypesBean> supervisorTypes) {
        this.supervisorTypes = supervisorTypes;
    }

    public void setSupervisorTypesFace(List<SupervisorTypesFaceBean> supervisorTypesFace) {
        this.supervisorTypesFace = supervisorTypesFace;
    }

    /**
     * Static nested, so instances are made without an outer object; id defaults to 0 and name to
     * null.
     */
    public static class SupervisorTypesFaceBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same two fields as SupervisorTypesFaceBean, yet a distinct type; code that handles both
     * needs either two overloads or a conversion step.
     */
    public static class SupervisorTypesBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Plain holder with one getter and one setter per field and no logic tying fields together;
     * for example stock and sellStatus are stored independently, so a record with stock 0 and any
     * sellStatus is accepted.
     */
    public static class CoursesBean {

        /**
         * Boolean flags default to false when never set, so false also stands for a missing value.
         */
        private boolean card;
        private String expressDescribe;
        private int expressCount;
        private int payType;
        private int appleType;
        private boolean miniCourse;
        private String name;
        /**
         * Prices are kept as Strings, not numbers: any arithmetic needs parsing first, non-numeric
         * text is stored without complaint, and comparing as text puts "10" before "9".
         */
        private String payPrice;
        private String applePrice;
        private String describe;
        private String wechat;
        private boolean questionAnswer;
        private String friendlyTips;
        /**
         * Typed as Object, so any value can be stored; readers must check its runtime type with
         * instanceof before casting, and a wrong cast fails with ClassCastException.
         */
        private Object appleGroupPrice;
        /**
         * beginDate and endDate are Object while sellBeginTime and sellEndTime are longs; the two
         * pairs are not kept in step, so updating one pair leaves the other as it was.
         */
        private Object beginDate;
        private int sellStatus;
        private Object appleCourseId;
        private boolean enable;
        private Object endDate;
        private boolean hot;
        private Object appleTypeEnum;
        private Object teacher;
        private int stock;
        private boolean online;
        private int type;
        private String totalPrice;
        private boolean recommend;
        /**
         * These strings repeat the six non-message fields of AssembleBean by name and type, yet
         * nothing links the two classes; copying between them is a manual field-by-field step.
         */
        private String qqGroupAndroid;
        private String headImageUri;
        private boolean competeSt;
        private int courseId;
        /**
         * seed and sort are plain ints with no range check; neither is used here to order the
         * courses list, so any sorting happens in the caller.
         */
        private int seed;
        private String qqGroupWebsite;
        /**
         * sellBeginTime, createTime and sellEndTime are longs defaulting to 0, and nothing checks
         * that the begin value is not after the end value.
         */
        private long sellBeginTime;
        private long createTime;
        /**
         * category, type, payType and appleType are stored as given with no fixed set of allowed
         * values; an unknown number passes through unchanged.
         */
        private int category;
        private String qq;
        private long sellEndTime;
        private String qqGroupIos;
        private boolean express;
        private Object groupPrice;
        private int sort;
        /**
         * courseAssembleId is a bare int; nothing here resolves it to another object, and 0 is
         * both the default and a possible real value.
         */
        private int courseAssembleId;
        private Object group;
        private String qqGroup;


        /**
         * Getters return stored references directly; for the Object-typed fields the result may be
         * any type or null.
         */
        public Object getAppleCourseId() {
            return appleCourseId;
        }

        public Object getAppleGroupPrice() {
            return appleGroupPrice;
        }

        public String getApplePrice() {
            return applePrice;
        }

        public int getAppleType() {
            return appleType;
        }

        public Object getAppleTypeEnum() {
            return appleTypeEnum;
        }

        public Object getBeginDate() {
            return beginDate;
        }

        public int getCategory() {
            return category;
        }

        public int getCourseAssembleId() {
            return courseAssembleId;
        }

        public int getCourseId() {
            return courseId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDescribe() {
            return describe;
        }

        public Object getEndDate() {
            return endDate;
        }

        public int getExpressCount() {
            return expressCount;
        }

        public String getExpressDescribe() {
            return expressDescribe;
        }

        public String getFriendlyTips() {
            return friendlyTips;
        }

        public Object getGroup() {
            return group;
        }

        /**
         * Returns the raw Object; a null result means either never set or set to null, and the two
         * cases cannot be told apart.
         */
        public Object getGroupPrice() {
            return groupPrice;
        }

        public String getHeadImageUri() {
            return headImageUri;
        }

        public String getName() {
            return name;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public int getPayType() {
            return payType;
        }

        public String getQq() {
            return qq;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public String getQqGroupAndroid() {
            return qqGroupAndroid;
        }

        public String getQqGroupIos() {
            return qqGroupIos;
        }

        public String getQqGroupWebsite() {
            return qqGroupWebsite;
        }

        public int getSeed() {
            return seed;
        }

        public long getSellBeginTime() {
            return sellBeginTime;
        }

        public long getSellEndTime() {
            return sellEndTime;
        }

        public int getSellStatus() {
            return sellStatus;
        }

        public int getSort() {
            return sort;
        }

        public int getStock() {
            return stock;
        }

        public Object getTeacher() {
            return teacher;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public int getType() {
            return type;
        }

        public String getWechat() {
            return wechat;
        }

        public boolean isCard() {
            return card;
        }

        public boolean isCompeteSt() {
            return competeSt;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isExpress() {
            return express;
        }

        public boolean isHot() {
            return hot;
        }

        public boolean isMiniCourse() {
            return miniCourse;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isQuestionAnswer() {
            return questionAnswer;
        }

        public boolean isRecommend() {
            return recommend;
        }

        /**
         * Setters store values unchanged with no validation, so a setter called twice keeps only
         * the last value.
         */
        public void setAppleCourseId(Object appleCourseId) {
            this.appleCourseId = appleCourseId;
        }

        public void setAppleGroupPrice(Object appleGroupPrice) {
            this.appleGroupPrice = appleGroupPrice;
        }

        public void setApplePrice(String applePrice) {
            this.applePrice = applePrice;
        }

        public void setAppleType(int appleType) {
            this.appleType = appleType;
        }

        public void setAppleTypeEnum(Object appleTypeEnum) {
            this.appleTypeEnum = appleTypeEnum;
        }

        public void setBeginDate(Object beginDate) {
            this.beginDate = beginDate;
        }

        public void setCard(boolean card) {
            this.card = card;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCompeteSt(boolean competeSt) {
            this.competeSt = competeSt;
        }

        public void setCourseAssembleId(int courseAssembleId) {
            this.courseAssembleId = courseAssembleId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public void setExpress(boolean express) {
            this.express = express;
        }

        public void setExpressCount(int expressCount) {
            this.expressCount = expressCount;
        }

        public void setExpressDescribe(String expressDescribe) {
            this.expressDescribe = expressDescribe;
        }

        public void setFriendlyTips(String friendlyTips) {
            this.friendlyTips = friendlyTips;
        }

        public void setGroup(Object group) {
            this.group = group;
        }

        public void setGroupPrice(Object groupPrice) {
            this.groupPrice = groupPrice;
        }

        public void setHeadImageUri(String headImageUri) {
            this.headImageUri = headImageUri;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }

        public void setMiniCourse(boolean miniCourse) {
            this.miniCourse = miniCourse;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setQqGroup(String qqGroup) {
            this.qqGroup = qqGroup;
        }

        public void setQqGroupAndroid(String qqGroupAndroid) {
            this.qqGroupAndroid = qqGroupAndroid;
        }

        public void setQqGroupIos(String qqGroupIos) {
            this.qqGroupIos = qqGroupIos;
        }

        public void setQqGroupWebsite(String qqGroupWebsite) {
            this.qqGroupWebsite = qqGroupWebsite;
        }

        public void setQuestionAnswer(boolean questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public void setSeed(int seed) {
            this.seed = seed;
        }

        public void setSellBeginTime(long sellBeginTime) {
            this.sellBeginTime = sellBeginTime;
        }

        public void setSellEndTime(long sellEndTime) {
            this.sellEndTime = sellEndTime;
        }

        public void setSellStatus(int sellStatus) {
            this.sellStatus = sellStatus;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setTeacher(Object teacher) {
            this.teacher = teacher;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Like every setter here it returns void, so calls cannot be chained into one expression.
         */
        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }
}
