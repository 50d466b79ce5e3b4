/*
 * Shows a novice summary screen for one subject type: it fetches the summary from the server,
 * fills the tips text, a WeChat QR image and an image list, downloads the summary PDF for an
 * inline preview, and offers copy, save, share and open actions. A repeating countdown reports a
 * statistics event each time it expires while the activity is in the foreground. A one-time
 * encouragement popup is shown per subject type and user, remembered through SpUtils. Click
 * handlers that need server data check that summaryBean has been set before using it.
 */
package com.example.zonghenggongkao.View.activity.novice;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.SummaryBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PermissionSettingsUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.MyListView;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.novice.adapter.NoviceImageAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.github.barteksc.pdfviewer.PDFView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

public class SummaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself so the anonymous callbacks below can reach it without qualifying
     * this.
     */
    private Context context = this;

    private ImageButton backButton;
    private TextView titleText;
    private TextView tipsText;
    private MyListView listView;
    private TextView serviceText;
    private TextView pdfNameText;
    private RelativeLayout shareLayout;
    private RelativeLayout downloadLayout;
    private TextView copyWechatText;
    private TextView saveQrText;
    private ImageView wechatImage;
    private PDFView pdfView;
    private ProgressBar progressBar;

    private RelativeLayout pdfViewLayout;

    /**
     * Subject type from the launching Intent (1 to 5 have labels and popup images); it is also
     * appended to the request URL and the popup key.
     */
    private int type;

    private int userId;
    /**
     * Sent with every StatisticsUtils report from this screen; 0 when the Intent carries no extra.
     */
    private int noviceUserId;

    /**
     * Set only once a non-null server response has been parsed; click handlers treat null as data
     * not loaded yet.
     */
    private SummaryBean summaryBean;

    /**
     * Timestamp of the last accepted service-text click, used for its own one-second debounce.
     */
    private long lastClickTime;
    /**
     * Kept as a field so the popup's close button can dismiss the dialog created in showPopup.
     */
    private Dialog dialog;

    /**
     * Duration comes from the stored "statisticalTime" string (default "5000" ms), parsed with
     * Long.parseLong, so a non-numeric stored value throws while this field is initialised; it
     * ticks every 1000 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
        @Override
        public void onTick(long time) {
            // Splits the remaining milliseconds into days, hours, minutes and seconds by repeated
            // division and subtraction; for example 65000 ms gives 0 days, 0 hours, 1 minute and 5
            // seconds.
            long days = time/86400000L;
            time = time - days*86400000L;
            long hours = time/3600000L;
            time = time - hours*3600000L;
            long minutes = time/60000L;
            time = time - minutes*60000L;
            long seconds = time/1000L;
            String.format("%d分%d秒",minutes,seconds);
        }

        @Override
        public void onFinish() {
            // Hands expiry to the handler, which reports and restarts the timer, turning the
            // one-shot countdown into a repeating heartbeat.
            handler.sendEmptyMessage(0);
        }
    };

    // Reports a statistics event each time the countdown finishes, then restarts it
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                StatisticsUtils.getInstance().report(8, "p", noviceUserId);
                // Restarting here keeps the cycle going until onStop or onDestroy cancels it.
                countDownTimer.start();
            }
        }
    };

    /**
     * Returns false instead of throwing if the clipboard service or the copy fails, so the caller
     * shows its toast only on success.
     */
    private boolean copyToClipboard(String str){
        try {
            ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label",str));
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Must run right after setContentView, before anything touches these views; each clickable
     * view is routed to onClick below.
     */
    private void initViews(){
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_title_text);
        tipsText = findViewById(R.id.tv_tips);
        listView = findViewById(R.id.listview);
        serviceText = findViewById(R.id.tv_service);
        serviceText.setOnClickListener(this);
        pdfNameText = findViewById(R.id.tv_pdf_name);
        shareLayout = findViewById(R.id.rl_share);
        downloadLayout = findViewById(R.id.rl_down_load);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        copyWechatText = findViewById(R.id.tv_copy_wechat);
        saveQrText = findViewById(R.id.tv_save_qr_code);
        saveQrText.setOnClickListener(this);
        copyWechatText.setOnClickListener(this);
        wechatImage = findViewById(R.id.iv_wechat);
        pdfView = findViewById(R.id.pdf_view);
        pdfView.setOnClickListener(this);
        progressBar = findViewById(R.id.progress);
        pdfViewLayout = findViewById(R.id.rl_pdf_view);
        pdfViewLayout.setOnClickListener(this);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_summary);
        initViews();

        Intent intent = getIntent();

        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPreferences();
        // Falls back to 0 when no user is stored, so the popup key then ends in "-0".
        userId = sharedPreferences.getInt("userId",0);

        type = intent.getIntExtra("type",0);
        noviceUserId = intent.getIntExtra("noviceUserId", 0);
        // Started once here and again in onRestart after onStop has cancelled it.
        countDownTimer.start();

        // Stays visible until loadPdf either renders the file or reports an error.
        progressBar.setVisibility(View.VISIBLE);

        // The key combines type and user, e.g. type 3 and user 42 give "Summary3-42"; it defaults
        // to true, so the popup appears until showPopup stores false.
        if ((boolean) SpUtils.get(this, "Summary" + type + "-" + userId, true)){
            showPopup();
        }

        // Any type outside 1 to 5 leaves the PDF name text as the layout defines it, and the share
        // and PDF screens then receive that text.
        switch (type){
            case 2:
                pdfNameText.setText("言语思路总结");
                break;
            case 3:
                pdfNameText.setText("资料思路总结");
                break;
            case 4:
                pdfNameText.setText("数量思路总结");
                break;
            case 1:
                pdfNameText.setText("判断思路总结");
                break;
            case 5:
                pdfNameText.setText("申论思路总结");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateExtra(Bundle savedInstanceState) {}

    @Override
    protected void loadData() {
        loadSummaryData();
    }

    /**
     * A null result ends handling with no message; otherwise the response is parsed and a
     * "success" message fills the views and starts the PDF download, while any other message is
     * shown as a toast.
     */
    private void loadSummaryData(){
        new ApiRequest("get") {
            @Override
            public String getUrl(){
                // The subject type is appended directly to the base URL, e.g. type 2 requests
                // NOVICE_SUMMARY followed by "2".
                return ApiUrls.NOVICE_SUMMARY + type;
            }

            @Override
            protected void onResult(String result) {
                if (result == null){
                    return;
                }

                summaryBean = JSON.parseObject(result,SummaryBean.class);

                if (summaryBean.getMsg().equals("success")){
                    tipsText.setText((summaryBean.getNoviceSummary().getTip()));
                    Glide.with(context).load(summaryBean.getNoviceSummary().getWechat()).into(wechatImage);
                    loadPdf(summaryBean.getNoviceSummary().getPdfUrl());

                    // With no images the list is hidden rather than given an empty adapter.
                    if (summaryBean.getNoviceSummary().getNoviceImageList().size() == 0){
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setAdapter(new NoviceImageAdapter(context, summaryBean.getNoviceSummary().getNoviceImageList()));
                    }
                } else {
                    ToastUtils.showMessage(context, summaryBean.getMsg());
                }

            }

            @Override
            protected String getParams() {
                return null;
            }
        }.request(SummaryActivity.this);
    }

    /**
     * Downloads the file to a fixed name under MyApplication.filesPath, so every subject type
     * writes to the same path; the catch only covers exceptions thrown while building or starting
     * the request, not download failures, which arrive in onError.
     */
    private void loadPdf(String uri){
        try {
            OkHttpUtils.get()
                    .url(uri)
                    .build()
                    .execute(new FileCallBack(MyApplication.filesPath,"我的文件") {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            progressBar.setVisibility(View.GONE);
                            LogUtils.log("SummaryPDF","Exception:" + e);
                            ToastUtils.showMessage(context, "请重试");

                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The preview opens at the first page and the spinner is hidden only
                            // when the downloaded file exists.
                            if (response.exists()){
                                pdfView.fromFile(response).defaultPage(0).load();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (Exception e){
            LogUtils.log("SummaryPDF","Exception:" + e);
        }
    }

    /**
     * Builds and shows a dialog with an image chosen by type, then stores false under the same key
     * that setupContent checks, so it shows once per type and user.
     */
    private void showPopup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SummaryActivity.this);
        final View dialogView = LayoutInflater.from(SummaryActivity.this).inflate(R.layout.summary_popup_layout,null);

        ImageView adImage = dialogView.findViewById(R.id.image_advertising);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
        Window dialogWindow  =dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // Dialog width is 60% of the display width, e.g. a 1080 px wide screen gives 648 px.
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);

        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(params);

        switch (type){
            case 1:
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_keep_it_up));
                break;
            case 2:
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_make_persistent_efforts));
                break;
            case 3:
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_come_on));
                break;
            case 4:
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_awesome));
                break;
            case 5:
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                break;
            default:
                break;
        }

        SpUtils.put(this, "Summary" + type + "-" + userId, false);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the id of each view registered in initViews; ids not listed here do
        // nothing.
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_save_qr_code:
                // ClickUtils throttles repeated taps; the statistics event is reported before the
                // permission check, so it is sent even when saving is refused.
                if (ClickUtils.isClickAllowed()) {
                    StatisticsUtils.getInstance().report(10, "p", noviceUserId);
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        // The QR image is saved from the view's drawing cache, i.e. what is
                        // currently drawn in wechatImage.
                        wechatImage.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = wechatImage.getDrawingCache();
                        if (saveBitmapToGallery(context,drawingCache)){
                            ToastUtils.showMessage(context, "已保存");
                        } else {
                            ToastUtils.showMessage(context, "请重试");
                        }
                    } else {
                        ToastUtils.showMessage(context, "您没有存储权限");
                    }
                }
                break;

            case R.id.tv_copy_wechat:
                // Copies the WeChat number from the loaded summary; the toast appears only when
                // copyToClipboard reports success.
                if (summaryBean != null && copyToClipboard(summaryBean.getNoviceSummary().getWechatNumber())){
                    ToastUtils.showToast(context, "已复制");
                }
                break;
            case R.id.rl_share:
                if (summaryBean == null) break;
                StatisticsUtils.getInstance().report(9, "p", noviceUserId);
                ShareUtils.share(this, summaryBean.getNoviceSummary().getPdfUrl(), "纵横公考", pdfNameText.getText().toString(), null, R.drawable.icon_cir_logo_yellow);
                break;
            // Tapping either the preview or its container opens the full PDF screen with the
            // remote URL and displayed name as extras.
            case R.id.pdf_view:
            case R.id.rl_pdf_view:
                if (summaryBean == null) break;
                intent = new Intent(this, PDFActivity.class);
                intent.putExtra("Uri",summaryBean.getNoviceSummary().getPdfUrl());
                intent.putExtra("Name", pdfNameText.getText().toString());
                startActivity(intent);
                break;

            case R.id.rl_down_load:
                if (summaryBean == null) break;
                if (ClickUtils.isClickAllowed()) {
                    // Goes through the same ShareUtils.share call and arguments as the share row,
                    // throttled by ClickUtils but without a statistics report.
                    ShareUtils.share(this, summaryBean.getNoviceSummary().getPdfUrl(), "纵横公考", pdfNameText.getText().toString(), null, R.drawable.icon_cir_logo_yellow);
                }
                break;
            case R.id.tv_service:
                long currentTimeMillis = System.currentTimeMillis();
                // Accepts a tap only if more than 1000 ms passed since the last accepted one, e.g.
                // taps at 0 ms and 800 ms open the settings once.
                if (currentTimeMillis - lastClickTime > 1000L) {
                    lastClickTime = currentTimeMillis;
                    PermissionSettingsUtils.getInstance().open(context);
                    StatisticsUtils.getInstance().report(11, "p", noviceUserId);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops reporting while the activity is not visible.
        countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        countDownTimer.start();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a file named after the current millisecond
     * under MyApplication.filesPath, then registers that file with MediaStore; the return value is
     * the compress result, and a failure of the MediaStore insert is only logged without changing
     * it.
     */
    public boolean saveBitmapToGallery(Context context,Bitmap bitmap) {

        String mbName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(MyApplication.filesPath,mbName);

        boolean result;
        try{
            FileOutputStream fos = new FileOutputStream(imageFile);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), mbName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }catch (IOException e){
            LogUtils.log("saveQR","IOexception:" + e);
            // Any I/O failure while opening, writing or closing the file makes the save report
            // failure.
            result = false;
            e.printStackTrace();
        }
        if (result){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels the countdown so its onFinish cannot post to the handler and report after the
        // activity is gone.
        countDownTimer.cancel();
    }
}
