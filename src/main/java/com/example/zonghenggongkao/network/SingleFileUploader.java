/*
 * Uploads the one file returned by getFile as a multipart POST, with the constructor's type value
 * as a form field, and passes the raw response string to onUploaded. Construction reads the URL
 * and file at once and posts the request after 200 ms. SingleUploadCallback shows a progress
 * dialog before sending and dismisses it on error or response. LoggingCallback handles the same
 * responses without the dialog or the error toast.
 */
package com.example.zonghenggongkao.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public abstract class SingleFileUploader {
    private Context context;
    private Map<String, String> params = new HashMap<>();

    public SingleFileUploader(String stype) {
        params.put("type", stype);
        // getUrl and getFile run inside the constructor, so subclasses must answer them without
        // relying on state set later in their own constructor.
        upload();
    }

    private void upload() {
        final String url = getUrl();
        final File file = getFile();
        // An empty or null URL stops here, with no request, dialog or callback.
        if (TextUtils.isEmpty(url)) {
            //输入校验
            return;
        }
        // The 200 ms delay gives setContext, called after construction, time to set the context
        // that the dialog and toast use.
        AndroidUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getFileName is read only when the delayed request is built, unlike the URL and
                // file.
                OkHttpUtils.post().url(url).addFile("file", getFileName(), file).id(100).params(params).build().execute(new SingleFileUploader.SingleUploadCallback());
            }
        }, 200);
    }

    protected abstract String getFileName();

    protected abstract File getFile();

    public abstract String getUrl();

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract void onUploaded(String file);

    private class SingleUploadCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            Log.e("TAG", "联网之前");
            ProgressDialogHelper.show(context);
        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ProgressDialogHelper.dismiss();
            Toast.makeText(context, "出了一些小问题哦~", Toast.LENGTH_SHORT).show();
            Log.e("GetNetPostError", "id:" + id + "-call:" + call + "-e:" + e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100:
                    if (response != null) {
                        //返回上传成功文件的响应消息
                        onUploaded(response);
                    }
                    // Dismissed even when the response is null, so the dialog shown in onBefore is
                    // closed on every case-100 response.
                    ProgressDialogHelper.dismiss();
                    break;
                case 101:
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);
                    break;
            }
        }
    }

    private class LoggingCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            Log.e("TAG", "联网之前");
        }

        @Override
        public void onAfter(int id) {
            Log.e("TAG", "联网之后");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.e("TAG", "联网失败" + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "联网成功");
            switch (id) {
                case 100:
                    if (response != null) {
                        //返回上传成功文件的响应消息
                        onUploaded(response);
                    }
                    break;
                case 101:
                    Log.e("TAG", "101");
                    Log.e("TAG", "response" + response);
                    break;
            }
        }
    }


}
