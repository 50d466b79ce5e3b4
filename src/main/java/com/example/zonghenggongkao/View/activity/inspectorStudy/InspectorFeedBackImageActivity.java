/*
 * Shows one subjective-answer record fetched from the server and, while its status allows, lets
 * the user attach up to nine photos and submit them as the answer. loadFeedback parses the
 * response into feedbackBean, shows or hides views by its status, and splits the teacher reply
 * into text, image and audio lists, each with its own adapter. Photos from the camera or album are
 * compressed and appended to three parallel lists: localPaths feeds the preview grid, while
 * imagePaths and imageNames feed the upload. uploadAnswers sends those files and collects the
 * returned ids, and submitImages posts them with supervisorTaskId, then clears the selection and
 * reloads the record.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.SubmitUserImagesBean;
import com.example.zonghenggongkao.Bean.inspectorBean.Type2_2_KeyWordType2_4;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.FileUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.GlideImageEngine;
import com.example.zonghenggongkao.Utils.utilView.MyGridView;
import com.example.zonghenggongkao.Utils.ScreenUtils;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.ViewHolder;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.BitmapListHolder;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.UrlIndexHolder;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.TeacherAudioAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.TeacherImageAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.TeacherTxtAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.UserImageAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FileUploader;
import com.example.zonghenggongkao.network.ImageInfo;
import com.example.zonghenggongkao.network.NetRequest;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectorFeedBackImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private TextView textView;
    private TextView statusButton;
    private RecyclerView userRecyclerView;
    private RecyclerView teacherImageRecyclerView;
    private RecyclerView teacherTxtRecyclerView;
    private RecyclerView audioRecyclerView;
    private TextView chooseButton;
    private TextView submitButton;
    private TextView myAnswerView;
    private TextView teacherAnswerView;
    private TextView tipView;
    private TextView bottomMsgView;
    private MyGridView imageGridView;
    private TextView subjectView;

    private TeacherAudioAdapter audioAdapter;
    private LocalImageAdapter imageAdapter;
    /**
     * Set by each successful loadFeedback call and null until the first response, which is why the
     * attachment click checks it before reading its status or file URI.
     */
    private Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean feedbackBean;

    /**
     * Copied from the loaded record and sent in the submit body next to the image ids.
     */
    private int supervisorTaskId;
    /**
     * Read from the launching intent with a default of 0, then appended to both the detail URL and
     * the mark-as-read URL.
     */
    private int userSuperId;
    /**
     * When true, markAsRead sends no request.
     */
    private boolean readOnly;
    /**
     * Chooses the detail endpoint in getUrl: 3 and 5 map to two different URLs, and any other
     * value yields an empty URL.
     */
    private int feedbackType;

    /**
     * Upload source paths, kept index-aligned with imageNames because uploadAnswers pairs
     * imageNames.get(i) with imagePaths.get(i). Its size is what the nine-image limit and the
     * empty-submit check test.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> imageNames = new ArrayList<>();
    /**
     * Ids returned by the upload. They are reset in every upload callback and, in their final
     * order, become the images list of the submit body.
     */
    private List<String> imageIds = new ArrayList<>();
    /**
     * Pairs each returned id with its position index so submitImages can restore the selection
     * order when several ids come back.
     */
    private List<UrlIndexHolder> answerItems = new ArrayList<>();
    /**
     * The same list instance is passed to LocalImageAdapter, so adding a path here and then
     * calling notifyDataSetChanged is enough to update the preview grid.
     */
    private List<String> localPaths = new ArrayList<>();
    /**
     * Rebuilt from localPaths on every grid tap.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Upper bound on selected images. The album picker is offered the remaining slots, for example
     * 4 chosen leaves 5.
     */
    private int maxImageCount = 9;

    private Context context = this;

    /**
     * Null until a teacher reply arrives. Each load that has a reply replaces all four lists with
     * new ones.
     */
    List<String> teacherTexts = null;
    List<String> teacherImages = null;
    List<String> teacherAudios = null;
    /**
     * One entry per teacherAudios entry, in the same order, with 0 when that source could not be
     * prepared.
     */
    List<Integer> audioDurations = new ArrayList<>();

    /**
     * Any message delivered to this handler calls submitImages, whatever the message holds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            submitImages();
        }
    };

    /**
     * Locks phones to portrait but leaves tablets free to rotate. It inflates the layout, reads
     * the record id, the read-only flag and the endpoint type from the launching intent, and binds
     * the preview grid to localPaths.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_inspector_feed_back_image);
        initViews();
        userSuperId = getIntent().getIntExtra("userSuperId", 0);
        readOnly = getIntent().getBooleanExtra("isRead", false);
        feedbackType = getIntent().getIntExtra("type", 0);

        titleView.setText("作答详情");
        imageAdapter = new LocalImageAdapter(context, localPaths);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Decodes every selected file, not only the tapped one, so the viewer can page through
            // all of them starting at position. The list is posted as a sticky event before the
            // viewer starts, so it is still delivered when the viewer registers later.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so that repeated taps do not keep appending the same bitmaps.
                bitmaps.clear();
                for (int i = 0; i < localPaths.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(localPaths.get(i));
                    bitmaps.add(bitmap);
                }
                // 将图片列表对象通过EventBus发送过去，然后进行展示
                EventBus.getDefault().postSticky(new BitmapListHolder(bitmaps));
                Intent intent = new Intent(context, ShowImageActivity.class);
                // 传递这个要显示的 position
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Must run after setContentView. Back, attachment, choose and submit all use this activity as
     * their click listener and are routed through onClick.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        textView = findViewById(R.id.tv_text);
        statusButton = findViewById(R.id.tv_status);
        statusButton.setOnClickListener(this);
        userRecyclerView = findViewById(R.id.rcv_user);
        teacherImageRecyclerView = findViewById(R.id.rcv_teacher);
        teacherTxtRecyclerView = findViewById(R.id.rcv_teacher_txt);
        audioRecyclerView = findViewById(R.id.rcv_audio);
        imageGridView = findViewById(R.id.gridview);
        chooseButton = findViewById(R.id.tv_choice);
        chooseButton.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        myAnswerView = findViewById(R.id.tv_myanswer);
        teacherAnswerView = findViewById(R.id.tv_teacheranswer);
        tipView = findViewById(R.id.tv_tishi);
        bottomMsgView = findViewById(R.id.tv_bottom_msg);
        subjectView = findViewById(R.id.tv_subject);
    }

    @Override
    protected void initParams(Bundle bundle) {
    }

    /**
     * Loads the record and, unless the screen was opened read-only, reports the record as read to
     * the server.
     */
    @Override
    protected void initData() {
        loadFeedback();
        markAsRead(userSuperId);
    }

    /**
     * Stops any teacher audio before closing, so playback does not continue after the screen is
     * gone.
     */
    @Override
    public void onBackPressed() {
        if (audioAdapter != null) {
            audioAdapter.stopPlayback();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choice:
                // 设置图片选择
                View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
                TextView camera = contentView.findViewById(R.id.btn_camera);
                TextView photo = contentView.findViewById(R.id.btn_photo);
                TextView cancel = contentView.findViewById(R.id.btn_cancel);

                PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                window.setOutsideTouchable(true);

                // 相对于窗口的位置
                View parentPanel = LayoutInflater.from(context).inflate(R.layout.activity_main,null);
                window.showAtLocation(parentPanel, Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.5f; //背景变成半透明的
                getActivity().getWindow().setAttributes(params);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params.alpha = 1.0f;
                        setWindowParams(params);
                    }
                });

                // 拍照
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE };
                        // When checkPermissions returns false, the click returns early and the
                        // popup stays open, so nothing is captured on this tap.
                        if (!PermissionUtils.checkPermissions(context, permissions,
                                1000)) {
                            return;
                        }
                        // The check is equality with the limit: at exactly nine images a toast is
                        // shown instead of the camera. The popup is dismissed in either case.
                        if (imagePaths.size() == maxImageCount) {
                            ToastUtils.showHint(context, "最多可以选择9张图片");
                        } else {
                            takePhoto();
                        }
                        window.dismiss();
                    }
                });
                // 从相册中选择
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                                1001)) {
                            return;
                        }
                        if (imagePaths.size() == maxImageCount) {
                            ToastUtils.showHint(context, "最多可以选择9张图片");
                        } else {
                            // Album selection is capped at the remaining slots, for example with 7
                            // chosen the picker allows 2 more.
                            pickPhotos(9 - imagePaths.size());
                        }
                        window.dismiss();
                    }
                });

                // 取消
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });

                break;
            case R.id.tv_status:
                // Reached before the first response arrives, when there is nothing to open yet.
                if (feedbackBean == null) {
                    break;
                }
                int status = feedbackBean.getStatus();
                // Only statuses 1 to 3 that have a file URI open the attachment. A URI containing
                // ".pdf" anywhere goes to the in-app PDF viewer, with the record text as its name.
                // Any other URI is handed to the system as an ACTION_VIEW intent.
                if ((status == 1 || status == 2 || status == 3) && feedbackBean.getFileUri() != null) {
                    if (feedbackBean.getFileUri().contains(".pdf")) {
                        Intent intent = new Intent(context, PDFActivity.class);
                        intent.putExtra("Uri", feedbackBean.getFileUri());
                        intent.putExtra("Name", feedbackBean.getText());
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(feedbackBean.getFileUri());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_submit:
                // ClickUtils.isClickAllowed gates repeated taps. With an empty selection, a toast
                // asks for at least one image and nothing is uploaded.
                if (ClickUtils.isClickAllowed()) {
                    if (imagePaths.size() == 0) {
                        ToastUtils.showHint(this, "请至少选择一张图片！");
                    } else {
                        uploadAnswers();
                    }
                }
            default:
                break;
        }
    }

    /**
     * Opens the camera through EasyPhotos with the app's FileProvider authority. The result is
     * compressed in place, with the same path as source and target. Only when compression succeeds
     * is the photo appended to all three lists together, which keeps them aligned.
     */
    private void takePhoto() {
        EasyPhotos.createCamera(InspectorFeedBackImageActivity.this, false)
                .setFileProviderAuthority("com.example.zonghenggongkao.fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.debug("EasyPhotoCamera", "-CameraCancel-");
                    }

                    @Override
                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        // Only the first result photo is used.
                        LogUtils.debug("EasyPhotoCamera", resultPhotos.get(0).path + "--");
                        if (FileUtils.compressImage(resultPhotos.get(0).path,
                                resultPhotos.get(0).path)) {
                            localPaths.add(resultPhotos.get(0).path);
                            imageNames.add(resultPhotos.get(0).name);
                            imagePaths.add(resultPhotos.get(0).path);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The parameter hides the field and holds the number of photos still allowed. Each chosen
     * photo is compressed into a copy under MyApplication.filesPath named after the original, and
     * that copy's path, not the album path, is what gets previewed and uploaded.
     */
    private void pickPhotos(int maxImageCount) {
        EasyPhotos.createAlbum(InspectorFeedBackImageActivity.this,
                false,
                false, GlideImageEngine.getInstance()).setCount(maxImageCount)
                .setPuzzleMenu(false).setCleanMenu(false).start(new SelectCallback() {
            @Override
            public void onCancel() {
                LogUtils.debug("EasyPhotoPhoto", "-PhotoCancel-");
            }

            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                if (resultPhotos.size() != 0) {
                    for (int i = 0; i < resultPhotos.size(); i++) {
                        LogUtils.debug("EasyPhotoPhoto",
                                resultPhotos.get(i).path + "--" +
                                        resultPhotos.get(i).name);
                        String newPath = MyApplication.filesPath + resultPhotos.get(i).name;
                        File imgFile = new File(newPath);
                        // The target file is created first when it is absent. An IOException from
                        // createNewFile skips that photo but not the rest of the loop.
                        if (!imgFile.exists()) {
                            try {
                                imgFile.createNewFile();
                                if (FileUtils.compressImage(resultPhotos.get(i).path, newPath)) {
                                    imageNames.add(resultPhotos.get(i).name);
                                    imagePaths.add(newPath);
                                    localPaths.add(newPath);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When the target already exists, compressImage is called straight on
                            // that path.
                            if (FileUtils.compressImage(resultPhotos.get(i).path, newPath)) {
                                imageNames.add(resultPhotos.get(i).name);
                                imagePaths.add(newPath);
                                localPaths.add(newPath);
                            }
                        }
                    }
                    // The grid is refreshed once after the whole batch, and only when the picker
                    // returned at least one photo.
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the record with GET on the URL chosen by feedbackType and rebuilds the screen from
     * it. It is called from initData, from onResume and after a successful submit, so every step
     * here must tolerate running again on the same views.
     */
    private void loadFeedback() {
        new ApiRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String content) {
                // A null body leaves both the screen and feedbackBean unchanged.
                if (content == null) {
                    return;
                }
                feedbackBean = JSON.parseObject(content, Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean.class);
                textView.setText(feedbackBean.getText());
                supervisorTaskId = feedbackBean.getSupervisorTaskId();

                // 显示主观题对应的题
                if (feedbackBean.getSubject() != null && !feedbackBean.getSubject().equals("")) {
                    subjectView.setVisibility(View.VISIBLE);
                    subjectView.setText(feedbackBean.getSubject());
                } else {
                    subjectView.setVisibility(View.GONE);
                }

                // 附件相关
                if (feedbackBean.getFileUri() != null && !feedbackBean.getFileUri().equals("")) {
                    switch (feedbackBean.getStatus()) {
                        case 1:
                            statusButton.setText("查看");
                            break;
                        case 2:
                            statusButton.setText("查看");
                            break;
                        case 3:
                            statusButton.setText("查看");
                            break;
                    }
                } else {
                    statusButton.setVisibility(View.GONE);
                }
                // Status 1 allows choosing and submitting images. Statuses 2 and 3 both hide
                // choosing, the grid, submit and the tip, and only status 2 also shows the bottom
                // message. Any other status changes none of these views.
                switch (feedbackBean.getStatus()) {
                    case 1:
                        submitButton.setVisibility(View.VISIBLE);
                        chooseButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        submitButton.setVisibility(View.GONE);
                        imageGridView.setVisibility(View.GONE);
                        chooseButton.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        bottomMsgView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        submitButton.setVisibility(View.GONE);
                        imageGridView.setVisibility(View.GONE);
                        chooseButton.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        break;
                }

                // The user's earlier answer images appear in a three-column grid. The local
                // imageAdapter hides the field of the same name, so the preview grid's adapter is
                // not replaced.
                if (feedbackBean.getUserImages() != null && feedbackBean.getUserImages().size() > 0) {
                    userRecyclerView.setVisibility(View.VISIBLE);
                    myAnswerView.setVisibility(View.VISIBLE);
                    UserImageAdapter imageAdapter = new UserImageAdapter(context, feedbackBean.getUserImages());
                    // numColumns 列数
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                    userRecyclerView.setLayoutManager(layoutManager);
                    userRecyclerView.setAdapter(imageAdapter);
                }
                // Teacher reply entries are split by type: 1 is text, 2 is image and 3 is audio,
                // and any other type is dropped. The lists are created anew on each load, so a
                // reload does not duplicate entries.
                if (feedbackBean.getTeacherReply() != null && feedbackBean.getTeacherReply().size() > 0) {
                    teacherAnswerView.setVisibility(View.VISIBLE);
                    teacherTexts = new ArrayList<>();
                    teacherImages = new ArrayList<>();
                    teacherAudios = new ArrayList<>();
                    audioDurations = new ArrayList<>();
                    for (int i = 0; i < feedbackBean.getTeacherReply().size(); i++) {
                        if (feedbackBean.getTeacherReply().get(i).getType() == 1) {
                            teacherTexts.add(feedbackBean.getTeacherReply().get(i).getRelateInfo());
                        } else if (feedbackBean.getTeacherReply().get(i).getType() == 2) {
                            teacherImages.add(feedbackBean.getTeacherReply().get(i).getRelateInfo());
                        } else if (feedbackBean.getTeacherReply().get(i).getType() == 3) {
                            teacherAudios.add(feedbackBean.getTeacherReply().get(i).getRelateInfo());
                            // 结合音频时长，对音频时长进行保存
                            MediaPlayer player = new MediaPlayer();
                            try {
                                player.setDataSource(feedbackBean.getTeacherReply().get(i).getRelateInfo());
                                player.prepare();
                                audioDurations.add(player.getDuration());
                            } catch (IOException e) {
                                e.printStackTrace();
                                audioDurations.add(0);
                            }
                            player.release();
                        }
                    }
                    // Each section's RecyclerView is made visible only when its list has entries.
                    // The audioAdapter field is assigned only when audio exists, which is why the
                    // lifecycle methods check it for null.
                    if (teacherImages.size() > 0) {
                        teacherImageRecyclerView.setVisibility(View.VISIBLE);
                        // numColumns 列数
                        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 3);
                        teacherImageRecyclerView.setLayoutManager(layoutManager1);
                        TeacherImageAdapter teacherImageAdapter = new TeacherImageAdapter(context, teacherImages);
                        teacherImageRecyclerView.setAdapter(teacherImageAdapter);
                    }
                    if (teacherTexts.size() > 0) {
                        teacherTxtRecyclerView.setVisibility(View.VISIBLE);
                        teacherTxtRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        TeacherTxtAdapter teacherTxtAdapter = new TeacherTxtAdapter(context, teacherTexts);
                        teacherTxtRecyclerView.setAdapter(teacherTxtAdapter);
                    }
                    if (teacherAudios.size() > 0) {
                        audioRecyclerView.setVisibility(View.VISIBLE);
                        audioRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        audioAdapter = new TeacherAudioAdapter(context, teacherAudios, audioDurations);
                        audioRecyclerView.setAdapter(audioAdapter);
                    }
                }
            }

            // Type 3 uses the task detail endpoint and type 5 the user detail endpoint, each with
            // userSuperId appended. For example, type 5 with id 42 gives USER_SUBJECTIVE_DETAIL
            // followed by "42". Other types return an empty string.
            @Override
            public String getUrl() {
                if (feedbackType == 3) {
                    return ApiUrls.TASK_SUBJECTIVE_DETAIL + userSuperId;
                } else if (feedbackType == 5) {
                    return ApiUrls.USER_SUBJECTIVE_DETAIL + userSuperId;
                }
                return "";
            }
        }.execute(context);
    }

    /**
     * Reloads every time the activity returns to the foreground, so the screen shows the server's
     * current state of the record.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFeedback();
    }

    /**
     * Audio is only paused when the activity stops. It is stopped fully in onDestroy or on back
     * press.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (audioAdapter != null) {
            audioAdapter.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioAdapter != null) {
            audioAdapter.stopPlayback();
        }
    }

    /**
     * Sends a GET to MARK_SUBJECTIVE_READ with the id appended and ignores the response. The
     * parameter hides the field but receives the same value from initData.
     */
    private void markAsRead(final int userSuperId) {
        if (!readOnly) {
            new NetRequest("get") {
                @Override
                public String getUrl() {
                    return ApiUrls.MARK_SUBJECTIVE_READ + userSuperId;
                }

                @Override
                protected String getBody() {
                    return null;
                }

                @Override
                protected void onSuccess(String content) {
                }
            }.setContext(context);
        }
    }

    /**
     * Builds one ImageInfo per selected image from the parallel name and path lists, then hands
     * them to FileUploader under "questionAnswer". Submission continues from onUploaded once ids
     * for every image have arrived.
     */
    private void uploadAnswers() {
        final List<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImageName(imageNames.get(i));
            imageInfo.setImageUrl(imagePaths.get(i));
            imageInfos.add(imageInfo);
        }
        new FileUploader("questionAnswer") {
            // A single id is taken as it is. With several ids, each is read as "id;…N": the part
            // before the first ";" becomes the image id, and the final character, parsed as a
            // digit, becomes its index. For example "abc;2" gives id "abc" and index 2.
            // submitImages runs only when the id count equals the number of selected images.
            @Override
            protected void onUploaded(List<String> ids) {
                // Both lists are reset on each callback, so ids from an earlier upload never mix
                // into this one.
                imageIds.clear();
                answerItems.clear();
                if (ids.size() == 1) {
                    imageIds.add(ids.get(0));
                    if (imageIds.size() == imagePaths.size()) {
                        submitImages();
                    }
                } else {
                    for (int i = 0; i < ids.size(); i++) {
                        UrlIndexHolder item = new UrlIndexHolder();
                        String returnId = ids.get(i).substring(0, ids.get(i).indexOf(";"));
                        String temp = ids.get(i);
                        int ids_index = Integer.parseInt(temp.substring(temp.length() - 1));
                        item.setUrl(returnId);
                        item.setIndex(ids_index);
                        imageIds.add(returnId);
                        answerItems.add(item);
                        if (imageIds.size() == imagePaths.size()) {
                            submitImages();
                        }
                    }
                }
            }

            @Override
            public List<ImageInfo> getFiles() {
                return imageInfos;
            }

            @Override
            public String getUrl() {
                return ApiUrls.UPLOAD_FILES;
            }
        }.setContext(context);
    }

    /**
     * With more than one id, answerItems is sorted ascending by index and imageIds is rebuilt in
     * that order, so indices 2, 0, 1 come out as 0, 1, 2. A single id is sent as it is. The ids
     * are then posted together with supervisorTaskId.
     */
    private void submitImages() {
        if (imageIds.size() > 1) {
            Collections.sort(answerItems, new Comparator<UrlIndexHolder>() {
                @Override
                public int compare(UrlIndexHolder o1, UrlIndexHolder o2) {
                    // Ascending order by index. The indices are single digits from onUploaded, so
                    // the subtraction cannot overflow.
                    return o1.getIndex() - o2.getIndex();
                }
            });
            imageIds.clear();
            for (int i = 0; i < answerItems.size(); i++) {
                imageIds.add(answerItems.get(i).getUrl());
            }
        }
        new NetRequest("post") {
            @Override
            protected String getBody() {
                SubmitUserImagesBean body = new SubmitUserImagesBean();
                body.setImages(imageIds);
                body.setSupervisorTaskId(supervisorTaskId);
                return JSON.toJSONString(body);
            }

            @Override
            protected void onSuccess(String content) {
                // On success, every selection list is cleared so the next submit starts empty, and
                // the record is reloaded to show its new status. The server message is toasted in
                // both cases.
                Common common = JSON.parseObject(content, Common.class);
                if (common.isSuccess()) {
                    ToastUtils.show(context, common.getMessage());
                    imagePaths.clear();
                    imageNames.clear();
                    localPaths.clear();
                    imageIds.clear();
                    answerItems.clear();
                    loadFeedback();
                } else {
                    ToastUtils.show(context, common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_USER_IMAGES;
            }
        }.setContext(context);
    }

    /**
     * Used by the popup's dismiss listener to restore full window alpha.
     */
    private void setWindowParams(WindowManager.LayoutParams params) {
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Grid adapter for images that are picked but not yet submitted, backed directly by the
     * localPaths list.
     */
    class LocalImageAdapter extends ArrayAdapter<String> {
        private final RelativeLayout.LayoutParams imageLayoutParams;

        /**
         * Each cell is square, with side (screen width − 5 × the text_size dimension) / 4. For
         * example, a 1080 px width and a 40 px dimension give (1080 − 200) / 4 = 220 px.
         */
        public LocalImageAdapter(Context context, List<String> imgPaths) {
            super(context, 0, imgPaths);
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int hs = (int) context.getResources().getDimension(R.dimen.text_size);
            int width = (screenWidth - hs - hs * 4) / 4;
            imageLayoutParams = new RelativeLayout.LayoutParams(width, width);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.get(getContext(), convertView, parent, R.layout.gridview_item_card_layout, position);
            ImageView iv = (ImageView) viewHolder.getView(R.id.image1);
            iv.setLayoutParams(imageLayoutParams);
            ImageLoader.getInstance().displayImage("file://" + getItem(position), iv);
            return viewHolder.getRootView();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            super.registerDataSetObserver(dataSetObserver);
        }
    }
}
