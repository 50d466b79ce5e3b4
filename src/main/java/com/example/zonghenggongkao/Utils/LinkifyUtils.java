/*
 * Turns plain text into spannable text whose web URLs open in a viewer and whose 11-digit mobile
 * numbers open the dialer. Two regex passes over the same input each attach a ColorClickableSpan
 * over their matches. Null or empty input gives an empty builder. An exception during matching is
 * logged, and the builder is returned with the spans set so far.
 */
package com.example.zonghenggongkao.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 超链接 相关操作工具类
 */
public class LinkifyUtils {

    public static SpannableStringBuilder linkify(String contentStr) {
        SpannableStringBuilder spannableStringBuilder;
        if (!TextUtils.isEmpty(contentStr)) {
            spannableStringBuilder = new SpannableStringBuilder(contentStr);

            try {
                /*
                 * 处理连接
                 */
                //1、创建规则对象
                Pattern webURLPattern = Pattern.compile("(http|https|ftp|svn)" +
                        "://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                //2、通过规则与文本创建 匹配对象
                Matcher webURLMatcher = webURLPattern.matcher(contentStr);
                //3、通过匹配 来获取与之匹配的内容
                while (webURLMatcher.find()) {
                    final String matchText = webURLMatcher.group();
                    if (!TextUtils.isEmpty(matchText)) {
                        //4、设置超链接的点击事件
                        spannableStringBuilder.setSpan(new ColorClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // 处理超链接的点击事件
                                Uri uri = Uri.parse(matchText);
                                Context context = widget.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Tagging the intent with this app's package lets a browser reuse
                                // one window for links opened from this app.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                try {
                                    // If no app can view the URI, the click only logs the
                                    // exception.
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, webURLMatcher.start(), webURLMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                /*
                 * 处理电话
                 */
                //1、创建电话号码的规则对象
                Pattern phoneSymbolsPattern = Pattern.compile("[1][34578][0-9]{9}");
                //2、通过对象匹配器与条件进行匹配
                Matcher phoneSymbolsMatcher = phoneSymbolsPattern.matcher(contentStr);
                //3、循环获取
                while (phoneSymbolsMatcher.find()) {
                    // The pattern is a 1, then one of 3, 4, 5, 7 or 8, then nine digits, for 11
                    // digits in all, such as 13812345678. It is not anchored, so it also matches
                    // inside a longer run of digits.
                    final String matchText = phoneSymbolsMatcher.group();
                    if (!TextUtils.isEmpty(matchText)) {
                        spannableStringBuilder.setSpan(new ColorClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Context context = widget.getContext();
                                // 直接打开拨号界面
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + matchText));
                                // NEW_TASK lets startActivity work when the widget's context is
                                // not an activity. This click does not catch
                                // ActivityNotFoundException, unlike the URL click.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }, phoneSymbolsMatcher.start(), phoneSymbolsMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            spannableStringBuilder = new SpannableStringBuilder();
        }
        return spannableStringBuilder;
    }
}
