/*
 * Holds one course record as mutable fields with plain getters and setters, plus nested static
 * classes for the parts a course contains: schedule groups, single schedules, auditions, prices,
 * packages, teachers, recommendations, a group-purchase offer and tags. No method computes,
 * validates or copies anything, so each getter returns exactly what the matching setter last
 * stored. No constructor sets anything, so until a setter runs every reference field (every List
 * included) is null, every int is 0 and every boolean is false. Callers fill the object through
 * the setters and read it back through the getters, in any order.
 */
package com.example.zonghenggongkao.Bean.study;

import java.util.List;

public class CourseDetail {

    /**
     * Typed Object, so any value or null can be stored here. A reader has to check the runtime
     * type with instanceof before casting; the same holds for appleGroupPrice, discountEndTime,
     * competeStId and competeStStatus.
     */
    private Object appleCourseId;
    private Object appleGroupPrice;
    /**
     * Prices on this class are Strings, stored exactly as given. Arithmetic or comparison needs
     * the caller to parse them, and a null or non-numeric text is kept without any error. This
     * applies to totalPrice, payPrice, groupPrice and minPrice as well.
     */
    private String applePrice;
    private String appleType;
    /**
     * Reads 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int courseId;
    private String name;
    private String describe;
    private String notice;
    private String totalPrice;
    private String payPrice;
    private String payType;
    /**
     * An int that defaults to 0, so "never set" and "none sold" read the same.
     */
    private int sellCount;
    private String teacher;
    private String sellStatus;
    private String classTime;
    private String buyType;
    /**
     * Its accessors are named isIsDiscount and setIsDiscount, so any code that looks them up by
     * name must use those exact spellings.
     */
    private boolean isDiscount;
    private String discount;
    private Object discountEndTime;
    private String groupPrice;
    private String groupToken;

    private String minPrice;
    private String minPriceType;
    private String groupStatus;
    /**
     * A single nested object, not a list. It stays null until setCourseAssemble runs, so readers
     * must check for null before calling its getters.
     */
    private CourseAssembleBean courseAssemble;
    private boolean groupBook;
    private boolean assemble;
    private String buyStatus;
    private String friendlyTips;
    private boolean competeSt;
    private Object competeStId;

    private Object competeStStatus;
    /**
     * Grouped schedules: each wrapper has its own name, type and list of SchedulesBeanX. This is
     * separate from the flat schedules list below, and nothing in the class keeps the two lists in
     * agreement.
     */
    private List<ScheduleWrappersBean> scheduleWrappers;

    /**
     * These three setters come before the fields they assign. Java resolves a field anywhere in
     * its class body, so this order has no effect.
     */
    public void setSchedules(List<SchedulesBean> schedules) {
        this.schedules = schedules;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    public void setAuditions(List<AuditionsBean> auditions) {
        this.auditions = auditions;
    }

    /**
     * A flat list of SchedulesBean, whose anyTime, namespace and teachers fields have different
     * types from those in SchedulesBeanX. Code that handles both lists must therefore treat each
     * type on its own terms.
     */
    private List<SchedulesBean> schedules;
    /**
     * A structured teacher list, kept apart from the single teacher String above. Neither one is
     * derived from the other here.
     */
    private List<TeachersBean> teachers;
    private List<AuditionsBean> auditions;

    private List<CoursePackagesBean> coursePackages;


    public Object getAppleCourseId() {
        return appleCourseId;
    }

    public Object getAppleGroupPrice() {
        return appleGroupPrice;
    }

    public String getApplePrice() {
        return applePrice;
    }

    public String getAppleType() {
        return appleType;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding to or removing from it changes
     * this object's contents too, and the same holds for every List getter in this class.
     */
    public List<AuditionsBean> getAuditions() {
        return auditions;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getClassTime() {
        return classTime;
    }

    public Object getCompeteStId() {
        return competeStId;
    }

    public Object getCompeteStStatus() {
        return competeStStatus;
    }

    /**
     * Reads competeStWarn, which is declared near the end of the class. The setter is the only way
     * it gets a value, so it is null until setCompeteStWarn runs.
     */
    public String getCompeteStWarn() {
        return competeStWarn;
    }

    public CourseAssembleBean getCourseAssemble() {
        return courseAssemble;
    }

    public int getCourseId() {
        return courseId;
    }

    public List<CoursePackagesBean> getCoursePackages() {
        return coursePackages;
    }


    public String getDescribe() {
        return describe;
    }

    public String getDiscount() {
        return discount;
    }

    public Object getDiscountEndTime() {
        return discountEndTime;
    }

    public String getFriendlyTips() {
        return friendlyTips;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getGroupToken() {
        return groupToken;
    }


    public String getMinPrice() {
        return minPrice;
    }

    public String getMinPriceType() {
        return minPriceType;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Unlike the String prices on this class, each PriceListBean holds its price as a double. Code
     * that compares the two kinds must convert one of them first.
     */
    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public List<ScheduleWrappersBean> getScheduleWrappers() {
        return scheduleWrappers;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public int getSellCount() {
        return sellCount;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public String getTeacher() {
        return teacher;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns false both when the flag was cleared and when it was never set; a primitive boolean
     * gives no way to tell these cases apart. The same applies to every boolean accessor here.
     */
    public boolean isAssemble() {
        return assemble;
    }

    public boolean isBusiness() {
        return business;
    }

    public boolean isCard() {
        return card;
    }

    public boolean isCompeteSt() {
        return competeSt;
    }

    public boolean isGroupBook() {
        return groupBook;
    }

    public boolean isIsDiscount() {
        return isDiscount;
    }

    public boolean isRemoveCourse() {
        return removeCourse;
    }

    /**
     * Setters in this class assign the argument directly, with no null check or validation.
     * Passing null to a reference setter clears that field.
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

    public void setAppleType(String appleType) {
        this.appleType = appleType;
    }

    public void setAssemble(boolean assemble) {
        this.assemble = assemble;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public void setCompeteSt(boolean competeSt) {
        this.competeSt = competeSt;
    }

    public void setCompeteStId(Object competeStId) {
        this.competeStId = competeStId;
    }

    public void setCompeteStStatus(Object competeStStatus) {
        this.competeStStatus = competeStStatus;
    }

    public void setCompeteStWarn(String competeStWarn) {
        this.competeStWarn = competeStWarn;
    }

    public void setCourseAssemble(CourseAssembleBean courseAssemble) {
        this.courseAssemble = courseAssemble;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Keeps the caller's own list instance, so later changes the caller makes to that list show
     * through getCoursePackages.
     */
    public void setCoursePackages(List<CoursePackagesBean> coursePackages) {
        this.coursePackages = coursePackages;
    }

    /**
     * Each CourseTagsBean carries its own courseId, and nothing here checks it against this
     * object's courseId.
     */
    public List<CourseTagsBean> getCourseTags() {
        return courseTags;
    }

    public void setCourseTags(List<CourseTagsBean> courseTags) {
        this.courseTags = courseTags;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountEndTime(Object discountEndTime) {
        this.discountEndTime = discountEndTime;
    }

    public void setFriendlyTips(String friendlyTips) {
        this.friendlyTips = friendlyTips;
    }

    public void setGroupBook(boolean groupBook) {
        this.groupBook = groupBook;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinPriceType(String minPriceType) {
        this.minPriceType = minPriceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public void setRemoveCourse(boolean removeCourse) {
        this.removeCourse = removeCourse;
    }

    /**
     * Replaces the whole wrapper list in one step. The flat schedules list is left unchanged.
     */
    public void setScheduleWrappers(List<ScheduleWrappersBean> scheduleWrappers) {
        this.scheduleWrappers = scheduleWrappers;
    }


    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * These fields are declared after the accessors that use them (isRemoveCourse, isBusiness,
     * isCard, getCourseTags, getPriceList, getRecommendList, getCompeteStWarn). A field is visible
     * throughout its class, so the position is harmless, and like the others they read false or
     * null until set.
     */
    private boolean removeCourse;

    private boolean business;
    private boolean card;
    private List<CourseTagsBean> courseTags;

    private List<PriceListBean> priceList;

    private List<RecommendListBean> recommendList;

    private String competeStWarn;


    /**
     * One named group of lessons: a name, an int type and the SchedulesBeanX entries that belong
     * to it. The type field is declared below its accessors and reads 0 until setType runs.
     */
    public static class ScheduleWrappersBean {

        private String name;


        private List<SchedulesBeanX> schedules;

        public String getName() {
            return name;
        }

        public List<SchedulesBeanX> getSchedules() {
            return schedules;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchedules(List<SchedulesBeanX> schedules) {
            this.schedules = schedules;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int type;

        /**
         * One lesson inside a wrapper. Compared with SchedulesBean, anyTime and teachers here are
         * untyped Object and namespace is a String. A value read from this class must be checked
         * with instanceof before it is used as a flag or a list.
         */
        public static class SchedulesBeanX {

            private Object audition;

            private Object anyTime;



            private String classTime;

            private String duobeiRoomId;

            /**
             * Reads 0 when never set.
             */
            private int lessonId;

            private String name;

            private String namespace;

            private String teacher;

            /**
             * Declared as Object, not as a list of a teacher class, so iterating it requires a
             * cast that this class does not check.
             */
            private Object teachers;

            public Object getAnyTime() {
                return anyTime;
            }

            public Object getAudition() {
                return audition;
            }

            public String getClassTime() {
                return classTime;
            }

            public String getDuobeiRoomId() {
                return duobeiRoomId;
            }

            public int getLessonId() {
                return lessonId;
            }

            public String getName() {
                return name;
            }

            public String getNamespace() {
                return namespace;
            }

            public String getTeacher() {
                return teacher;
            }

            public Object getTeachers() {
                return teachers;
            }

            public void setAnyTime(Object anyTime) {
                this.anyTime = anyTime;
            }

            public void setAudition(Object audition) {
                this.audition = audition;
            }

            public void setClassTime(String classTime) {
                this.classTime = classTime;
            }

            public void setDuobeiRoomId(String duobeiRoomId) {
                this.duobeiRoomId = duobeiRoomId;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNamespace(String namespace) {
                this.namespace = namespace;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setTeachers(Object teachers) {
                this.teachers = teachers;
            }
        }
    }

    /**
     * One audition entry: an int id, a name, two strings and the two int codes type and
     * businessType. The class defines no constants for the codes, so 0 is both the default and a
     * value a setter may pass.
     */
    public static class AuditionsBean {

        private String name;
        private int id;
        private String baijiayunToken;
        private String relateInfo;
        private int type;
        private int businessType;

        public String getBaijiayunToken() {
            return baijiayunToken;
        }

        public int getBusinessType() {
            return businessType;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRelateInfo() {
            return relateInfo;
        }

        public int getType() {
            return type;
        }

        public void setBaijiayunToken(String baijiayunToken) {
            this.baijiayunToken = baijiayunToken;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelateInfo(String relateInfo) {
            this.relateInfo = relateInfo;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One price, held as a double together with a String type label. A double stores binary
     * fractions, so 0.1 is not held exactly, and adding 0.1 three times gives 0.30000000000000004
     * rather than 0.3.
     */
    public static class PriceListBean {


        private double price;
        private String type;

        public double getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setType(String type) {
            this.type = type;
        }
    }



    /**
     * One linked package with an int id, an int type, a name and a uri. The uri is kept as plain
     * text and is not parsed or checked when set.
     */
    public static class CoursePackagesBean {

        private String name;
        private String uri;
        private int type;
        private int id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUri() {
            return uri;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * One lesson in the course's flat schedule list. Here anyTime is a real boolean (false by
     * default) and teachers is a typed list of TeachersBeanXX, so these values can be read without
     * the casts that SchedulesBeanX needs.
     */
    public static class SchedulesBean {

        private String classTime;
        /**
         * Object here but String in SchedulesBeanX, so values from the two classes are not
         * interchangeable without a check.
         */
        private Object namespace;
        private int lessonId;
        private String teacher;
        private boolean anyTime;
        private String duobeiRoomId;
        private String name;
        private Object audition;
        /**
         * Null until setTeachers runs, not an empty list, so loops over it need a null guard.
         */
        private List<TeachersBeanXX> teachers;

        public String getClassTime() {
            return classTime;
        }

        public Object getNamespace() {
            return namespace;
        }

        public int getLessonId() {
            return lessonId;
        }

        public String getTeacher() {
            return teacher;
        }

        public boolean isAnyTime() {
            return anyTime;
        }

        public String getDuobeiRoomId() {
            return duobeiRoomId;
        }

        public String getName() {
            return name;
        }

        public Object getAudition() {
            return audition;
        }

        public List<TeachersBeanXX> getTeachers() {
            return teachers;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public void setNamespace(Object namespace) {
            this.namespace = namespace;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public void setAnyTime(boolean anyTime) {
            this.anyTime = anyTime;
        }

        public void setDuobeiRoomId(String duobeiRoomId) {
            this.duobeiRoomId = duobeiRoomId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAudition(Object audition) {
            this.audition = audition;
        }

        public void setTeachers(List<TeachersBeanXX> teachers) {
            this.teachers = teachers;
        }


        /**
         * Has the same three String fields as TeachersBean and TeachersBeanX but is a separate
         * type. None of the three can be assigned to another, so moving a teacher between lists
         * means copying each field.
         */
        public static class TeachersBeanXX {

            private String headImageUri;
            private String describe;
            private String name;

            public String getDescribe() {
                return describe;
            }

            public String getHeadImageUri() {
                return headImageUri;
            }

            public String getName() {
                return name;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setHeadImageUri(String headImageUri) {
                this.headImageUri = headImageUri;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * One recommended course with its own courseId, name, class time, teacher text, head image URI
     * and list of TeachersBeanX. Its courseId is independent of the enclosing record's courseId.
     */
    public static class RecommendListBean {


        private String classTime;
        private String name;
        private String teacher;
        private String headImageUri;
        private int courseId;
        private List<TeachersBeanX> teachers;

        public String getClassTime() {
            return classTime;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getHeadImageUri() {
            return headImageUri;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public List<TeachersBeanX> getTeachers() {
            return teachers;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setHeadImageUri(String headImageUri) {
            this.headImageUri = headImageUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public void setTeachers(List<TeachersBeanX> teachers) {
            this.teachers = teachers;
        }

        /**
         * Teacher entry used only by RecommendListBean, with fields identical to the other two
         * teacher classes.
         */
        public static class TeachersBeanX {

            private String headImageUri;
            private String describe;
            private String name;

            public String getDescribe() {
                return describe;
            }

            public String getHeadImageUri() {
                return headImageUri;
            }

            public String getName() {
                return name;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setHeadImageUri(String headImageUri) {
                this.headImageUri = headImageUri;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }


    /**
     * Teacher entry for the course-level teachers list. It is structurally identical to
     * TeachersBeanX and TeachersBeanXX but cannot be assigned to either.
     */
    public static class TeachersBean {

        private String headImageUri;
        private String describe;
        private String name;


        public String getDescribe() {
            return describe;
        }

        public String getHeadImageUri() {
            return headImageUri;
        }

        public String getName() {
            return name;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setHeadImageUri(String headImageUri) {
            this.headImageUri = headImageUri;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Settings of one group-purchase offer: the flags close, enable and refund, an int status, a
     * minimum count, a double price, an id, a notice and a long createTime. enable and refund are
     * declared after their accessors, and all three flags read false until set.
     */
    public static class CourseAssembleBean {

        private boolean close;
        /**
         * A long, unlike KnowledgeTree's int createTime, so it can hold values above 2147483647.
         */
        private long createTime;
        private int status;
        /**
         * Stored as given; nothing here rejects a negative value or compares it to anything.
         */
        private int minCount;
        private double price;
        private int courseAssembleId;
        private String notice;

        public boolean isClose() {
            return close;
        }

        public int getCourseAssembleId() {
            return courseAssembleId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getMinCount() {
            return minCount;
        }

        public String getNotice() {
            return notice;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isRefund() {
            return refund;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public void setCourseAssembleId(int courseAssembleId) {
            this.courseAssembleId = courseAssembleId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRefund(boolean refund) {
            this.refund = refund;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private boolean enable;
        private boolean refund;
    }

    /**
     * One tag linked to a course: a tagId, a name, the owning courseId and a price kept as a
     * String, like the outer class's prices.
     */
    public static class CourseTagsBean {

        private int courseId;
        private int tagId;
        private String name;
        private String price;

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getTagId() {
            return tagId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }
    }
}
