/*
 * Wraps an int code and a list of WelfareListBean entries, each with a name, an image URL and
 * three int fields.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class WelfareBean {

    private int code;
    /**
     * The list is null until set and is returned by reference.
     */
    private List<WelfareListBean> welfareList;

    public int getCode() {
        return code;
    }

    public List<WelfareListBean> getWelfareList() {
        return welfareList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setWelfareList(List<WelfareListBean> welfareList) {
        this.welfareList = welfareList;
    }

    public static class WelfareListBean {

        /**
         * button and type are bare ints whose values are not defined here, and unset they read 0.
         */
        private int button;
        private String imageUrl;
        private String name;
        private int type;
        /**
         * wid is a separate int kept next to type, and nothing here ties it to the welfareId in
         * JudgeFirseBean's DataBean.
         */
        private int wid;

        public int getButton() {
            return button;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getWid() {
            return wid;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWid(int wid) {
            this.wid = wid;
        }
    }
}
