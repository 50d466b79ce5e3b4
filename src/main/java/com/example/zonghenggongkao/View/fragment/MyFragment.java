/*
 * Drives the personal-centre tab. It inflates fragment_my, routes every row's click to onClick,
 * and re-fetches the user profile and message list whenever content becomes ready, the fragment
 * resumes or it becomes visible. A successful profile fetch caches the name and avatar URL in
 * shared preferences, reveals the inspector and punch-card rows from server flags, and posts to
 * avatarHandler, which loads headUrl into the round avatar. Tapping the avatar checks camera and
 * storage permissions and then opens a bottom dialog. Its camera or album choice goes through
 * EasyPhotos and then uploadHead, which displays the image URL the server returns. Other rows open
 * their activities, some only after a storage-permission explanation dialog.
 */
package com.example.zonghenggongkao.View.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.zonghenggongkao.Bean.ADEnity;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.MessageItem;
import com.example.zonghenggongkao.Bean.User;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.AuthorityDescribeDialog;
import com.example.zonghenggongkao.Utils.FileUtils;
import com.example.zonghenggongkao.Utils.GlideImageEngine;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.utilView.RoundImageView;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.activity.ExerciseActivity;
import com.example.zonghenggongkao.View.activity.MsgActivity;
import com.example.zonghenggongkao.View.activity.MyCouponActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.OffLineActivity;
import com.example.zonghenggongkao.View.activity.OrderActivity;
import com.example.zonghenggongkao.View.activity.PersonActivity;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.example.zonghenggongkao.View.activity.WelfareActivity.WelfareActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorCourseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.example.zonghenggongkao.network.SingleFileUploader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are the menu rows bound in bindViews. inspectorLayout and cardLayout are only ever
     * switched to VISIBLE by loadUserInfo and are never hidden again by this class.
     */
    private RelativeLayout offLineLayout,
            courseLayout, inspectorLayout, exerciseLayout, welfareLayout,
            cardLayout;/*tab我的布局*/
    /**
     * These rows always open their screen directly from onClick, with no permission step.
     */
    private RelativeLayout msgLayout, personLayout, setLayout, orderLayout, couponLayout;

    /**
     * This view is the target of both avatar loads: the profile URL via avatarHandler, and the
     * freshly uploaded URL in uploadHead.
     */
    private RoundImageView headImage;/*我的头像*/
    private TextView userNameView;
    /**
     * userName is seeded from the cached preference in createContentView and overwritten by every
     * successful profile fetch. headUrl must be assigned before avatarHandler receives message 0,
     * because the handler reads it.
     */
    private String userName, headUrl;
    /**
     * radioImage is the message indicator that loadMessages shows or hides. msgImage is a second
     * tap target that opens the message list.
     */
    private ImageView radioImage, msgImage;

    /**
     * This is opened on the application context from a preferences file named userName. It holds
     * the userName and userHead keys written by loadUserInfo.
     */
    private SharedPreferences preferences;

    private Uri photoUri, cropUri;
    private File cameraFile;

    private AlertDialog popupDialog;

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // This is a GET to USER_INFO with no body, configured by overriding getUrl and getBody.
        // All field and view updates happen only inside onSuccess.
        new ApiRequest("get") {

            @Override
            protected void onSuccess(String content) {
                // A null body leaves the name, flags, preferences and avatar exactly as they were.
                if (content == null) {
                    return;
                }
                User user = JSON.parseObject(content, User.class);
                userName = user.getNickname();
                headUrl = user.getHeadImageUri();
                // Each edit/commit pair writes synchronously, so other screens can read userName
                // and userHead from this file immediately and after a restart.
                preferences.edit().putString("userName", userName).commit();
                preferences.edit().putString("userHead", headUrl).commit();
                userNameView.setText(userName);
                // The flags can only reveal rows. If the server later returns false, a row shown
                // earlier stays visible for this fragment's lifetime.
                if (user.isSupervisor()) {/*显示我的督导*/
                    inspectorLayout.setVisibility(View.VISIBLE);
                }
                if (user.isBroughtCard()) {/*显示我的打卡*/
                    cardLayout.setVisibility(View.VISIBLE);
                }
                // Message 0 is the only code avatarHandler acts on. It is sent last so that
                // headUrl is already set when the handler reads it.
                avatarHandler.sendEmptyMessage(0);
            }

            @Override
            public String getUrl() {
                return ApiUrls.USER_INFO;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(getContext());
    }

    /**
     * This list is rebuilt on each message fetch, with one ADEnity per MessageItem carrying its
     * title, message id, type and related id.
     */
    List<ADEnity> adList = new ArrayList<>();

    /**
     * 获取消息
     */
    private void loadMessages() {
        // This is a GET to MESSAGE_LIST with no body. It is handed the fragment's context field,
        // whereas loadUserInfo uses getContext().
        new NetRequest("get") {

            @Override
            protected void onSuccess(String content) {
                // The body is parsed as a JSON array. An empty array (or an empty body) hides the indicator
                // and returns before adList is cleared, so adList keeps the previous fetch's entries.
                List<MessageItem> messageItems = JSON.parseArray(content, MessageItem.class);
                if (messageItems == null || messageItems.size() == 0) {/*消息隐藏*/
                    radioImage.setVisibility(View.GONE);
                    return;
                }
                // The list is cleared before refilling, so repeated fetches from onContentReady
                // and onResume never accumulate. For example, 3 messages always leave exactly 3
                // entries.
                adList.clear();
                if (messageItems.size() != 0) {
                    for (int i = 0; i < messageItems.size(); i++) {
                        ADEnity adEnity = new ADEnity(messageItems.get(i).getTitle(), messageItems.get(i).getMessageId(), messageItems.get(i).getType(), messageItems.get(i).getRelateId());
                        adList.add(adEnity);
                    }
                    if (adList.size() == 0) {
                        radioImage.setVisibility(View.GONE);
                        return;
                    }
                    // With at least one entry built, the indicator is made visible.
                    radioImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_LIST;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    /**
     * The factory attaches an empty argument Bundle. initArgs ignores arguments, so none are
     * required.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new dialog is built from layout_popupwindow on every call; it is reached only after the
     * avatar permissions are granted.
     */
    private void showAvatarPopup() {
        final AlertDialog customDialog;//自定义AlertDialog
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);//获取布局文件view
        TextView photo = view.findViewById(R.id.btn_photo);//获取对话框文本框
        TextView cancel = view.findViewById(R.id.btn_cancel);//获取对话框文本框
        TextView camera = view.findViewById(R.id.btn_camera);//获取对话框文本框

        customDialog = new AlertDialog.Builder(context).create();//获取dialog
        customDialog.setView(view);
        Window window = customDialog.getWindow();
        // The transparent window background removes the default dialog frame. Bottom gravity, full
        // width and wrap-content height make the dialog sit at the screen's bottom edge, entering
        // with animation_bottom_menu.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);//可设置dialog的位置
        window.setWindowAnimations(R.style.animation_bottom_menu); // 添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.setCancelable(true);//点击取消关闭
        customDialog.setCanceledOnTouchOutside(true);//可取消
        customDialog.show();
        // The camera and album buttons start their picker and then dismiss the dialog. Cancel only
        // dismisses it.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//拍照
                takePhoto();
                customDialog.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//相册
                pickPhoto();
                customDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//取消
                customDialog.dismiss();
            }
        });
    }

    /**
     * Looks up every row in the inflated view and routes its clicks to onClick. This must run
     * before any fetch callback, because loadUserInfo and loadMessages write to these views.
     */
    private void bindViews(View view) {
        headImage = view.findViewById(R.id.iv_head);//头像
        headImage.setOnClickListener(this);
        userNameView = view.findViewById(R.id.tv_username);//用户名
        cardLayout = view.findViewById(R.id.rl_my_card);//我的打卡
        cardLayout.setOnClickListener(this);
        inspectorLayout = view.findViewById(R.id.rl_my_inspector);//我的督导
        inspectorLayout.setOnClickListener(this);
        offLineLayout = view.findViewById(R.id.rl_off_line);//离线下载
        offLineLayout.setOnClickListener(this);
        courseLayout = view.findViewById(R.id.rl_my_course);//我的课程
        courseLayout.setOnClickListener(this);
        personLayout = view.findViewById(R.id.rl_person);//个人资料
        personLayout.setOnClickListener(this);
        msgLayout = view.findViewById(R.id.rl_msg);//我的消息
        setLayout = view.findViewById(R.id.rl_set);//设置
        setLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        orderLayout = view.findViewById(R.id.rl_order);//我的订单
        orderLayout.setOnClickListener(this);
        couponLayout = view.findViewById(R.id.rl_coupon);//我的优惠券
        couponLayout.setOnClickListener(this);
        exerciseLayout = view.findViewById(R.id.rl_exercise);//我的做题
        exerciseLayout.setOnClickListener(this);
        welfareLayout = view.findViewById(R.id.rl_my_welfare);//我的福利
        welfareLayout.setOnClickListener(this);
        radioImage = view.findViewById(R.id.iv_ruadio);//消息图标
        msgImage = view.findViewById(R.id.iv_msg);
        msgImage.setOnClickListener(this);
        // The inspector-course row gets a click listener without being kept in a field, because
        // only its click is handled.
        view.findViewById(R.id.rl_inspector_course).setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container) {
        // Preferences are opened here, before onContentReady triggers loadUserInfo, which writes
        // through this reference. The cached name is read into userName, but the label is set only
        // when a fetch succeeds.
        preferences = MyApplication.getAppContext().getSharedPreferences("userName", Context.MODE_PRIVATE);
        userName = preferences.getString("userName", null);
        // The view is inflated against container without attaching, leaving the fragment framework
        // to add it.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onContentReady() {
        // Both fetches run once the content is ready. onResume repeats them, so data is recomputed
        // after returning from any launched screen.
        loadUserInfo();
        loadMessages();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // One Intent is made per click and reused by whichever case calls setClass. The permission
        // branches capture it in their confirm listener, so it is used only after the user
        // confirms.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_my_inspector:/*我的督导*/
                // The inspector study and punch-card rows open through ActivityJumper without any
                // permission check.
                ActivityJumper.builder(getActivity(), InspectorStudyActivity.class).start();
                break;
            case R.id.iv_head: {
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // The avatar flow needs camera plus both storage permissions. If any is denied, an
                // explanation dialog appears first, and the popup opens only when
                // requestPermissions2 returns true after the user confirms.
                if (PermissionUtils.hasAnyDenied(context, permissions)) {
                    // The title and explanatory text come from apply_authority_camera. Disabling
                    // both back-press and outside-touch cancel forces the user to pick confirm or
                    // cancel.
                    AuthorityDescribeDialog d = new AuthorityDescribeDialog(context, "将使用相机权限", getResources().getString(R.string.apply_authority_camera));
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                    d.setConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            d.dismiss();
                            if (!PermissionUtils.requestPermissions2(context, permissions, 10001))
                                return;
                            // These are the same two calls as the already-granted branch, so both
                            // paths reach the popup in the same way.
                            EasyPhotos.preLoad(context);
                            showAvatarPopup();
                        }
                    });
                    d.setCancelListener(new AuthorityDescribeDialog.OnCancleListener() {
                        @Override
                        public void onCancle() {
                            // Cancelling only closes the explanation. No permission is requested
                            // and the avatar popup does not open.
                            d.dismiss();
                        }
                    });
                } else {
                    EasyPhotos.preLoad(context);
                    showAvatarPopup();
                }

                break;
            }
            case R.id.rl_my_card:/*我的打卡*/
                ActivityJumper.builder(getActivity(), PunchCardListActivity.class).start();
                break;
            case R.id.rl_inspector_course:
                intent.setClass(context, InspectorCourseActivity.class);
                startActivity(intent);
                break;
            // Offline downloads need the two storage permissions. After confirmation, navigation
            // continues only on a true result from requestPermissions2; otherwise nothing in this
            // fragment resumes it, and the user must tap again.
            case R.id.rl_off_line: {
                String[] offLineP = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                if (PermissionUtils.hasAnyDenied(context, offLineP)) {
                    AuthorityDescribeDialog d = new AuthorityDescribeDialog(context, "将使用存储权限", getResources().getString(R.string.apply_authority_file));
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                    d.setConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            d.dismiss();
                            if (!PermissionUtils.requestPermissions2(context, offLineP, 10002))
                                return;
                            intent.setClass(context, OffLineActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }
                    });
                    d.setCancelListener(new AuthorityDescribeDialog.OnCancleListener() {
                        @Override
                        public void onCancle() {
                            d.dismiss();
                        }
                    });
                } else {
                    intent.setClass(context, OffLineActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            }
            case R.id.rl_coupon:/*优惠券*/
                ActivityJumper.builder(getActivity(), MyCouponActivity.class).start();
                break;
            // This row uses the same storage-permission gate as offline downloads and ends in
            // MyCoursesActivity via ActivityJumper.
            case R.id.rl_my_course: {/*我的课程*/
                String[] courseP = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                if (PermissionUtils.hasAnyDenied(context, courseP)) {
                    AuthorityDescribeDialog d = new AuthorityDescribeDialog(context, "将使用存储权限", getResources().getString(R.string.apply_authority_file));
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                    d.setConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            d.dismiss();
                            if (!PermissionUtils.requestPermissions2(context, courseP, 10003))
                                return;
                            ActivityJumper.builder(getActivity(), MyCoursesActivity.class).start();
                        }
                    });
                    d.setCancelListener(new AuthorityDescribeDialog.OnCancleListener() {
                        @Override
                        public void onCancle() {
                            d.dismiss();
                        }
                    });
                } else {
                    ActivityJumper.builder(getActivity(), MyCoursesActivity.class).start();
                }
                break;
            }
            case R.id.rl_person:/*个人资料*/
                intent.setClass(context, PersonActivity.class);
                startActivity(intent);
                // The zoomin/zoomout transition is applied right after starting the activity, as
                // for the offline, settings, order and exercise screens.
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            // Both the list row and the header icon open the message list.
            case R.id.rl_msg:/*我的消息*/
            case R.id.iv_msg:
                intent.setClass(context, MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set:/*设置*/
                intent.setClass(context, SetActivity.class);
                // Settings is launched for a result under request code 100, with the same zoom
                // transition.
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.rl_order:/*订单*/
                intent.setClass(context, OrderActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.rl_exercise:
                intent.setClass(context, ExerciseActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            // This is the final case, so it needs no break.
            case R.id.rl_my_welfare:
                intent.setClass(context, WelfareActivity.class);
                startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume recomputes the name, avatar, row flags and message indicator.
        loadUserInfo();
        loadMessages();
    }

    /**
     * Created with the no-argument constructor during fragment construction, so it handles
     * messages on that thread's Looper. For message 0 it loads headUrl into headImage with a 100
     * ms cross-fade.
     */
    private Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 triggers a load; any other code is ignored.
            if (msg.what == 0) {
                Glide.with(context)
                        .load(headUrl)
                        .placeholder(R.mipmap.icon_logon_logon1)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headImage);
            }
        }
    };

    /**
     * 页面对用户可见时刷新用户信息
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The profile is reloaded only when becoming visible while the fragment is already
        // visible, so a hint that arrives before the view is shown does not fetch. The super call
        // follows the check.
        if (isVisibleToUser && isVisible()) {
            loadUserInfo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void uploadHead(String filePath, String fileName) {
        // The picked file is uploaded to UPLOAD_HEAD with the key userHead. filePath and fileName
        // come from the camera or album result.
        new SingleFileUploader("userHead") {

            @Override
            protected File getFile() {
                return new File(filePath);
            }

            @Override
            protected String getFileName() {
                return fileName;
            }

            @Override
            protected void onUploaded(String content) {
                // The response's message field is treated as the new avatar URL and loaded
                // straight into headImage. headUrl and the userHead preference are not changed
                // here; they are replaced on the next profile fetch.
                Common common = JSON.parseObject(content, Common.class);
                Glide.with(context)
                        .load(common.getMessage())
                        .placeholder(R.mipmap.icon_logon_logon1)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headImage);
            }

            @Override
            public String getUrl() {
                return ApiUrls.UPLOAD_HEAD;
            }
        }.setContext(context);
    }

    //拍照
    private void takePhoto() {
        // The camera is opened through EasyPhotos with this fragment as the host and the app's
        // fileprovider authority string.
        EasyPhotos.createCamera(this, false).setFileProviderAuthority("com.example.zonghenggongkao.fileprovider").start(new SelectCallback() {
            @Override
            public void onCancel() {
                // Cancelling is only logged, and the avatar is left unchanged.
                LogUtils.log("EasyPhotoCamera", "-CameraCancel-");
            }

            // Only element 0 of the result list is read. The upload runs only when
            // FileUtils.copyFile returns true for that path, and it uses the photo's own name as
            // the file name.
            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                //拍照成功并有返回图片
                if (FileUtils.copyFile(resultPhotos.get(0).path, resultPhotos.get(0).path)) {
                    LogUtils.log("EasyPhotoCamera", resultPhotos.get(0).path + "--");
                    uploadHead(resultPhotos.get(0).path, resultPhotos.get(0).name);
                }
            }
        });
    }

    //从相册选择图片
    private void pickPhoto() {
        // The album picker is opened with GlideImageEngine as its image engine. Its result is
        // handled in the callback below.
        EasyPhotos.createAlbum(this, false, false, GlideImageEngine.getInstance())
                .setPuzzleMenu(false)
                .setCleanMenu(false)

                .start(new SelectCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.log("EasyPhotoPhoto", "-PhotoCancel-");
                    }

                    @Override
                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        //选择的图片
                        LogUtils.log("EasyPhotoPhoto", resultPhotos.get(0).path + "--");
                        // The copy target is MyApplication.filesPath with the photo name appended
                        // by plain concatenation, so filesPath must end with a separator. For
                        // example, a photo named a.jpg becomes filesPath + "a.jpg".
                        String path = MyApplication.filesPath + resultPhotos.get(0).name;
                        File f = new File(path);
                        // A missing target is created first. Both branches then copy and upload
                        // the copy only if copyFile returns true. An IOException from
                        // createNewFile is printed, and nothing is uploaded.
                        if (!f.exists()) {
                            try {
                                f.createNewFile();
                                if (FileUtils.copyFile(resultPhotos.get(0).path, path))
                                    uploadHead(path, resultPhotos.get(0).name);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (FileUtils.copyFile(resultPhotos.get(0).path, path))
                                uploadHead(path, resultPhotos.get(0).name);
                        }
                    }
                });
    }
}
