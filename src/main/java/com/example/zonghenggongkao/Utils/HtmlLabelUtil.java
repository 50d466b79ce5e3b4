/*
 * Cleans rich-text HTML into a simpler form, and shows HTML in a WebView where tapping an image
 * opens a full-screen preview. The string methods strip styled <p> tags and turn text-decoration
 * spans into <u> tags; replaceParagraphsWithBreaks also turns paragraph ends into <br/>, drops
 * ?width= query parts and collapses repeated breaks. loadHtmlWithImages loads the content,
 * collects its img src values with extractImageUrls, registers an ImageJavascriptInterface under
 * JS_INTERFACE_NAME and installs ImageWebViewClient. When a page finishes, that client resizes
 * every image and injects a click script that calls openImage with the tapped image's position,
 * which indexes the collected URL list.
 */
package com.example.zonghenggongkao.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlLabelUtil {
    /**
     * Shared by addJavascriptInterface and the injected click script; the window property the
     * script calls must match this name.
     */
    private static final String JS_INTERFACE_NAME = "jsCallJavaObj";

    /**
     * 简化超文本标签
     */
    public static String simplifyHtml(String text) {
        // Plain <p> and every </p> are removed first, so the loop below only has to find styled
        // opening tags.
        String str = text.replaceAll("<p>","").replaceAll("</p>","");
        String pStart; //开始标签
        // Each pass cuts one styled opening tag, from its start to the next '>', and through
        // String.replace every identical copy of it; e.g. <p style="color:red">Hi</p> ends as Hi.
        int a = str.indexOf("<p style=\"");
        while (a != -1) {
            int b = str.indexOf(">", a);
            pStart = str.substring(a, b + 1);
            str = str.replace(pStart, "");
            a = str.indexOf("<p style=\"");
        }
        // Each text-decoration rule becomes <u> tags around the span's content: for <span
        // style="text-decoration: underline;">x</span>, a1 is at the rule, b1 at its ';', c at the
        // span's '>' and d at </span>, giving <span style=""><u>x</u></span>.
        int a1 = str.indexOf("text-decoration:");
        while (a1 != -1) {
            int b1 = str.indexOf(";", a1);
            int c = str.indexOf(">", b1);
            int d = str.indexOf("</span>", c);
            StringBuffer stringBuffer = new StringBuffer(str);
            // The later index d is filled first, so c + 1 still points at the same spot; both
            // inserts lie after b1, so the rule text at a1..b1 can be cut afterwards without
            // recomputing indexes.
            stringBuffer.insert(d, "</u>");
            stringBuffer.insert(c + 1, "<u>");
            str = stringBuffer.toString();
            str = str.substring(0, a1) + str.substring(b1 + 1);
            a1 = str.indexOf("text-decoration:");
        }
        return str;
    }
    /**
     * 去除html标签
     */
    public static String replaceParagraphsWithBreaks(String html) {

        // Three paragraph forms are handled in turn: the two exact zero-margin styles, then any
        // other styled <p>; unstyled <p> tags are left as they are.
        String str = html;
        String pStart; //开始标签
        int a = str.indexOf("<p style=\"margin: 0;padding: 0;\">");
        int b1 = str.indexOf("<p style=\"margin: 0px; padding: 0px;\">");
        int a1 = str.indexOf("<p style=\"");
        while (a != -1) {
            int c = str.indexOf("</p>", a);
            if (c != -1) {
                // Because end is always the literal </p>, this replace turns every closing tag in
                // the whole string into <br/>, not just the one after this opening tag.
                String end = str.substring(c, c + 4);
                String receiveEnd = "<br/>";
                str = str.replace(end, receiveEnd);
            }
            String receive = "<p style=\"margin: 0;padding: 0;\">";
            String replace = "";
            // Removing every copy of the opening tag lets indexOf find the next one, or -1 to end
            // the loop.
            str = str.replace(receive, replace);
            a = str.indexOf("<p style=\"margin: 0;padding: 0;\">");
        }
        b1 = str.indexOf("<p style=\"margin: 0px; padding: 0px;\">");
        while (b1 != -1) {
            int c3 = str.indexOf("</p>", b1);
            if (c3 != -1) {
                String end = str.substring(c3, c3 + 4);
                String receiveEnd = "<br/>";
                str = str.replace(end, receiveEnd);
            }
            String receive1="<p style=\"margin: 0px; padding: 0px;\">";
            String replace1 = "";
            str = str.replace(receive1, replace1);
            b1 = str.indexOf("<p style=\"margin: 0px; padding: 0px;\">");
        }
        a1 = str.indexOf("<p style=\"");
        while (a1 != -1) {
            int b = str.indexOf(">", a1);
            int c2 = str.indexOf("</p>", a1);
            if(c2!=-1)
            {
                String end = str.substring(c2, c2 + 4);
                String receiveEnd = "<br/>";
                str = str.replace(end, receiveEnd);
            }
            // The tag text runs from a1 to the first '>' after it, e.g. <p style="text-align:
            // center;">, and all copies of it are dropped.
            pStart = str.substring(a1, b + 1);
            pStart=Matcher.quoteReplacement(pStart);
            str = str.replace(pStart, "");
            a1 = str.indexOf("<p style=\"");
        }
        // Same underline conversion as in simplifyHtml, applied after the paragraph tags are gone.
        int a2 = str.indexOf("text-decoration:");
        while (a2 != -1) {
            int b2 = str.indexOf(";", a2);
            int c = str.indexOf(">", b2);
            int d = str.indexOf("</span>", c);
            StringBuffer stringBuffer = new StringBuffer(str);
            stringBuffer.insert(d, "</u>");
            stringBuffer.insert(c + 1, "<u>");
            str = stringBuffer.toString();
            str = str.substring(0, a2) + str.substring(b2 + 1);
            a2 = str.indexOf("text-decoration:");
        }
        // Cuts from ?width= up to the next double quote, so src="a.png?width=300" becomes
        // src="a.png"; the quote itself is kept.
        int a3 = str.indexOf("?width=");
        while (a3!=-1)
        {
            int b3=str.indexOf("\"",a3);
            String last=str.substring(a3, b3);
            str=str.replace(last,""); //去除“？width"后面的代码
            a3 = str.indexOf("?width=");
        }
        // The length > 5 test keeps a string that is exactly one <br/>, so only breaks trailing
        // some content are trimmed; e.g. Hi<br/><br/> becomes Hi.
        while(str.length()>5&&str.substring(str.length()-5).equals("<br/>"))
        {
            str=str.substring(0,str.length()-5);   //去除下面多余的”<br/>"换行
        }
        // Each replace is a single pass: four consecutive breaks end as one, while five end as
        // two, since the first replace leaves three and the second merges only the first pair.
        if(str.contains("<br/><br/><br/>"))  //换行添加的样式可能<br/><br/>,<br/><br/><br/>,<br/>
        {
            str=str.replace("<br/><br/><br/>","<br/>");
        }
        if(str.contains("<br/><br/>"))
        {
            str=str.replace("<br/><br/>","<br/>");
        }
        return str;
    }

    // Other names callers use for replaceParagraphsWithBreaks, the cleanup done before Html.fromHtml.
    public static String toHtml(String html) { return replaceParagraphsWithBreaks(html); }
    public static String replaceLabel(String html) { return replaceParagraphsWithBreaks(html); }
    public static String convert(String html) { return replaceParagraphsWithBreaks(html); }
    public static String format(String html) { return replaceParagraphsWithBreaks(html); }
    public static String formatHtml(String html) { return replaceParagraphsWithBreaks(html); }


 /* 处理html显示到WebView上包括内容的图片显示*/


    /**
     * 解析html中的图片
     */
    public static void loadHtmlWithImages(Context context,final WebView webView,String content)
    {
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        // The URL array comes from the same content, so its order follows the order of img tags
        // that the click script numbers, as long as the regex matches each tag; it is null when
        // none match.
        String[] image = extractImageUrls(content);
        webView.addJavascriptInterface(new ImageJavascriptInterface(context, image),
                JS_INTERFACE_NAME);

        //设置WebView
        webView.requestFocus();
        //WebView点击事件的事件监听
        webView.setWebViewClient(new ImageWebViewClient(webView));
        //设置WebView自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //设置支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 将超文本<img>标签中的src属性取出
     */
    public static String[] extractImageUrls(String HTMLCode) {
        List<String> imageSrcList = new ArrayList<String>(); //图片路径列表
        String img;
        // Group 1 is the optional opening quote of src and group 2 its value, which stops at a
        // quote, line break or '>'; the extension list ends with \b, so values without a listed
        // extension match too.
        String patternImg = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>";
        Pattern p_image = Pattern.compile(patternImg,Pattern.CASE_INSENSITIVE);  // Pattern是编译正则表达式得到，Pattern表示正则表达式，具体mode属性值见官方文档，Pattern.CASE_INSENSITIVE表示大小写不敏感
        final Matcher m_image = p_image.matcher(HTMLCode); //创建字符串匹配器matcher，它将会尝试使用Pattern对象对输入数据进行匹配
        while (m_image.find()) //使用正则表达式提取图片地址
        {
            // With a quote, group 2 is the whole value, e.g. <img src="a.png" alt="x"> gives
            // a.png; without one, group 2 can run into later attributes, e.g. a.png alt=x, so only
            // the part before the first whitespace is kept.
            img = m_image.group(1);  //src属性的引号
            if (img != null&&img.trim().length()!=0) {
                img = m_image.group(2);
            }  else {
                String[] temp_group = m_image.group(2).split("\\s+");
                img = temp_group[0];
            }

            imageSrcList.add(img);
        }
        // Returns null rather than an empty array when nothing matches, so callers must handle
        // null.
        if (imageSrcList.size() == 0) {

            return null;
        }

        //将ArrayList中的地址信息放入字符串数组里
        String[] str = (String[]) imageSrcList.toArray(new String[imageSrcList
                .size()]);

        return str;
    }


    /**
     * Object exposed to page script; it keeps the context and the URL list that openImage shows.
     */
    public static class ImageJavascriptInterface {
        private Context context;
        private String[] imageUrls;

        /**
         * 通过JS与webview内容交互
         */
        public ImageJavascriptInterface(Context context, String[] urls) {
            this.context = context;
            this.imageUrls = urls;
        }

        /**
         * 点击查看图片
         */
        @JavascriptInterface
        public void openImage(String img, int x)
        {

            // x is the image's position set by the injected script, used as the start index into a
            // preview list built from every collected URL.
            ArrayList<ThumbViewInfo> urls=new ArrayList<>();
            urls.clear();
            for(String url:imageUrls) {
                urls.add(new ThumbViewInfo(url));
            }


            // The cast requires the context given to loadHtmlWithImages to be an
            // AppCompatActivity.
            GPreviewActivity.startActivity((AppCompatActivity) context, urls, x);
        }
    }

    /**
     * Keeps the WebView it was built for and runs the resize and click scripts on it each time a
     * page load finishes.
     */
    public static class ImageWebViewClient extends WebViewClient {
        private WebView webView;

        public ImageWebViewClient(WebView view)
        {
            this.webView=view;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // maxWidth 100% with height auto shrinks wide images to the view's width while keeping
            // their aspect ratio; the click handler is injected afterwards, once the img elements
            // exist.
            super.onPageFinished(view, url);
            // 重置webview中img标签的图片大小
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{"
                    + "var img = objs[i];       " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()");
            // 添加点击图片放大支持
            injectImageClickHandler(webView,JS_INTERFACE_NAME);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link tap is sent to an outside app, and returning true stops the WebView from
            // loading the link itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(view.getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no app can handle the link, the exception is caught and the tap does nothing.
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可以打开该链接的应用
            }
            return true;
        }
    }
    /**
     * Gives each img a pos equal to its index and an onclick that calls openImage on the window
     * property named interface_name, which must match the name passed to addJavascriptInterface.
     */
    public static void injectImageClickHandler(WebView webView,String interface_name) {
        String JS_CONTENT = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].pos = i;" +
                "imgs[i].onclick=function(){" +
                "window."+interface_name+".openImage(this.src,this.pos);" +
                "}" +
                "}" +
                "})()";
        webView.loadUrl(JS_CONTENT);
    }
}
