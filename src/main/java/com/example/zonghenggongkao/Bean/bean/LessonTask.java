/*
 * Describes one lesson's attachments: a boxed lesson id plus four separately settable lists that
 * all hold Item. Each Item carries a link, a display name and a type, all as plain strings.
 * Getters return the stored lists directly and setters replace them, with no validation or
 * copying.
 */
package com.example.zonghenggongkao.Bean.bean;

import java.util.List;

public class LessonTask {

    /**
     * lessonId : 2147483647
     * courseWare : [{"linkUri":"link/url","name":"测试课件.json","type":"recordType"}]
     * beforeClass : [{"linkUri":"link/url","name":"测试课件.json","type":"recordType"}]
     * afterClass : [{"linkUri":"link/url","name":"测试课件.json","type":"recordType"}]
     * material : [{"linkUri":"#课堂讲义__课程名称__2022-09-20 21:00","name":"课堂讲义","type":"download"},
     * {"linkUri":"#随堂测试__123__2021-09-22 21:00","name":"随堂测试","type":"download"},
     * {"linkUri":"#课后练习__456__2021-09-22 21:00","name":"课后练习","type":"download"}]
     */

    private Integer lessonId;
    /**
     * All four lists start as null, so a list that was never set is null rather than empty.
     */
    private List<Item> courseWare;
    private List<Item> beforeClass;
    private List<Item> afterClass;
    private List<Item> material;

    public List<Item> getAfterClass() {
        return afterClass;
    }

    public List<Item> getBeforeClass() {
        return beforeClass;
    }

    public List<Item> getCourseWare() {
        return courseWare;
    }

    /**
     * lessonId is an Integer and reads null until set; the sample value in the comment above is
     * the largest int.
     */
    public Integer getLessonId() {
        return lessonId;
    }

    public List<Item> getMaterial() {
        return material;
    }

    public void setAfterClass(List<Item> afterClass) {
        this.afterClass = afterClass;
    }

    public void setBeforeClass(List<Item> beforeClass) {
        this.beforeClass = beforeClass;
    }

    public void setCourseWare(List<Item> courseWare) {
        this.courseWare = courseWare;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public void setMaterial(List<Item> material) {
        this.material = material;
    }

    /**
     * Static nested element type shared by all four lists, and by TheoryLessonTask1 through its
     * LessonTask field.
     */
    public static class Item {
        /**
         * linkUri : link/url
         * name : 测试课件.json
         * type : recordType
         */

        private String linkUri;
        private String name;
        private String type;

        /**
         * The link is returned exactly as stored. The samples above show both path-like values and
         * values starting with '#' whose parts are joined by double underscores, and nothing in
         * this class splits or checks them.
         */
        public String getLinkUri() {
            return linkUri;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setLinkUri(String linkUri) {
            this.linkUri = linkUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
