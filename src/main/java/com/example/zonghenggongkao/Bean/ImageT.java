/*
 * Holds an image URI, a name and an int indexes value, each behind a plain getter and setter with
 * no validation.
 */
package com.example.zonghenggongkao.Bean;

public class ImageT {
    private String imageUri;
    /**
     * Starts at 0 until setIndexes runs, and any int is accepted.
     */
    private int    indexes;
    private String name;

    public String getImageUri() {
        return imageUri;
    }

    public int getIndexes() {
        return indexes;
    }

    public String getName() {
        return name;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setIndexes(int indexes) {
        this.indexes = indexes;
    }

    public void setName(String name) {
        this.name = name;
    }
}
