/*
 * Static, stateless bitmap helpers. One downloads and decodes an image from a URL. Another saves a
 * bitmap as a JPEG under external storage and announces it to the media scanner, and a third
 * stacks two bitmaps vertically on one canvas.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 图片 工具类
 */
public class BitmapUtils {
    /**
     * 下载
     */
    public static Bitmap downloadBitmap(String url) {
        // Stays null, and null is returned, when any exception is thrown or when BitmapFactory
        // cannot decode the stream.
        Bitmap bitmap = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            // getContentLength opens the connection itself, so the later connect() has no further
            // effect. A non-HTTP URL fails this cast, which is caught and yields null.
            int fileLength = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = fileLength > 0
                    ? new BufferedInputStream(is, fileLength)
                    : new BufferedInputStream(is);
            // The buffer is sized to the whole body when its length is known, so decoding reads
            // from one buffer fill.
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存Bitmap图片在SD卡中
     *如果已经存在相同文件名的文件则覆盖
     *
     * @return true-保存成功 false-保存失败
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bmp) {
        // The target directory is created with mkdir, which makes only that last level under the
        // external storage root.
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(storage + File.separator + "zongheng");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names come from the millisecond clock, so two saves in the same millisecond target the
        // same file and the second overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        boolean isSuccess = false;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast lets the media store index the new file so it appears in the
            // gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure returns false; otherwise the result is whatever compress reported.
            return false;
        }
        if (isSuccess) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * 合併圖片
     */
    public static Bitmap mergeBitmapsVertically(ArrayList<Bitmap> Bitmaps) {
        // Only the first two list entries are used, and any further entries are ignored.
        if(Bitmaps == null){return  null;}
        Bitmap bitmapOne=null;
        Bitmap bitmapTwo=null;

        for (int i =0;i<Bitmaps.size();i++){

            Bitmap bitmap = Bitmaps.get(i);
             if (i==0){
                bitmapOne=bitmap;
            }
             if (i==1){
                bitmapTwo=bitmap;
            }
        }


        // The output takes the second bitmap's width and the sum of both heights. Example: a 300 ×
        // 200 first and a 400 × 100 second give a 400 × 300 result.
        int width = bitmapOne.getWidth();//结果宽度以第二张为准
        int top_width=bitmapTwo.getWidth();
        int	top_height=bitmapTwo.getHeight();

        int height = bitmapOne.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(top_width, top_height+height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapOne, 0, 0, null);
        //第一张较窄时，用白色补齐其右侧
        if (width<top_width){
            System.out.println("绘制头");
            Bitmap mbitmap=Bitmap.createBitmap(top_width-width,height, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(mbitmap);
            canvas1.drawColor(Color.WHITE);

            canvas.drawBitmap(mbitmap, width, 0, null);
        }
        // The second bitmap starts directly below the first, at y equal to the first one's height.
        canvas.drawBitmap(bitmapTwo, 0, height, null);

        canvas.save();
        canvas.restore();
        // Both inputs are recycled here, so callers must not draw them afterwards.
        bitmapOne.recycle();
        bitmapTwo.recycle();
        return bitmap;
    }

}
