package com.example.zonghenggongkao.Bean;

public class AdapterEventBean {

    private int position;
    private int progress;

    /**
     * An immutable pair of a position and a progress value, fixed at construction and read back
     * through getters.
     */
    public AdapterEventBean(int position, int progress) {
        this.position = position;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }
}
