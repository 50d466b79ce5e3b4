/*
 * Holds one HomeIndex: three lists (BannersBean, CoursePackagesBean and MinCourseBean), a single
 * coursePackageId, image and service strings, and a supervisor flag. Each nested class is a static
 * holder of its own fields with plain getters and setters, so list entries carry no link back to
 * the enclosing object. The three lists are stored and returned by reference and stay null until
 * set. The fields are declared after the accessors, which Java allows, so that placement has no
 * effect on behavior.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class HomeIndex {
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public String getCardHeadImageUri() {
        return cardHeadImageUri;
    }

    /**
     * This top-level id is separate from each CoursePackagesBean.coursePackageId, and nothing here
     * checks that it matches any entry in coursePackages.
     */
    public int getCoursePackageId() {
        return coursePackageId;
    }

    public List<CoursePackagesBean> getCoursePackages() {
        return coursePackages;
    }

    public List<MinCourseBean> getMinCourse() {
        return minCourse;
    }

    public String getServiceLinkUri() {
        return serviceLinkUri;
    }

    public String getServiceText() {
        return serviceText;
    }

    /**
     * The boolean getter is named getSupervisor, not isSupervisor as the nested classes' flags are
     * named, so code reading this flag must call getSupervisor.
     */
    public boolean getSupervisor() {
        return supervisor;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public void setCardHeadImageUri(String cardHeadImageUri) {
        this.cardHeadImageUri = cardHeadImageUri;
    }

    public void setCoursePackageId(int coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    public void setCoursePackages(List<CoursePackagesBean> coursePackages) {
        this.coursePackages = coursePackages;
    }

    public void setMinCourse(List<MinCourseBean> minCourse) {
        this.minCourse = minCourse;
    }

    public void setServiceLinkUri(String serviceLinkUri) {
        this.serviceLinkUri = serviceLinkUri;
    }

    public void setServiceText(String serviceText) {
        this.serviceText = serviceText;
    }

    public void setSupervisor(boolean supervisor) {
        this.supervisor = supervisor;
    }

    /**
     * Declared below the methods that use it; Java resolves fields regardless of order, so these
     * fields behave as if declared at the top.
     */
    private String cardHeadImageUri;
    private int coursePackageId;
    private List<CoursePackagesBean> coursePackages;
    private List<MinCourseBean> minCourse;
    private String serviceLinkUri;
    private String serviceText;
    private boolean supervisor;

    /**
     * linkType and linkContent are plain strings set independently, and this class neither pairs
     * nor validates them, so any combination can be stored.
     */
    public static class BannersBean {

        private int adId;
        private String headImageUri;
        private String linkContent;
        private String linkType;

        public int getAdId() {
            return adId;
        }

        public String getHeadImageUri() {
            return headImageUri;
        }

        public String getLinkContent() {
            return linkContent;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public void setHeadImageUri(String headImageUri) {
            this.headImageUri = headImageUri;
        }

        public void setLinkContent(String linkContent) {
            this.linkContent = linkContent;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }
    }

    public static class CoursePackagesBean {

        /**
         * checked, enable and online are independent flags that all start false, and nothing here
         * excludes any combination of the three.
         */
        private boolean checked;
        private int coursePackageId;
        /**
         * Kept as a long here, whereas GroupBookBean.UsersBean keeps its createTime as a String,
         * so values from the two classes need conversion before comparison.
         */
        private long createTime;
        private boolean enable;
        private String imageUri;
        private String name;
        private boolean online;

        public int getCoursePackageId() {
            return coursePackageId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getImageUri() {
            return imageUri;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isOnline() {
            return online;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCoursePackageId(int coursePackageId) {
            this.coursePackageId = coursePackageId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }

    /**
     * assemble and groupBook are separate flags that both default to false, and nothing here stops
     * both from being true at once.
     */
    public static class MinCourseBean {

        private boolean assemble;
        private int courseId;
        private boolean groupBook;
        private String headImageUri;
        private String name;

        public int getCourseId() {
            return courseId;
        }

        public String getHeadImageUri() {
            return headImageUri;
        }

        public String getName() {
            return name;
        }

        public boolean isAssemble() {
            return assemble;
        }

        public boolean isGroupBook() {
            return groupBook;
        }

        public void setAssemble(boolean assemble) {
            this.assemble = assemble;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setGroupBook(boolean groupBook) {
            this.groupBook = groupBook;
        }

        public void setHeadImageUri(String headImageUri) {
            this.headImageUri = headImageUri;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
