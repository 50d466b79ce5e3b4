/*
 * Shows one contract as a PDF and, depending on its status, offers either signing or sharing.
 * loadData and onRestart both call loadContract, which fetches the contract record by contractId,
 * sets the title and buttons by status, and hands the PDF address to loadPdf. loadPdf downloads
 * the file into the app's files path and renders it. Signing opens SignContractPaintviewAct with
 * the contract id, and the reload in onRestart refreshes the status shown when the user comes back
 * from that screen.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.SignContractBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class SignContractActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private PDFView pdfView;
    private TextView signButton;
    private ImageView shareButton;
    private RelativeLayout loadingLayout;
    /**
     * Read from the launching intent's contractId extra, 0 when absent, and appended directly to
     * the contract-info URL.
     */
    private int contractId;
    private int flag;
    /**
     * Last parsed contract record. The sign button reads its id, so signing relies on loadContract
     * having returned.
     */
    private SignContractBean contract;
    private String pdfUri;

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        loadingLayout = findViewById(R.id.loading_view);
        pdfView = findViewById(R.id.pdf_view);
        signButton = findViewById(R.id.tv_sign);
        signButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
    }

    private Context context = this;

    private void loadContract() {
        new ApiRequest("get") {
            @Override
            protected void onResult(String content) {
                // A null body leaves the screen as it was, with no PDF load started.
                if (content == null) {
                    return;
                }

                contract = JSON.parseObject(content, SignContractBean.class);
                // Status 3 is the only case that shows the sign button and hides share; every
                // other status gets the view-only layout.
                if(contract.getStatus() == 3) {
                    shareButton.setVisibility(View.GONE);
                    signButton.setVisibility(View.VISIBLE);
                    titleView.setText("签署合同");
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                    signButton.setVisibility(View.GONE);
                    titleView.setText("查看合同");
                }

                pdfUri = contract.getPdfUri();
                loadPdf(pdfUri);
            }

            @Override
            public String getUrl() {
                return ApiUrls.CONTRACT_INFO + contractId;
            }

            @Override
            protected String getParams() {
                return null;
            }
        }.execute(context);
    }

    private void loadPdf(String pdfUri) {
        // Tests the field on contract rather than the argument; both hold the same value when
        // called from loadContract. An empty address skips the download and leaves the loading
        // layout as it was.
        if(!TextUtils.isEmpty(contract.getPdfUri())) {
            loadingLayout.setVisibility(View.VISIBLE);
            try {
                // Downloads into MyApplication.filesPath under the same file name for every
                // contract.
                OkHttpUtils.get().url(pdfUri).build().execute(new FileCallBack(MyApplication.filesPath, "我的文件") {
                    @Override
                    public void onResponse(File response, int id) {
                        Log.e("TAG", "response" + response.toString());
                        // The loading layout is hidden, and rendering starts at the first page,
                        // only when the downloaded file exists.
                        if (response.exists()) {
                            loadingLayout.setVisibility(View.GONE);
                            pdfView.fromFile(response)
                                    .defaultPage(0)
                                    .onPageChange(new OnPageChangeListener() {
                                        @Override
                                        public void onPageChanged(int page, int pageCount) {

                                        }
                                    })
                                    .load();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "SignContractActpdfError" + e.getMessage());
                        // On a download error, the loading layout is hidden and a failure toast is
                        // shown, so the spinner does not stay up.
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(context, "合同加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", "SignContractAct" + e);
            }
        }
    }


    @Override
    protected void setupActivity(Bundle savedInstanceState) {
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sign_contract);
        initViews();
        // Must be set before loadContract runs, since it forms the request URL.
        contractId = getIntent().getIntExtra("contractId", 0);
        ActivityStack.getInstance().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        loadContract();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_sign:
                // Passes the id from the loaded contract, not the one in the launching intent.
                Intent intent = new Intent(context, SignContractPaintviewAct.class);
                intent.putExtra("contractId", contract.getContractId());
                startActivity(intent);
                break;
            case R.id.iv_share:
                ShareUtils.sharePdfLink(SignContractActivity.this, pdfUri, "明远教育合同", "--勿发给其他人--");
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadContract();
    }
}
