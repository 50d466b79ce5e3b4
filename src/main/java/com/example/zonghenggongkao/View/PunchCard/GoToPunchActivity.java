/*
 * Lets the user write a check-in note for a card task, attach up to nine photos from the camera or
 * the album, and submit them. Chosen photos are tracked in three parallel lists: one feeds the
 * preview grid and two feed the upload. Tapping save checks that there is at least one photo, then
 * hands the files to a FileUploader. When the upload callback has produced one URL entry per file,
 * it posts to the Handler, which sorts the images and posts the note and image list to the submit
 * endpoint. A successful submit clears all state and opens the detail screen.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Image;
import com.example.zonghenggongkao.Bean.ImageT;
import com.example.zonghenggongkao.Bean.card.CardSubmit;
import com.example.zonghenggongkao.Bean.card.SubmitCardBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.FileUtils;
import com.example.zonghenggongkao.Utils.GlideImageEngine;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.ScreenUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.ViewHolder;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FileUploader;
import com.example.zonghenggongkao.network.ImageInfo;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoToPunchActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView themeText;
    private EditText contentEdit;
    private GridView gridView;
    private LinearLayout cameraLayout,photoLayout,saveMineLayout;
    /**
     * Image list sent in the submit request. It is rebuilt in submitPunch from the sorted imageTs,
     * so its order follows the upload indexes.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Uploaded images together with the numeric index parsed from each returned string; this list
     * is the source that gets sorted before submitting.
     */
    private List<ImageT> imageTs = new ArrayList<>();
    /**
     * Backing list of the preview grid adapter. Items are added here and then notifyDataSetChanged
     * redraws the grid.
     */
    private List<String> gridPaths = new ArrayList<>();
    /**
     * Local file paths to upload. Each entry is index-aligned with fileNames, and uploadImages
     * pairs them by position.
     */
    private List<String> filePaths = new ArrayList<>();
    private List<String> fileNames = new ArrayList<>();
    private GridImageAdapter gridAdapter;
    /**
     * Upper limit on selected photos. The camera and album buttons compare filePaths.size()
     * against it.
     */
    private int maxCount = 9;
    /**
     * content is read from the edit box when save is tapped and later passed to submitPunch from
     * the Handler. cardTaskId, name and cardId come from the launching Intent.
     */
    private String content,cardTaskId,name,cardId;
    private ImageButton backButton;

    /**
     * Runs on the main thread when the upload callback sends message 0, so the submit request
     * starts from there and not inside the uploader's callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            submitPunch(content);
        }
    };

    /**
     * Sorts imageTs by index and copies name and URI into fresh Image objects. It then posts a
     * CardSubmit JSON of text, task id and images to the submit URL.
     */
    private void submitPunch(String text) {

        // Ascending by index. The indexes come from a single trailing digit (0–9), so the
        // subtraction cannot overflow.
        Collections.sort(imageTs, new Comparator<ImageT>() {
            @Override
            public int compare(ImageT o1, ImageT o2) {
                return o1.getIndexes() - o2.getIndexes();
            }
        });
        images.clear();
        for(int i=0 ; i< imageTs.size() ; i++){
            Image image = new Image();
            image.setName(imageTs.get(i).getName());
            image.setImageUri(imageTs.get(i).getImageUri());
            images.add(image);
        }

        ApiRequest request = new ApiRequest("post") {
            @Override
            protected String getParams() {
                CardSubmit cardSubmit = new CardSubmit();
                cardSubmit.setContent(text);
                // Throws NumberFormatException if the "CardTaskId" extra is missing or not
                // numeric.
                cardSubmit.setCardTaskId(Integer.parseInt(cardTaskId));
                cardSubmit.setImageUris(images);
                return JSON.toJSONString(cardSubmit);
            }

            @Override
            protected void onSuccess(String content) {
                SubmitCardBean submitCardBean = JSON.parseObject(content, SubmitCardBean.class);
                // On success, every selection list is emptied so no stale photos remain. The
                // activity is removed from the stack, and the detail screen is started with
                // isShowPop=true and the returned taskUserId as a string. On failure, only the
                // server message is shown.
                if(submitCardBean.getCommon().isSuccess()){
                    filePaths.clear();
                    fileNames.clear();
                    imageTs.clear();
                    images.clear();
                    gridPaths.clear();
                    ToastUtils.show(context,submitCardBean.getCommon().getMessage());
                    ActivityStack.getInstance().removeActivity(GoToPunchActivity.this);
                    Intent intent = new Intent(GoToPunchActivity.this,PunchCardDetailItemActivity.class);
                    intent.putExtra("isShowPop",true);
                    intent.putExtra("taskUserId",submitCardBean.getTaskUserId()+"");
                    startActivity(intent);
                }else{
                    ToastUtils.show(context,submitCardBean.getCommon().getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.submitPunchUrl;
            }
        };

        request.execute(context);
    }

    private void initViews(){
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        themeText = findViewById(R.id.tv_punch_theme);
        contentEdit = findViewById(R.id.et_say_something);
        gridView = findViewById(R.id.gridView1);
        cameraLayout = findViewById(R.id.lin_camera);
        cameraLayout.setOnClickListener(this);
        photoLayout = findViewById(R.id.lin_photo);
        photoLayout.setOnClickListener(this);
        saveMineLayout = findViewById(R.id.lin_save_mine);
        saveMineLayout.setOnClickListener(this);
    }

    private void setWindowParams(WindowManager.LayoutParams params){
        Window window = getWindow();
        window.setAttributes(params);
    }


    /**
     * Pairs fileNames[i] with filePaths[i] into ImageInfo objects, which the uploader returns from
     * getFiles() and sends to the answer upload URL.
     */
    private void uploadImages(){
        List<ImageInfo> imageInfos = new ArrayList<>();
        for(int i=0 ; i< filePaths.size() ; i++){
            ImageInfo info = new ImageInfo();
            info.setImageName(fileNames.get(i));
            info.setImageUrl(filePaths.get(i));
            imageInfos.add(info);
        }
        FileUploader uploader = new FileUploader("questionAnswer") {
            @Override
            protected void onUploaded(List<String> content) {
                // Both lists are reset so a repeated callback does not append to earlier results.
                images.clear();
                imageTs.clear();
                for (int i=0 ; i< content.size() ; i++){
                    Image image = new Image();
                    ImageT imageT = new ImageT();
                    // The URI is the part before the first ';'. split always returns at least one
                    // element, so the first branch is the one taken. The full returned string is
                    // kept as the name.
                    String[] strings = content.get(i).split(";");
                    if(strings.length > 0){
                        image.setImageUri(strings[0]);
                        imageT.setImageUri(strings[0]);
                    }else{
                        image.setImageUri(content.get(i));
                        imageT.setImageUri(content.get(i));
                    }
                    image.setName(content.get(i));
                    imageT.setName(content.get(i));
                    // With more than one file, the order index is the last character of the
                    // returned string. For example, "a.jpg;3" gives index 3. With a single file
                    // the index is left unset, which is harmless because there is nothing to sort.
                    if(content.size() != 1){
                        String n = content.get(i).toString();
                        imageT.setIndexes(Integer.parseInt(n.substring(n.length()-1)));
                    }
                    images.add(image);
                    imageTs.add(imageT);
                    // Submission fires only when the number of results reaches the number of
                    // selected files. For example, 3 files fire on the third entry. If fewer
                    // entries come back, nothing is submitted.
                    if(images.size() == filePaths.size()){
                        handler.sendEmptyMessage(0);
                    }
                }
            }
            @Override
            public List<ImageInfo> getFiles() {
                return imageInfos;
            }

            @Override
            public String getUrl() {
                return ApiUrls.answerUploadUrl;
            }

        };
        uploader.setContext(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this;
        // Phones are locked to portrait; tablets may rotate.
        if(!DeviceUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_go_to);
        initViews();
        ActivityStack.getInstance().addActivity(this);

        // Extras use the keys "CardTaskId", "name" and "CardId"; name is shown as the theme title.
        cardTaskId = getIntent().getStringExtra("CardTaskId");
        name = getIntent().getStringExtra("name");
        cardId = getIntent().getStringExtra("CardId");
        Log.e("PunchId","CardTaskId："+cardTaskId+"  cardId:"+cardId);

        themeText.setText(name);
        // The adapter wraps gridPaths itself, so additions to that list appear after
        // notifyDataSetChanged.
        gridAdapter = new GridImageAdapter(context,gridPaths);
        gridView.setAdapter(gridAdapter);

    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Grid adapter that shows each local path as a square thumbnail, with every cell the same
     * size.
     */
    class GridImageAdapter extends ArrayAdapter<String> {

        private final RelativeLayout.LayoutParams layoutParams;

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        public GridImageAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int margin = (int)context.getResources().getDimension(R.dimen.text_size);
            // Four columns sharing the screen width minus five margins. For example, a 1080 px
            // screen with a 40 px margin gives (1080 − 40 − 160) / 4 = 220 px per cell.
            int width = (screenWidth - margin - (margin*4))/4;
            layoutParams = new RelativeLayout.LayoutParams(width,width);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = ViewHolder.get(getContext(), convertView, parent, R.layout.gridview_item_card_layout, position);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.image1);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage("file://" + getItem(position),imageView);
            return viewHolder.getRootView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so its callbacks receive them.
        UMShareAPI.get(context).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(GoToPunchActivity.class);
                break;
            case R.id.lin_camera:
                String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }; //添加相机权限

                // If the permission helper returns false, the click ends here and the user has to
                // tap again.
                if (!PermissionUtils.requestPermissions(context,permissions, 1000)) {
                    return;
                }

                // Only an exact count of nine blocks capture; otherwise the camera opens for one
                // more photo.
                if(filePaths.size()==maxCount){
                    Toast.makeText(context, "最多可以选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }else{
                    openCamera();
                }
                break;
            case R.id.lin_photo:
                if (!PermissionUtils.requestPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE,1001)) {
                    return;
                }

                if(filePaths.size()==maxCount){
                    Toast.makeText(context, "最多可以选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }else{
                    // The album is limited to the remaining slots. For example, with 3 photos
                    // already chosen it allows 6 more.
                    int size = maxCount - filePaths.size();
                    openPhotoPicker(size);
                }
                break;
            case R.id.lin_save_mine:
                // The text is captured before the click check, so the Handler later submits
                // whatever was typed at this tap.
                content = contentEdit.getText().toString();
                if(ClickUtils.isFastClick()){

                    // A submit requires at least one photo; text alone is rejected with a toast.
                    if(filePaths.size()==0){
                        Toast.makeText(this, "请至少选择一张图片！", Toast.LENGTH_SHORT).show();
                    }else{
                        // loadAllDay's response is only logged. The upload that leads to the
                        // submit starts right after it.
                        loadAllDay();
                        uploadImages();
                    }
                }

                break;
        }
    }

    private void openCamera(){
        EasyPhotos.createCamera(this,false)
                .setFileProviderAuthority("com.example.zonghenggongkao.fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.d("EasyPhotoCamera","-CameraCancel-");
                    }

                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        LogUtils.d("EasyPhotoCamera" ,photos.get(0).path+"--");
                        // The photo is added to the three lists only when the copy reports
                        // success, which keeps the lists the same length.
                        boolean result = FileUtils.copyFile(photos.get(0).path,photos.get(0).path);
                        if(result){
                            gridPaths.add(photos.get(0).path);
                            fileNames.add(photos.get(0).name);
                            filePaths.add(photos.get(0).path);
                            gridAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    private void openPhotoPicker(int count){
        EasyPhotos.createAlbum(this,
                false,
                false,
                GlideImageEngine.getInstance())
                .setCount(count)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.d("EasyPhotoPhoto","-PhotoCancel-");
                    }

                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                        if(photos.size()!=0){
                            for(int i=0 ; i< photos.size() ; i++){
                                LogUtils.d("EasyPhotoPhoto", photos.get(i).path+"--"+photos.get(i).name);
                                // Each picked photo is copied under the app's files path using its
                                // original name. Picking a photo with the same name again
                                // overwrites that copy and adds another list entry.
                                String newPath = MyApplication.filesPath + photos.get(i).name;

                                File e = new File(newPath);
                                // An empty target file is created first when none exists. An
                                // IOException here skips that photo and leaves the lists
                                // unchanged.
                                if(!e.exists()){
                                    try {
                                        e.createNewFile();
                                        boolean result = FileUtils.copyFile(photos.get(i).path,newPath);
                                        if(result){
                                            fileNames.add(photos.get(i).name);
                                            filePaths.add(newPath);
                                            gridPaths.add(newPath);
                                        }
                                    } catch (IOException ioException) {
                                        ioException.printStackTrace();
                                    }
                                }else{
                                    boolean result = FileUtils.copyFile(photos.get(i).path,newPath);
                                    if(result){
                                        fileNames.add(photos.get(i).name);
                                        filePaths.add(newPath);
                                        gridPaths.add(newPath);
                                    }
                                }
                            }

                            // One grid refresh covers all photos copied in this batch.
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Sends a GET with no parameters to the all-day URL and only logs the response body.
     */
    public void loadAllDay(){
        ApiRequest request = new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                LogUtils.d("AllDay",content);
            }

            @Override
            public String getUrl() {
                return ApiUrls.allDayUrl;
            }

            @Override
            protected String getParams() {
                return null;
            }
        };

        request.execute(context);
    }
}
