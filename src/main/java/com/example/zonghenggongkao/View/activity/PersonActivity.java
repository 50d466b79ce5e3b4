/*
 * Shows the user's avatar, nickname and mobile number from the user-info endpoint and leads to the
 * pages that change them. Name and phone changes come back through onActivityResult, matched by
 * request code and by the result codes 10 and 20. A new avatar first passes a storage permission
 * check, then the gallery page, then an upload whose response URL is cached in the "userName"
 * prefs and displayed. Password change and account cancellation are started without waiting for a
 * result.
 */
package com.example.zonghenggongkao.View.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.User;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.SingleFileUploader;

import java.io.File;
import java.util.List;

/**
 * 个人资料：头像、昵称、手机号，进入修改昵称 / 修改手机号 / 修改密码 / 注销账号。
 * ChangeNameActivity 以 resultCode 10 和 extra "NAME" 返回新昵称，
 * ChangePhoneActivity 以 resultCode 20 和 extra "PHONE" 返回新手机号。
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes tie each startActivityForResult call to its branch in onActivityResult;
     * REQUEST_STORAGE ties the permission prompt to onRequestPermissionsResult.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_PHONE = 2;
    private static final int REQUEST_AVATAR = 3;
    private static final int REQUEST_STORAGE = 10004;

    private ImageView headImage;
    private TextView nameText, phoneText;
    private SharedPreferences preferences;
    /**
     * Set when the instance is created, so it always refers to this activity.
     */
    private Context context = this;

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_person);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        headImage = findViewById(R.id.iv_head);
        nameText = findViewById(R.id.tv_nickname);
        phoneText = findViewById(R.id.tv_phone);
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_password).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
        // MyFragment 把昵称和头像缓存在同一个文件里
        preferences = MyApplication.getAppContext().getSharedPreferences("userName", Context.MODE_PRIVATE);
    }

    @Override
    protected void loadData() {
        // GET of the current user; fills the nickname, phone and avatar once the response arrives.
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                if (content == null) {
                    return;
                }
                User user = JSON.parseObject(content, User.class);
                nameText.setText(user.getNickname());
                phoneText.setText(user.getMobile());
                showHead(user.getHeadImageUri());
            }

            @Override
            public String getUrl() {
                return ApiUrls.USER_INFO;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    private void showHead(String url) {
        // Glide shows the placeholder until the image loads, and stays on it if the URL fails or
        // is null.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.icon_logon_logon1)
                .into(headImage);
    }

    private void uploadHead(final String filePath) {
        // Upload of the picked image; the file and its name are both derived from the same path.
        new SingleFileUploader("userHead") {
            @Override
            protected File getFile() {
                return new File(filePath);
            }

            @Override
            protected String getFileName() {
                return new File(filePath).getName();
            }

            @Override
            protected void onUploaded(String content) {
                if (content == null) {
                    return;
                }
                // The response message carries the new avatar URL, which is cached under
                // "userHead" and then shown.
                Common common = JSON.parseObject(content, Common.class);
                // commit() writes synchronously, so the cached URL is on disk before the image
                // reloads.
                preferences.edit().putString("userHead", common.getMessage()).commit();
                showHead(common.getMessage());
            }

            @Override
            public String getUrl() {
                return ApiUrls.UPLOAD_HEAD;
            }
        }.setContext(context);
    }

    private void pickHead() {
        startActivityForResult(new Intent(context, ActivityGallery.class), REQUEST_AVATAR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission is requested; a denial does
        // nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            pickHead();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data ends every branch early, including a gallery that was closed without picking.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_NAME && resultCode == 10) {
            String name = data.getStringExtra("NAME");
            // An empty or missing name keeps the nickname already shown.
            if (name != null && !name.equals("")) {
                nameText.setText(name);
            }
        } else if (requestCode == REQUEST_PHONE && resultCode == 20) {
            // Unlike the name, the phone text is set even when the extra is null.
            phoneText.setText(data.getStringExtra("PHONE"));
        } else if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK) {
            // The gallery returns a list of paths; only the first is uploaded.
            List<String> paths = (List<String>) data.getSerializableExtra(ActivityGallery.EXTRA_IMAGE_URI_LIST);
            if (paths != null && paths.size() > 0) {
                uploadHead(paths.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_head:
                // When requestPermission returns true the gallery opens right away; otherwise it
                // opens only from onRequestPermissionsResult with REQUEST_STORAGE.
                if (PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE)) {
                    pickHead();
                }
                break;
            case R.id.rl_nickname:
                startActivityForResult(new Intent(context, ChangeNameActivity.class), REQUEST_NAME);
                break;
            case R.id.rl_phone:
                startActivityForResult(new Intent(context, ChangePhoneActivity.class), REQUEST_PHONE);
                break;
            case R.id.rl_password:
                // No "mobile" extra is passed here, unlike the forgot-password path on the login
                // page.
                startActivity(new Intent(context, ChangePassActivity.class));
                break;
            case R.id.rl_logout:
                startActivity(new Intent(context, LogoutActivity.class));
                break;
        }
    }
}
