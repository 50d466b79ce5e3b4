/*
 * Holds a single image URI string, which is null until setImageUri runs.
 */
package com.example.zonghenggongkao.Bean;

public class NoviceImageListEntity {

    private String imageUri;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
