/*
 * Downloads a PDF from the URL passed in the intent into MyApplication.filesPath and renders the
 * local copy. handleIntentExtras stores the URL, title and type; setupView reads the title and
 * type, so it must run after it. loadData starts the download behind a loading overlay and hides
 * the overlay on success or error. The share button appears only for type "error" and shares the
 * remote URL, not the downloaded file.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 查看 PDF：下载 extra "Uri" 指向的文件到 MyApplication.filesPath 后显示，标题为 extra "Name"。
 * type 为 "error"（导出的错题 PDF）时可以分享链接。
 */
public class PDFActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private PDFView pdfView;
    private ImageView shareButton;
    private RelativeLayout loadingLayout;
    private String pdfUri;
    private String pdfName;
    private String type;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // With no extras all three fields stay null: the title is blank, sharing is hidden and
        // loadData returns before downloading.
        if (extras == null) {
            return;
        }
        pdfUri = extras.getString("Uri");
        pdfName = extras.getString("Name");
        type = extras.getString("type");
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Devices that are not pads are locked to portrait.
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_pdf);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        loadingLayout = findViewById(R.id.loading_view);
        pdfView = findViewById(R.id.pdf_view);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        titleView.setText(pdfName);
        // Calling equals on the literal keeps a null type from throwing; it simply hides the
        // button.
        shareButton.setVisibility("error".equals(type) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {
        if (TextUtils.isEmpty(pdfUri)) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The file is saved under the title, so two PDFs with the same title are written to the
        // same file name; an empty title falls back to "file.pdf".
        String fileName = TextUtils.isEmpty(pdfName) ? "file.pdf" : pdfName;
        OkHttpUtils.get().url(pdfUri).build().execute(new FileCallBack(MyApplication.filesPath, fileName) {
            @Override
            public void onResponse(File response, int id) {
                loadingLayout.setVisibility(View.GONE);
                // The PDF opens at page 0, and only if the file exists; otherwise the overlay is
                // gone and the view stays empty.
                if (response.exists()) {
                    pdfView.fromFile(response)
                            .defaultPage(0)
                            .load();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingLayout.setVisibility(View.GONE);
                // Errors are only logged; the user sees the overlay disappear with no message.
                Log.e("TAG", "PDFActivity pdfError" + e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_share:
                // Shares the original link and title, passing an empty string as the last
                // argument.
                ShareUtils.sharePdfLink(PDFActivity.this, pdfUri, pdfName, "");
                break;
        }
    }
}
