/*
 * Shows a course's description HTML in a WebView. setDetail copies the description,
 * recommendations, teachers and notice out of a CourseDetail, and setupViews calls initWebView,
 * which loads the description only if setDetail ran first, because describe is null until then.
 * Once the page has loaded, injected JavaScript limits every image to the page width and keeps its
 * aspect ratio.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zonghenggongkao.Bean.study.CourseDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class CourseDetailFragment extends BaseFragment {
    private  List<CourseDetail.RecommendListBean> recommendList;
    private  List<CourseDetail.TeachersBean> teachers;
    /**
     * HTML body shown in the WebView; null until setDetail is called.
     */
    private  String describe;
    private String html;
    private String  notice;
    WebView  webView;
    public CourseDetailFragment(){};

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.course_detail_fragment1, container, false);
        webView=(WebView)view.findViewById(R.id.web_course_details);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    protected void onContentReady() {

    }
    private void initWebView() {
        // With no description the WebView stays blank; initWebView is only called from setupViews,
        // so a later setDetail does not load anything.
        if(describe==null){
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            html=describe;
        if("".equals(describe)){ }
              // The description is loaded as UTF-8 text/html with no base URL or history URL.
              webView.loadDataWithBaseURL(null,html,"text/html", "utf-8", null);
           webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
           webView.getSettings().setDefaultFontSize(16);
           // JavaScript must be on for the javascript: URL in onPageFinished to run.
           webView.getSettings().setJavaScriptEnabled(true);
           webView.getSettings().setBuiltInZoomControls(false);
           webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView==null){
                    return;
                }
                // 重置图片宽度
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
            }
        });
    }

    /**
     * Only stores the fields; it has to be called before setupViews for the description to appear.
     */
    public void setDetail(CourseDetail responseObj) {
        recommendList=responseObj.getRecommendList();
        teachers=responseObj.getTeachers();
       describe=responseObj.getDescribe();
       notice=responseObj.getNotice();
    }
}
