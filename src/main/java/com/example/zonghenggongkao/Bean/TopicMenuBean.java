/*
 * Holds three independent boolean flags with is-getters and setters, and all of them read false
 * until set.
 */
package com.example.zonghenggongkao.Bean;

public class TopicMenuBean {

    /**
     * Setting one flag leaves the others unchanged, so any mix, including all three true, is
     * possible.
     */
    private boolean mianShi;
    private boolean shenLun;
    private boolean xingCe;

    public boolean isMianShi() {
        return mianShi;
    }

    public boolean isShenLun() {
        return shenLun;
    }

    public boolean isXingCe() {
        return xingCe;
    }

    public void setMianShi(boolean mianShi) {
        this.mianShi = mianShi;
    }

    public void setShenLun(boolean shenLun) {
        this.shenLun = shenLun;
    }

    public void setXingCe(boolean xingCe) {
        this.xingCe = xingCe;
    }
}
