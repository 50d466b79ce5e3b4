/*
 * Shows one supervisor task's answer details. Depending on the intent's type extra, it is either a
 * subjective list, where the user attaches up to nine photos and submits them, or a read-only
 * objective question list. loadSuperTasks fetches the list and wires each subjective item's
 * picture request to a camera/album popup; both pickers record files in three parallel lists and
 * mirror cachePaths into ListCache. Submitting uploads the recorded pictures, reorders the
 * returned URLs, then posts them with the chosen superTaskId, after which all picture state is
 * cleared. The list reloads on resume and after a successful submission.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.SubmitUserImagesBean;
import com.example.zonghenggongkao.Bean.inspectorBean.Type2_2_KeyWordType2_4;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.FileUtils;
import com.example.zonghenggongkao.Utils.GlideImageEngine;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorType6_1Adapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorType6_3Adapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.ListCache;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.UrlIndexHolder;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FileUploader;
import com.example.zonghenggongkao.network.ImageInfo;
import com.example.zonghenggongkao.network.NetRequest;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InspectorFeedBack6Activity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView recyclerView61;
    private RecyclerView recyclerView63;
    private TextView submitView;
    private TextView bottomMsgView;

    /**
     * Supervisor record id, read from the "userSuperId" extra (0 when absent) and appended to both
     * fetch URLs.
     */
    private int superId;
    /**
     * Subjective-list adapter, replaced on each type-1 load and notified after each camera or
     * album result so new pictures appear.
     */
    private InspectorType6_1Adapter adapter;
    /**
     * Holds cachePaths for the "type6_1" cache; cleared after every submission response and on
     * destroy.
     */
    private ListCache listCache;
    /**
     * 1 selects the subjective list and submit flow, and 3 only sets the read-only title; any
     * value other than 1 loads the objective list.
     */
    private int type;
    private Context context = this;




    /**
     * picturePaths, pictureNames and cachePaths gain one entry together per accepted photo, so
     * index i refers to the same picture in each; submitAnswers reads pictureNames at every
     * picturePaths index.
     */
    private List<String> picturePaths = new ArrayList<>();
    private List<String> pictureNames = new ArrayList<>();
    /**
     * Filled by the upload callback; submission starts once its size equals picturePaths.size().
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private List<String> cachePaths = new ArrayList<>();


    /**
     * Pairs each uploaded URL with the order number parsed from the upload response so the URLs
     * can be sorted before posting.
     */
    private List<UrlIndexHolder> urlHolders = new ArrayList<>();

    /**
     * Set by the latest picture request; every selected picture is posted under this one id, so
     * the last item tapped wins.
     */
    private int superTaskId;
    private LinearLayoutManager layoutManager;
    /**
     * Cap across camera and album; the album picker is limited to the free slots.
     */
    private int maxPictures = 9;


    /**
     * Back and submit both route to this activity's onClick.
     */
    private void initViews() {
        backButton=findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView=findViewById(R.id.tv_title);
        recyclerView61=findViewById(R.id.rcv_6_1);
        recyclerView63=findViewById(R.id.rcv_6_3);
        submitView=findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        bottomMsgView=findViewById(R.id.tv_bottom_msg);
    }

    // 1 加载超级任务
    private void loadSuperTasks() {

        // Fetches the list for superId and builds the matching RecyclerView; a null result leaves
        // the screen unchanged.
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String result) {
                if (result==null){
                    return;
                }
                if (type==1){
                    recyclerView61.setVisibility(View.VISIBLE);
                    List<Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean> resultJson = JSON.parseArray(result, Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean.class);
                    adapter = new InspectorType6_1Adapter(context, resultJson);
                    recyclerView61.setItemViewCacheSize(50);
                    recyclerView61.setAdapter(adapter);
                    // Each pass overwrites visibility, so the last item decides: status 1 shows
                    // submit, status 2 shows the bottom message, e.g. statuses [1, 2] hide submit
                    // and show the message. An empty list leaves both as initLayout set them.
                    for (int i = 0; i < resultJson.size(); i++) {
                        if (resultJson.get(i).getStatus()==1){
                            submitView.setVisibility(View.VISIBLE);
                        }else {
                            submitView.setVisibility(View.GONE);
                        }

                        if (resultJson.get(i).getStatus()==2){
                            bottomMsgView.setVisibility(View.VISIBLE);
                        }else {
                            bottomMsgView.setVisibility(View.GONE);
                        }
                    }
                    adapter.setChoicePictureListener(new InspectorType6_1Adapter.SetChoicePicture() {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        @Override
                        public void choicePicture(final int superTaskId) {
                            // Remembered for submitFeedback, which sends all selected pictures
                            // under this id.
                            InspectorFeedBack6Activity.this.superTaskId = superTaskId;
                            //初始化PopupWindow
                            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);


                            TextView camera = (TextView) contentView.findViewById(R.id.btn_camera);
                            TextView album = (TextView) contentView.findViewById(R.id.btn_photo);

                            TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);

                            PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            //设置背景如果为transparent，窗口背景全透明，所以底部看着没有阴影！
                            popWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                            // Combined with the transparent background, a tap outside dismisses
                            // the popup, which runs the dismiss listener below.
                            popWindow.setOutsideTouchable(true); // 点击外部消失

                            popWindow.showAtLocation(LayoutInflater.from(context).
                                    inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);

                            //窗口背景半透明处理
                            final WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                            // Dims the activity while the popup is open; the dismiss listener sets
                            // alpha back to 1.0 on this same attributes object.
                            attributes.alpha = 0.5f;
                            getActivity().getWindow().setAttributes(attributes);

                            //添加pop窗口关闭事件
                            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    attributes.alpha = 1.0f;
                                    setWindowAttributes(attributes);
                                }
                            });

                            //点击拍照按钮
                            camera.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                                    // When PermissionUtils reports the permissions are not held,
                                    // the click ends here and the popup stays open.
                                    if (!PermissionUtils.requestPermissions(context, perms, 1000)) {
                                        return;
                                    }

                                    // Blocks only at exactly maxPictures; the album path below
                                    // requests no more than the remaining slots.
                                    if (picturePaths.size()==maxPictures){
                                        ToastUtils.showWarning(context,"最多可以选择9张图片");
                                    }else {
                                        openCamera();
                                    }

                                    popWindow.dismiss();
                                }
                            });
                            //点击从相册选择按钮

                            album.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!PermissionUtils.requestPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, 1001)) {
                                        return;
                                    }
                                    if (picturePaths.size()==maxPictures){
                                        ToastUtils.showWarning(context,"最多可以选择9张图片");
                                    }else {
                                        // Requests only the free slots, e.g. 4 pictures held gives
                                        // a count of 5.
                                        openAlbum(maxPictures - picturePaths.size());
                                    }
                                    popWindow.dismiss();

                                }
                            });

                            //点击关闭按钮
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popWindow.dismiss();
                                }
                            });
                        }
                    });
                }else {
                    // Any non-1 type shows objective questions through a local adapter, with no
                    // picture handling.
                    recyclerView63.setVisibility(View.VISIBLE);
                    List<Type2_2_KeyWordType2_4.ObjectivityQuestionBean> resultJson = JSON.parseArray(result, Type2_2_KeyWordType2_4.ObjectivityQuestionBean.class);
                    InspectorType6_3Adapter adapter = new InspectorType6_3Adapter(context, resultJson);
                    recyclerView63.setAdapter(adapter);

                }


            }

            @Override
            public String getUrl() {
                // Type picks the endpoint and superId is appended, e.g. id 12 gives the subjective
                // URL followed by "12".
                if (type==1){
                    return ApiUrls.supervisorSubjectiveUrl + superId;
                }else {
                    return ApiUrls.supervisorObjectiveUrl + superId;
                }


            }

            @Override
            protected String getBody() {
                return null;
            }
        }.send(context);
    }
    // 3 加载超级泛读

    private void loadSuperRead(int SuperId) {
        // Builds a GET for the reading content of the given id and hands it the context; its
        // onSuccess only logs the response.
        NetRequest netRequest = new NetRequest("get") {
            @Override
            protected void onSuccess(String result) {
                Log.e("SuperRead",result);
            }

            @Override
            public String getUrl() {
                return ApiUrls.superReadUrl + SuperId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        };
        netRequest.setContext(context);
    }

    /**
     * Used by the popup's dismiss listener to restore full window opacity.
     */
    private void setWindowAttributes(WindowManager.LayoutParams attributes) {
        getActivity().getWindow().setAttributes(attributes);
    }

    //提交回答

    private void submitAnswers() {
        // One ImageInfo per picture, name and path taken from the same index, for the
        // "questionAnswer" uploader.
        List<ImageInfo> datas = new ArrayList<>();
        for (int i = 0; i < picturePaths.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImageName(pictureNames.get(i));
            imageInfo.setImageUrl(picturePaths.get(i));
            datas.add(imageInfo);
        }
        FileUploader fileUploader = new FileUploader("questionAnswer") {
            @Override
            protected void onUploaded(List<String> uploads) {
                // Each callback starts from empty lists, so only the URLs in this callback count
                // toward the size check.
                uploadedUrls.clear();
                urlHolders.clear();
                // A single-entry result is used as the URL itself, with no order suffix parsed.
                if (uploads.size() == 1) {
                    uploadedUrls.add(uploads.get(0));
                    if (uploadedUrls.size() == picturePaths.size()) {
                        submitFeedback(superTaskId);
                    }
                } else {
                    for (int i = 0; i < uploads.size(); i++) {
                        UrlIndexHolder urlIndexHolder = new UrlIndexHolder();
                        // 分号前为图片地址，最后一位为序号
                        String url = uploads.get(i).substring(0, uploads.get(i).indexOf(";"));
                        String index = uploads.get(i).substring(uploads.get(i).length() - 1);
                        urlIndexHolder.setUrl(url);
                        urlIndexHolder.setIndex(Integer.parseInt(index));
                        uploadedUrls.add(url);
                        urlHolders.add(urlIndexHolder);
                        // Submission fires inside the loop as soon as every picture has a URL.
                        if (uploadedUrls.size() == picturePaths.size()) {
                            submitFeedback(superTaskId);
                        }
                    }

                }

            }

            @Override
            public List<ImageInfo> getFiles() {
                return datas;
            }

            @Override
            public String getUrl() {
                return ApiUrls.uploadAnswerUrl;
            }
        };
        // The uploader gets the context here; getFiles and getUrl above supply its payload and
        // endpoint.
        fileUploader.setContext(context);
    }



    private void submitFeedback(final int superTaskId) {
        // With several URLs, rebuilds the list in parsed-index order rather than callback order,
        // e.g. indexes 2, 0, 1 become 0, 1, 2.
        if (uploadedUrls.size() > 1) {
            Collections.sort(urlHolders, new Comparator<UrlIndexHolder>() {
                @Override
                public int compare(UrlIndexHolder o1, UrlIndexHolder o2) {
                    // Subtraction cannot overflow here because the indexes are single digits.
                    return o1.getIndex() - o2.getIndex();
                }
            });
            uploadedUrls.clear();
            for (int i = 0; i < urlHolders.size(); i++) {
                uploadedUrls.add(urlHolders.get(i).getUrl());
            }
        }
        NetRequest netRequest = new NetRequest("post") {
            @Override
            protected String getBody() {
                // Body is the JSON of the ordered URLs plus the task id.
                SubmitUserImagesBean submitUserImagesBean = new SubmitUserImagesBean();
                submitUserImagesBean.setImages(uploadedUrls);
                submitUserImagesBean.setSupervisorTaskId(superTaskId);
                return JSON.toJSONString(submitUserImagesBean);
            }

            @Override
            protected void onSuccess(String result) {
                Common common = JSON.parseObject(result, Common.class);
                // ListCache is cleared whatever the outcome, and only success reloads the tasks.
                // All picture lists are emptied afterwards, so after a failure the user must pick
                // pictures again.
                listCache.clear();
                if (common.isSuccess()) {
                    ToastUtils.showToast(context, common.getMessage());
                    loadSuperTasks();
                } else {
                    ToastUtils.showToast(context, common.getMessage());
                }
                cachePaths.clear();
                picturePaths.clear();
                uploadedUrls.clear();
                pictureNames.clear();
                urlHolders.clear();

            }

            @Override
            public String getUrl() {
                return ApiUrls.submitFeedbackUrl;
            }
        };
        netRequest.setContext(context);
    }

    // 打开相机，拍照
    private void openCamera() {
        // Captures through EasyPhotos using the app's FileProvider authority.
        EasyPhotos.createCamera(this, false)
                .setFileProviderAuthority("com.example.zonghenggongkao.fileprovider")
                .start(new SelectCallback() {
            @Override
            public void onCancel() {
                // 相机页面取消事件
                LogUtils.log("EasyPhotoCamera", "-CameraCancel-");
            }

            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                LogUtils.log("EasyPhotoCamera", photos.get(0).path + "--");

                // Only the first photo is used, and it is recorded in all three lists only when
                // FileUtils.copyFile reports success.
                if (FileUtils.copyFile(photos.get(0).path,photos.get(0).path)){
                    cachePaths.add(photos.get(0).path);
                    pictureNames.add(photos.get(0).name);
                    picturePaths.add(photos.get(0).path);
                    // Mirrors the current paths into ListCache under "string" after each addition.
                    listCache.putList("string",cachePaths);
                    adapter.notifyDataSetChanged();
                }


            }
        });

    }

    // 选取相册中的图片
    private void openAlbum(int maxCount) {
        EasyPhotos.createAlbum(this, false, false, GlideImageEngine.getInstance())
                .setCount(maxCount)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
            @Override
            public void onCancel() {
                //相册页面取消事件
                LogUtils.log("EasyPhotoPhoto", "-PhotoCancel-");
            }

            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // An empty selection changes nothing.
                if (photos.size() != 0) {
                    // 处理选好的图片photos
                    // isOriginal 返回是否选择了 "原图" 选项
                    for (int i = 0; i < photos.size(); i++) {
                        LogUtils.log("EasyPhotoPhoto", photos.get(i).path + "--" + photos.get(i).name);
                        // Each pick is copied to MyApplication.filesPath plus its display name, so
                        // two picks with the same name share one destination path.
                        String path = MyApplication.filesPath + photos.get(i).name;
                        File file = new File(path);
                        // A missing target is created first; if createNewFile or the copy throws
                        // IOException, that photo is skipped and the loop goes on.
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                                if (FileUtils.copyFile(photos.get(i).path,path)){
                                    pictureNames.add(photos.get(i).name);
                                    picturePaths.add(path);
                                    cachePaths.add(path);

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An existing file of that name is reused as the copy target.
                            if (FileUtils.copyFile(photos.get(i).path,path)){
                                pictureNames.add(photos.get(i).name);
                                picturePaths.add(path);
                                cachePaths.add(path);

                            }
                        }

                    }
                    // After the loop, ListCache gets the full path list and the adapter is
                    // refreshed once.
                    listCache.putList("string", cachePaths);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void handleBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets may rotate.
        if (!DeviceUtils.isPad(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inspector_feed_back6);
        initViews();
        superId = getIntent().getIntExtra("userSuperId", 0);
        type = getIntent().getIntExtra("type", 0);
        // Created before any load so the callbacks and onDestroy can use it.
        listCache = new ListCache(context, "type6_1");
        // Only types 1 and 3 set a title; other types keep the layout's text.
        if (type==1){
            titleView.setText("作答详细");
            submitView.setVisibility(View.VISIBLE);
        }else if (type==3){
            titleView.setText("详细");
            submitView.setVisibility(View.GONE);
        }

        layoutManager=new LinearLayoutManager(context);

        recyclerView61.setLayoutManager(layoutManager);

        // Restores the subjective list to the first visible row and top offset saved by
        // onSaveInstanceState.
        if (savedInstanceState!=null){
            int leavePosition = savedInstanceState.getInt("leavePosition");
            int left = savedInstanceState.getInt("offset");
            layoutManager.scrollToPositionWithOffset(leavePosition, left);
        }

        recyclerView63.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void loadData() {
        loadSuperTasks();
        loadSuperRead(superId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_submit:
                if (ClickUtils.isSingleClick()){
                    // Submission needs at least one picture and runs only when
                    // ClickUtils.isSingleClick returns true.
                    if (picturePaths.size()==0){
                        Toast.makeText(context, "请至少选择一张图片！", Toast.LENGTH_SHORT).show();
                    }else {
                        submitAnswers();
                    }
                }

                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached picture paths when the screen is destroyed.
        listCache.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests rerun on every resume, including after returning from the camera or album,
        // so the list is rebuilt each time.
        loadSuperTasks();
        loadSuperRead(superId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Ensures a manager exists even if state is saved before initLayout created one.
        if (layoutManager==null){
            layoutManager=new LinearLayoutManager(context);
        }

        //保存第一个可见条目的位置及其顶部偏移量
        int value = layoutManager.findFirstVisibleItemPosition();
        View topHeader = layoutManager.findViewByPosition(value);


        outState.putInt("leavePosition", value);
        // Offset falls back to 0 when the first visible row has no laid-out view.
        outState.putInt("offset", topHeader != null ? topHeader.getTop():0);
    }
}
