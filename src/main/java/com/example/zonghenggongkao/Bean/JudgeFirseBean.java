/*
 * Wraps a list of DataBean entries, each with three int fields: popUp, type and welfareId.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class JudgeFirseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * popUp is an int rather than a boolean, so any number can be stored. Unset, it reads 0,
         * as do type and welfareId.
         */
        private int popUp;
        private int type;
        private int welfareId;

        public int getPopUp() {
            return popUp;
        }

        public int getType() {
            return type;
        }

        public int getWelfareId() {
            return welfareId;
        }

        public void setPopUp(int popUp) {
            this.popUp = popUp;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWelfareId(int welfareId) {
            this.welfareId = welfareId;
        }
    }
}
