/*
 * Uploads image files as multipart POSTs through OkHttpUtils, each carrying a "type" form field
 * taken from the constructor argument. The constructor calls startUpload, which reads the paths
 * and URL from the subclass and, 200 ms later on the main thread, sends one request per path. Each
 * successful response is parsed into Common, its message is appended to a list shared by all
 * requests, and onUploadResults receives that whole list after every response. A loading dialog is
 * shown before each request and dismissed when it succeeds or fails, using the context set through
 * setContext.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Utils.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BaseImageUpload {


    private List<String> imagePaths;
    private Map<String, String> formParams;
    private Context context;
    /**
     * Shared by every callback of one upload and never cleared, so it grows by one entry per
     * successful response.
     */
    private List<String> uploadedMessages = new ArrayList<>();


    public abstract List<String> getImagePaths();

    protected abstract void onUploadResults(List<String> results);

    public abstract String getUploadUrl();


    private void startUpload() {
        // Paths are read now, during construction. An empty URL returns before anything is
        // scheduled.
        imagePaths = getImagePaths();
        final String uploadUrl = getUploadUrl();
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A list of exactly one path uses the plain callback. Any other size, including
                // zero, takes the loop, so an empty list sends no request.
                if (imagePaths.size() != 1) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        final File file = new File(imagePaths.get(i));
                        Log.e("netforImages：", imagePaths.get(i) + "netforImagesSize：" + imagePaths.size());
                        // Each callback keeps its file's position because responses can arrive in
                        // any order; with three files the entries may be recorded as "m;2", "m;0",
                        // "m;1".
                        final int index = i;

                        // The full path string is sent as the file name of the multipart part.
                        OkHttpUtils.post().url(uploadUrl).
                                addFile("file", imagePaths.get(i), file).
                                id(100).
                                params(formParams).
                                build().
                                execute(new IndexedUploadCallback(index));
                    }
                } else {
                    OkHttpUtils.post().url(uploadUrl)
                            .addFile("file", imagePaths.get(0), new File(imagePaths.get(0)))
                            .id(100)
                            .params(formParams)
                            .build()
                            .execute(new UploadCallback());
                }
            }
        }, 200);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BaseImageUpload(String formParam) {
        formParams = new HashMap<>();
        formParams.put("type", formParam);
        startUpload();
    }

    private class IndexedUploadCallback extends StringCallback {
        private int index;

        public IndexedUploadCallback(int index) {
            this.index = index;
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("CallBack_Index", ":  " + index);

            Log.e("TAG", "联网成功");
            switch (id) {
                case 100:
                    if (response != null) {
                        Common common = JSON.parseObject(response, Common.class);
                        common.setIndex(index);
                        // The index suffix lets the subclass match each message to its path, since
                        // the list follows arrival order, not path order.
                        uploadedMessages.add(common.getMessage() + ";" + index);
                        Log.e("common", common.getMessage() + ";" + index);
                        // Called after each response with the whole list so far: three files give
                        // calls with one, two, then three entries.
                        onUploadResults(uploadedMessages);
                    }
                    LoadingDialog.dismiss(context);
                    break;
                case 101:
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);

                    break;
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed file adds nothing to the list, so onUploadResults may end with fewer
            // entries than there were paths.
            e.printStackTrace();
            LoadingDialog.dismiss(context);
            Log.e("联网失败", "" + getUploadUrl() + e.getMessage());
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBefore(Request request, int id) {
            Log.e("TAG", "联网之前");
            LoadingDialog.show(context);
        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }
    }

    private class UploadCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100:
                    if (response != null) {
                        Common common = JSON.parseObject(response, Common.class);
                        // No index suffix is added here, since only one file was sent.
                        uploadedMessages.add(common.getMessage());
                        onUploadResults(uploadedMessages);
                    }
                    LoadingDialog.dismiss(context);

                    break;
                case 101:
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);

                    break;
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.e("联网之后", "" + getUploadUrl() + e.getMessage());
            LoadingDialog.dismiss(context);
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBefore(Request request, int id) {
            Log.e("TAG", "联网之前");
            LoadingDialog.show(context);


        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }
    }

}
