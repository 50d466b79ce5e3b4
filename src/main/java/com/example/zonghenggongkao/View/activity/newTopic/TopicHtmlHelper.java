/*
 * Turns HTML topic text into Spanned text, fetching every img source over the network while
 * parsing and scaling each image against the screen width. It also converts "mm:ss" or "hh:mm:ss"
 * strings into seconds, or into a point on the elapsedRealtime clock. The screen width is captured
 * for each instance from the MainActivity held in ActivityStack, so create() relies on that
 * activity being present. Images load synchronously inside Html.fromHtml, so parse calls block
 * while each image downloads.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.View.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;

public class TopicHtmlHelper {

    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Screen width in pixels. Images scaled wider than this are shrunk to 80% of it.
     */
    private final int screenWidth;

    {
        // Runs on every construction, before the constructor body, and reads display metrics from
        // the MainActivity found in ActivityStack.
        Activity activity = ActivityStack.getInstance().getActivity(MainActivity.class);
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    private TopicHtmlHelper() {

    }

    public static TopicHtmlHelper create() {
        return new TopicHtmlHelper();
    }

    /**
     * 将字符串时间转成耗时时间
     * */
    public long timeToElapsed(String strTime){
        // For example, "01:30" gives 60000 + 30000 = 90000 ms, and the result is that far before
        // the current elapsedRealtime. Any other number of parts leaves 0, so the result is the
        // current time. A non-numeric part throws NumberFormatException.
        String[] split = strTime.split(":");
        long millitime = 0;
        if (split.length == 2){
            millitime = (Integer.parseInt(split[0])*1000*60) + Integer.parseInt(split[1])*1000;
        }
        if (split.length == 3){
            millitime = (Integer.parseInt(split[0])*1000*60*60) + (Integer.parseInt(split[1])*1000*60) + Integer.parseInt(split[2])*1000;
        }
        return SystemClock.elapsedRealtime() - millitime;

    }

    /**
     * Written by URLImageParser on each image it loads, so they hold whichever image was handled
     * last.
     */
    private URL imageUrl;
    private Drawable imageDrawable;

    /**
     * 图片收尾标签网络解析
     */
    public Spanned parseHtmlLarge(String s){
        // Scale 13 multiplies each image's intrinsic size by 13 before the screen-width cap
        // applies.
        return Html.fromHtml(s, new URLImageParser(13), null);
    }


    public Spanned parseHtmlWithLog(String s) {

        Html.fromHtml(s, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                InputStream is = null;
                try {
                    is = (InputStream)new URL(source).getContent();
                    Drawable d = Drawable.createFromStream(is, "src");
                    // The anonymous getter applies a fixed scale of 13, like parseHtmlLarge, and
                    // logs any failure before returning null.
                    int intrinsicWidth = d.getIntrinsicWidth() * 13;
                    int intrinsicHeight = d.getIntrinsicHeight() * 13;
                    d.setBounds(0, 0, intrinsicWidth,intrinsicHeight);
                    //照片全屏
                    boolean bl = (intrinsicWidth > screenWidth & intrinsicHeight != 0);
                    if (bl) {
                        d.setBounds(0, 0, (int)(screenWidth * 0.8), (int) ((screenWidth * 0.8) / ((float)intrinsicWidth / intrinsicHeight)));
                    }
                    is.close();
                    return d;
                } catch (Exception e) {
                    Log.e("TAG","eeeeeeeeeee"+e);
                    return null;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }, null);
        // The returned text comes from this second pass, which fetches every image again at scale
        // 3.
        return Html.fromHtml(s, new URLImageParser(3), null);
    }
    /**
     * 图片标签网络解析
     */
    private class URLImageParser implements Html.ImageGetter {

        //图片放大倍数
        private final int scale;

        /**
         * The scale multiplies the intrinsic width and height of every image this getter loads.
         */
        URLImageParser(int scale) {
            this.scale = scale;
        }

        @Override
        public Drawable getDrawable(String source) {
            InputStream is = null;
            try {
                imageUrl = new URL(source);
                is = (InputStream)new URL(source).getContent();
                imageDrawable = Drawable.createFromStream(is, "src");

                // A bitmap that cannot be decoded leaves the drawable null, so this line throws
                // and the catch returns null for that image.
                int intrinsicWidth = imageDrawable.getIntrinsicWidth() * scale;
                int intrinsicHeight = imageDrawable.getIntrinsicHeight() * scale;
                imageDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                //照片全屏
                boolean bl = (intrinsicWidth > screenWidth & intrinsicHeight != 0);
                if (bl) {
                    imageDrawable.setBounds(0, 0, (int)(screenWidth * 0.8), (int) ((screenWidth * 0.8) / ((float)intrinsicWidth / intrinsicHeight)));
                }
                is.close();
                return imageDrawable;
            } catch (Exception e) {
                // Any failure, whether a bad URL, a network error or an undecodable image, yields
                // null for that image only.
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
    /**
     * 将输入时间值转换成秒
     * */
    public int timeToSeconds(String time){
        // For example, "1:02:03" gives 3600 + 120 + 3 = 3723 and "2:05" gives 125. Any other
        // number of parts gives 0, and a non-numeric part throws NumberFormatException.
        int totalSeconds;
        String[] split = time.split(":");
        if (split.length == 2){
            totalSeconds = (Integer.parseInt(split[0])*60) + Integer.parseInt(split[1]);
        }else  if (split.length == 3){
            totalSeconds = (Integer.parseInt(split[0])*60*60) + (Integer.parseInt(split[1])*60) + Integer.parseInt(split[2]);
        }  else {
            totalSeconds = 0;
        }
        return totalSeconds;

    }
}
