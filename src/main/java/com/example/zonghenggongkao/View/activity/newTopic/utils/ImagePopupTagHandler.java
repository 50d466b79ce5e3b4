/*
 * Makes images in HTML-rendered text tappable and shows a tapped image full screen in a zoomable
 * popup. When the HTML parser reports an img tag, handleTag finds the ImageSpan just appended and
 * lays an ImageClickSpan over the same character. A tap on that span calls showImagePopup with the
 * span's source URL. One popup is held at a time in popupWindow, and both the close listener and
 * dismissPopup act on it.
 */
package com.example.zonghenggongkao.View.activity.newTopic.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.R;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImagePopupTagHandler implements Html.TagHandler  {
    private Context context;
    private PopupWindow popupWindow;//图片点击事件的PopupWindow
    private ZoomImageView zoomImageView;//图片缩放控件

    public ImagePopupTagHandler(Context context) {
        this.context = context;
    }

    /**
     * Dismisses any popup still held before building a new one, so only the latest stays
     * referenced. The popup fills the window over a translucent black backdrop, and a tap on
     * either the backdrop or the image closes it. Glide loads the URL as a bitmap into the zoom
     * view. Any exception is logged under imgPopup and not rethrown.
     */
    public void showImagePopup(Context mContext, View widget, String url) {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            //背景view
            View content = LayoutInflater.from(mContext).inflate(R.layout.popup_img_zoom, null);
            //图片
            zoomImageView = (ZoomImageView) content.findViewById(R.id.image_scale_image);

            View relativeLayout = content.findViewById(R.id.image_scale_rll);
            relativeLayout.setOnClickListener(closeListener);

            popupWindow = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            ColorDrawable cd = new ColorDrawable(0x50000000);
            popupWindow.setBackgroundDrawable(cd);

            zoomImageView.setOnClickListener(view -> {
                dismissPopup(view);
            });

            //设置图片资源
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .into(zoomImageView);

            //显示popupWindow
            if (popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.setAnimationStyle(R.style.dialog_anim);
                popupWindow.showAtLocation(widget, Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(true);
            }

        } catch (Exception e) {
            Log.e("imgPopup","-"+e);
        }
    }

    //点击图片关闭弹出框
    private void dismissPopup(View view) {
        popupWindow.dismiss();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Acts on both the opening and the closing img callback, as opening is not checked. The
        // image is the last character of output, so len - 1 to len is its range. 33 equals
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the click span does not grow when text is inserted
        // at either edge.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            String imgUrl = images[0].getSource();
            output.setSpan(new ImageClickSpan(imgUrl), len - 1, len, 33);
        }
    }

    private class ImageClickSpan extends ClickableSpan {
        //原点击图片的Url
        private String url;

        ImageClickSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Uses the context given to the handler's constructor, not the clicked view's.
            showImagePopup( context, widget, url);
        }
    }

    //弹出框关闭事件监听
    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };
}
