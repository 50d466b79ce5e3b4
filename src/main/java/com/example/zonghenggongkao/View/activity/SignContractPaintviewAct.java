/*
 * Captures a handwritten signature in landscape and submits it for a contract in stages. The
 * submit button, after a two-second guard and a confirm dialog, renders the drawing view to a
 * bitmap and makes near-white pixels transparent; saveBitmap then writes the result as a PNG with
 * a random name. uploadFile sends that file, deletes the local copy, and on success passes the
 * returned message to uploadSignature along with the contractId extra. A successful reply opens
 * SignSuccessActivity with the returned message as pdfUrl and closes this screen. Each stage
 * starts the next only from its own callback, so the order is fixed.
 */
package com.example.zonghenggongkao.View.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ContractDrawView;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.network.BaseRequest;
import com.example.zonghenggongkao.network.SingleFileUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SignContractPaintviewAct extends AppCompatActivity {
    private Context context = this;
    private ContractDrawView drawView;
    /**
     * Time in ms of the last accepted submit tap. It starts at 0, so the first tap always passes
     * the guard.
     */
    private long lastSubmitTime;
    /**
     * Message 0, sent by captureView, shows a processing toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(context, "正在处理中...", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    private void initViews() {
        drawView = findViewById(R.id.drawview);
        // Alpha 255 makes the drawing view's background fully opaque in the captured bitmap.
        drawView.getBackground().setAlpha(255);
        drawView.setPaintWidth(7);

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawView.clear();
            }
        });

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long time = System.currentTimeMillis();
                // Taps within 2000 ms of the last accepted one only show a toast and do not move
                // lastSubmitTime. For example, with an accepted tap at 10000 ms, a tap at 11500 ms
                // is rejected and one at 12100 ms passes.
                if (time - lastSubmitTime <= 2000) {
                    ToastUtils.show(context, "正在处理中...");
                    return;
                }
                lastSubmitTime = System.currentTimeMillis();

                View noticeView = View.inflate(context, R.layout.msg_remove_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setView(noticeView);
                TextView cancelView = noticeView.findViewById(R.id.tv_cancel);
                TextView titleView = noticeView.findViewById(R.id.tv_title);
                TextView confirmView = noticeView.findViewById(R.id.tv_goto);
                titleView.setText("确定提交签名吗?");
                confirmView.setText("确定");
                cancelView.setText("取消");

                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The view is captured first and then filtered, and the finished bitmap is
                        // handed to saveBitmap, which starts the upload chain.
                        Bitmap img = removeWhiteBackground(captureView(drawView));
                        saveBitmap(img, context);
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // 调整对话框宽度
                WindowManager wm = SignContractPaintviewAct.this.getWindowManager();
                Display d = wm.getDefaultDisplay();
                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                p.width = (int) (d.getHeight() * 0.8);
                dialog.getWindow().setAttributes(p);

            }
        });
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. A view that has not been
     * laid out has width or height 0, which createBitmap rejects.
     */
    private Bitmap captureView(View view) {
        handler.sendEmptyMessage(0);
        final int width = view.getWidth();
        final int height = view.getHeight();
        Bitmap b1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b1);
        canvas.drawColor(Color.TRANSPARENT);
        // Lays the view out at the origin so it draws into the canvas in its own coordinates.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return b1;
    }

    /**
     * img is the message returned by the file upload; contractId comes from the launching intent
     * and is 0 if missing.
     */
    private void uploadSignature(final String img) {
        new BaseRequest() {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("contractId", "" + getIntent().getIntExtra("contractId", 0));
                map.put("userImage", img);
                return map;
            }

            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected void onResult(String content) {
                // A null body or an unsuccessful Common leaves the screen open with no message.
                if (content == null) {
                    return;
                }

                Common common = JSON.parseObject(content, Common.class);
                if (common.isSuccess()) {
                    ToastUtils.show(context, "签署成功");
                    Intent intent = new Intent(context, SignSuccessActivity.class);
                    intent.putExtra("pdfUrl", common.getMessage());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SIGN_CONTRACT;
            }
        };
    }

    private void uploadFile(final File file, final String fileName) {
        new SingleFileUploader("contract") {
            @Override
            protected File getFile() {
                return file;
            }

            @Override
            protected String getFileName() {
                return fileName;
            }

            @Override
            protected void onUploaded(String content) {
                // The local PNG is deleted whenever a non-null body arrives, before success is
                // checked, so a failed upload also removes it.
                if (content == null) {
                    return;
                }
                Common common = JSON.parseObject(content, Common.class);

                if (file.exists()){
                    file.delete();
                }

                if (common.isSuccess()) {
                    uploadSignature(common.getMessage());
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.UPLOAD_FILE;
            }
        }.setContext(context);
    }


    /**
     * 移除图片白的背景
     */
    public Bitmap removeWhiteBackground(Bitmap inputbBitmap) {
        // Copies each pixel into a new bitmap and sets alpha to zero where red, green and blue are
        // all at least 250. For example, (255, 252, 251) becomes transparent, while (255, 249,
        // 255) keeps its alpha. Colour channels are copied unchanged, and the per-pixel loop costs
        // width times height calls.
        Bitmap cover = Bitmap.createBitmap(inputbBitmap.getWidth(), inputbBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int pixel = 0;
        int w = inputbBitmap.getWidth();
        int h = inputbBitmap.getHeight();
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                pixel = inputbBitmap.getPixel(j, i);
                int g = Color.green(pixel);
                int r = Color.red(pixel);
                int b = Color.blue(pixel);
                int a = Color.alpha(pixel);
                if (g >= 250 && r >= 250 && b >= 250) {
                    a = 0;
                }
                cover.setPixel(j, i, Color.argb(a, r, g, b));
            }
        }
        return cover;
    }

    public void saveBitmap(final Bitmap bmp, final Context context) {
        // When the permission check fails, the signature is neither saved nor uploaded.
        if (!PermissionUtils.checkPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1001)) {
            return;
        }

        final String filesPath = MyApplication.filesPath;
        // A random UUID name keeps successive signatures from colliding. filesPath is joined by
        // plain concatenation, so it must end with a separator.
        final String fileName = UUID.randomUUID().toString() + ".PNG";
        File file = new File(filesPath + fileName);

        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // Closed in finally, so the stream is released even if compress or flush throws.
                fos.close();
            }

        } catch (IOException e) {
            // On an IO failure the upload is skipped.
            e.printStackTrace();
            return;
        }

        uploadFile(file, fileName);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape on every device, unlike the other screens here, which use portrait unless the
        // device is a tablet.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_sign_contract_paintview);
        initViews();
    }

}
