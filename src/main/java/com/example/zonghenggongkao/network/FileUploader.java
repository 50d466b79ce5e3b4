/*
 * Uploads a list of local files to one URL as multipart POST requests and reports the server
 * messages through onUploaded. Construction starts the work: getFiles and getUrl are read at once,
 * and the sends are posted 200 ms later. One file uses UploadCallback, while several files each
 * get an IndexedUploadCallback carrying its position. All callbacks append to the shared results
 * list, and a loading dialog on the stored context is shown for each request and closed on error
 * or when the batch completes.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Utils.LoadingDialog;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public abstract class FileUploader {
    private Context context;
    /**
     * Snapshot taken in upload(); IndexedUploadCallback compares the result count against its
     * size.
     */
    private List<ImageInfo> files;
    /**
     * Shared by all callbacks of this instance and never cleared.
     */
    private List<String> results = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();

    public FileUploader(String stype) {
        params.put("type", stype);
        // getFiles and getUrl run inside the constructor, so subclasses must answer them without
        // relying on state set later in their own constructor.
        upload();
    }

    private void upload() {
        files = getFiles();
        final String url = getUrl();
        // An empty or null URL ends the upload silently, with no request, dialog or callback.
        if (TextUtils.isEmpty(url)) {
            //输入校验
            return;
        }
        // The 200 ms delay gives setContext, called after construction, time to set the context
        // that the callbacks use for dialogs and toasts.
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //只有一张时不带序号上传
                if (files.size() == 1) {
                    File file = new File(files.get(0).getImageUrl());
                    OkHttpUtils.post().url(url).addFile("file", files.get(0).getImageName(), file).id(100).params(params).build().execute(new FileUploader.UploadCallback());
                } else {
                    // An empty list also lands here and sends nothing. The requests are in flight
                    // together, so results fill in completion order, not list order.
                    for (int i = 0; i < files.size(); i++) {
                        File file = new File(files.get(i).getImageUrl());
                        OkHttpUtils.post().url(url).addFile("file", files.get(i).getImageName(), file).id(100).params(params).build().execute(new FileUploader.IndexedUploadCallback(i));
                    }
                }
            }
        }, 200);
    }

    public abstract String getUrl();

    public abstract List<ImageInfo> getFiles();

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract void onUploaded(List<String> files);

    private class UploadCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            LogUtils.log("GetNetForImages", "onBefore");
            LoadingDialog.show(context);

        }

        @Override
        public void onAfter(int id) {
            LogUtils.log("GetNetForImages", "onAfter");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            LogUtils.log("GetNetForImages", "onError:" + e);
            LoadingDialog.dismiss(context);
            ToastUtils.show(context, "出了一些小问题哦~");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.log("GetNetForImages", "onResponse");
            switch (id) {
                case 100:
                    if (response != null) {
                        //返回上传成功文件的响应消息
                        Common common = JSON.parseObject(response, Common.class);
                        // With one file, results holds just this message when it is handed to
                        // onUploaded.
                        results.add(common.getMessage());
                        //调用上传成功回调
                        onUploaded(results);
                    }
                    LoadingDialog.dismiss(context);
                    break;

                case 101:
                    LogUtils.log("GetNetForImages", "onResponse:101");
                    break;
            }
        }
    }

    private class IndexedUploadCallback extends StringCallback {

        private int index;

        public IndexedUploadCallback(int index) {
            this.index = index;
        }

        @Override
        public void onBefore(Request request, int id) {
            LogUtils.log("GetNetForImages", "onBefore");
            LoadingDialog.show(context);
        }

        @Override
        public void onAfter(int id) {
            LogUtils.log("GetNetForImages", "onAfter");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            LogUtils.log("GetNetForImages", "onError:" + e);
            LoadingDialog.dismiss(context);
            ToastUtils.show(context, "出了一些小问题哦~");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.log("GetNetForImages", "onResponse");
            switch (id) {
                case 100:
                    if (response != null) {
                        //返回上传成功文件的响应消息
                        Common common = JSON.parseObject(response, Common.class);
                        common.setIndex(index);
                        //消息后附上文件序号
                        results.add(common.getMessage() + ";" + index);
                        //全部文件上传完成后调用上传成功回调
                        if (results.size() == files.size()) {
                            // Fires once, on whichever response brings the count to files.size().
                            // For example, 3 files answering in the order 2, 0, 1 give [m2;2,
                            // m0;0, m1;1]. A failed upload adds nothing, so that batch never
                            // reaches the count.
                            onUploaded(results);
                        }
                    }
                    // Every request showed the dialog in onBefore; it closes only after the last
                    // file or on a missing response.
                    if (response == null || results.size() == files.size()) {
                        LoadingDialog.dismiss(context);
                    }
                    break;

                case 101:
                    LogUtils.log("GetNetForImages", "onResponse:101");
                    break;
            }
        }
    }
}
