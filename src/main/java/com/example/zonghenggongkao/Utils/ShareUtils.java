/*
 * Shares content to WeChat and other targets in two ways. Web links go through Umeng's
 * ShareAction, where the user picks a platform from a panel. Mini-program cards are built for the
 * WeChat SDK on a background thread, which also downloads the card image, and are then sent
 * straight to a WeChat chat. No state is kept between calls.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;

/** Sharing: web pages through Umeng share, mini-program cards through the WeChat SDK. */
public class ShareUtils {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** Shares a link to WeChat, Moments or Weibo; the thumbnail is imageUrl, or thumbRes when it is null. */
    public static void share(Activity activity, String url, String title, String description,
                             String imageUrl, int thumbRes) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // A non-null imageUrl always wins, and thumbRes is used only when imageUrl is null.
        web.setThumb(imageUrl != null ? new UMImage(activity, imageUrl) : new UMImage(activity, thumbRes));
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .open();
    }

    public static void shareWebPage(Activity activity, String url, String title, String description,
                                    String imageUrl, int thumbRes) {
        // This delegates to share, so it offers the same three targets and the same thumbnail
        // rule.
        share(activity, url, title, description, imageUrl, thumbRes);
    }

    /** Sends the link of a pdf to a WeChat chat (it is not meant for Moments). */
    public static void sharePdfLink(Activity activity, String pdfUrl, String title, String description) {
        UMWeb web = new UMWeb(pdfUrl);
        web.setTitle(title);
        web.setDescription(description);
        // WeChat chat is the only entry in the panel, and no thumbnail is set on this link.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .open();
    }

    /**
     * Shares a WeChat mini-program card to a chat. The card image is loaded from imageUrl on a
     * background thread; webpageUrl is what older WeChat versions open instead.
     */
    public static void shareMiniProgram(final Activity activity, final String webpageUrl, final String title,
                                        final String description, final String miniProgramId,
                                        final String imageUrl) {
        // The thread only uses the application context, so it keeps no reference to the activity
        // while the image downloads.
        final Context context = activity.getApplicationContext();
        // A new thread is needed because Glide's submit().get() blocks until the image is ready
        // and cannot be called on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMiniProgramObject program = new WXMiniProgramObject();
                program.webpageUrl = webpageUrl;
                program.userName = miniProgramId;
                program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                WXMediaMessage message = new WXMediaMessage(program);
                message.title = title;
                message.description = description;
                try {
                    // The image is requested at 500 by 400 and compressed as JPEG at quality 85 to
                    // keep the thumbnail bytes small.
                    Bitmap bitmap = Glide.with(context).asBitmap().load(imageUrl).submit(500, 400).get();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    message.thumbData = out.toByteArray();
                } catch (Exception e) {
                    // If the image fails to load, the error is logged and the card is still sent,
                    // just without thumbData.
                    LogUtils.e("shareMiniProgram", "no thumbnail: " + e);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp makes each request's transaction string distinct, so responses can
                // be told apart.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = message;
                // WXSceneSession sends the card to a chat, not to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
                api.sendReq(req);
            }
        }).start();
    }
}
