/*
 * Holds a list of image strings together with an int task id.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class SubmitUserImagesBean {

    /**
     * The list is kept by reference, so later changes made to it show up in the bean.
     */
    private List<String> images;
    private int supervisorTaskId;

    public List<String> getImages() {
        return images;
    }

    public int getSupervisorTaskId() {
        return supervisorTaskId;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setSupervisorTaskId(int supervisorTaskId) {
        this.supervisorTaskId = supervisorTaskId;
    }
}
