/*
 * Wraps one list of bitmaps so it can be passed as a single object; the constructor and the setter
 * store the given list itself, and the getter returns that same reference.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.answer;

import android.graphics.Bitmap;

import java.util.List;

//Bitmap 列表类
public class BitmapListHolder {
    List<Bitmap> bitmapList;

    public BitmapListHolder(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }
}
