/*
 * Mutable pair of strings with no validation; both fields stay null until their setters are
 * called.
 */
package com.example.zonghenggongkao.network;

/**
 * 保存图片名与图片url
 * */
public class ImageInfo {
    private String imageName;
    private String imageUrl;


    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
