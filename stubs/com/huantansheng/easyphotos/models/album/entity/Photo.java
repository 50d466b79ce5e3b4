// Stand-in for EasyPhotos (not served by Maven Central): a chosen photo as a local file path and a file name.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String name;
    public String path;

    public Photo(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
