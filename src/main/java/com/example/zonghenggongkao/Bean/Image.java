/*
 * Pairs an image URI string with a name string, with no checks, and both stay null until their
 * setters run.
 */
package com.example.zonghenggongkao.Bean;

public class Image {

    private String imageUri;
    private String name;

    public String getImageUri() {
        return imageUri;
    }

    public String getName() {
        return name;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setName(String name) {
        this.name = name;
    }
}
