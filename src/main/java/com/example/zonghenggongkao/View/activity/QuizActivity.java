/*
 * Builds the screen for writing a question or an answer. The screen holds text, up to nine
 * pictures from the gallery or camera, and an optional recorded clip with play, pause and seek
 * controls. Setup binds views, sets up the image loader, creates the picture grid with its
 * trailing add tile, and fetches course and knowledge-point choices for two spinners. Gallery,
 * camera and recording screens report back through onActivityResult. That callback fills three
 * parallel lists: shown paths, selected paths, and compressed JPEG paths. On save the text is
 * validated. It is posted as JSON at once, or only after the compressed pictures are uploaded and
 * their returned URIs gathered into imageList.
 */
package com.example.zonghenggongkao.View.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.ComboBox;
import com.example.zonghenggongkao.Bean.Image;
import com.example.zonghenggongkao.Bean.QuestionAnswerSubmit;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.ScreenUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FileUploader;
import com.example.zonghenggongkao.network.ImageInfo;
import com.example.zonghenggongkao.network.NetRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, and onClick dispatches on the clicked view's id for the
 * back, save and add-record buttons and the audio play area.
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton; //返回按钮
    private TextView titleView; //标题
    private TextView saveButton; //保存按钮
    private TextView addRecordButton; //添加录音
    private RelativeLayout titleVideoLayout;

    private Spinner courseSpinner; //课程spinner
    private Spinner knowledgeSpinner;  //知识点spinner
    private LinearLayout spinnerLayout; //整个课程知识点选择的布局
    private EditText contentEdit;

    private RelativeLayout contentLayout; //点击弹出软键盘
    private GridView imageGridView;
    private RelativeLayout rootLayout;
    private RelativeLayout voiceLayout; //语音布局
    private RelativeLayout questionMp3Layout; //问题音频的布局
    private ImageView startIcon; //开始icon-播放
    private ImageView pauseIcon; //停止icon-暂停
    private SeekBar seekBar;
    private TextView startTimeView; //开始时间
    private TextView endTimeView; //结束时间
    /**
     * Created lazily by prepareAudio. onDestroy sets the field to null before releasing the
     * player, and the progress task checks for that null.
     */
    private MediaPlayer mediaPlayer; //音频播放器

    private GridView imageGrid;
    private Context context;
    /**
     * Backing list of the grid adapter. The add-image tag is kept as its last entry, because the
     * adapter and the grid click listener treat the last position as the add tile.
     */
    private List<String> imagePaths;
    private ImageGridAdapter imageAdapter;
    private DisplayImageOptions displayOptions;

    private String questionId;
    /**
     * Single timer used for the whole activity. startPlayback schedules tasks on it and onDestroy
     * cancels it; a cancelled Timer accepts no further tasks.
     */
    private Timer timer = new Timer();
    private TimerTask progressTask;
    /**
     * Set by the play/pause branch of onClick and cleared by the completion listener, so the next
     * tap after playback ends starts playing again.
     */
    private boolean isPlaying = false;
    private boolean isKeyboardShown = false; //软键盘是否弹出
    /**
     * Sentinel entry put at the end of imagePaths; the adapter never loads it as an image because
     * it only checks the position.
     */
    private String addImageTag = "add_img";
    /**
     * An empty string means no recording was added; submitAnswer only sets an audio URI when this
     * is non-empty.
     */
    private String audioUrl = ""; //音频url
    /**
     * Rebuilt in onUploaded from the strings the upload returns; submitAnswer always sends it,
     * empty when no picture was chosen.
     */
    private List<Image> imageList = new ArrayList<Image>(); //上传后得到的图片信息


    private String userName;//回答问题
    private String courseIdExtra;

    /**
     * A gallery result replaces this list with the gallery's own list, while a camera result
     * appends to it. Its size drives the nine-picture limit and decides whether save uploads
     * first.
     */
    private List<String> selectedImages = new ArrayList<String>(); // 选中的图片的绝对路径集合
    /**
     * Compressed copies written by compressImage. These files, not the originals, are uploaded.
     */
    private List<String> localPaths = new ArrayList<String>(); // 压缩后图片的路径集合
    //选中的知识点id和课程id
    private int selectedKnowledgeId = -1;
    /**
     * -1 means nothing is chosen yet; the spinner listeners set the real ids, and save refuses a
     * question while either id is still -1.
     */
    private int selectedCourseId = -1;
    /**
     * Parsed response of loadComboBox. Spinner positions index straight into its course and
     * knowledge lists.
     */
    private ComboBox comboBox;
    private ArrayList knowledgeNames = new ArrayList();
    private ArrayList courseNames = new ArrayList();

    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static String[] storagePermissionsReversed= {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Used both as the permission request code for the camera and as the request code of the
     * camera intent checked in onActivityResult.
     */
    private static final int requestCamera = 100;
    private static final int requestRecordPermission = 101; //录音请求权限
    private static final int requestStorage = 102;
    private static final int requestAudio = 103;
    private static final int requestOther = 104;
    /**
     * Its value is the same literal that showImagePicker passes as the extra name when handing the
     * current list to the gallery.
     */
    public static final String imageListKey = "iamge_list";
    private static final int requestPickImage = 1;
    /**
     * Request code for the gallery activity; onActivityResult matches the gallery result by this
     * value.
     */
    private static final int requestGallery = 1;

    /**
     * Set by launchCamera and read when the camera result arrives, to find the photo to compress.
     */
    private static File captureFile;
    /**
     * 更新播放进度和当前时间
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seekBar.setProgress(msg.what);
            startTimeView.setText(formatTime(msg.what));
        }
    };

    String tag = "QuizActivity";

    @Override
    protected void restoreState(Bundle savedState) {
        // 不须复原状态
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initActivity(Bundle savedState) {
        context = this;
        //屏幕旋转
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_quiz);
        bindViews();
        initImageLoader();
        imagePaths = new ArrayList<String>();
        initFields();
        setupImageGrid();
        //获取课程和知识点下拉数据
        loadComboBox();
    }

    /**
     * 目录不存在时创建目录
     */
    private static String ensureDir(String dirPath) {
        // A null or empty path returns "" without touching the file system. Otherwise any missing
        // parent directories are created, the result of mkdirs is ignored, and the same path is
        // returned.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Only the back, save and add-record buttons get this activity as click listener here; the
     * other views are only looked up.
     */
    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.back_my);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_my);
        saveButton = (TextView) findViewById(R.id.tv_save_my);
        saveButton.setOnClickListener(this);
        addRecordButton = (TextView) findViewById(R.id.tv_add_record);
        addRecordButton.setOnClickListener(this);
        titleVideoLayout = (RelativeLayout) findViewById(R.id.title_video);

        courseSpinner = (Spinner) findViewById(R.id.spinner_konew);
        knowledgeSpinner =(Spinner)findViewById(R.id.spinner_choose);
        spinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);
        contentEdit = (EditText) findViewById(R.id.et_say_something);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        imageGridView = (GridView) findViewById(R.id.gridView1);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_quiz);

        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        questionMp3Layout = (RelativeLayout) findViewById(R.id.rl_question_mp3);
        startIcon = (ImageView) findViewById(R.id.iv_start);
        pauseIcon = (ImageView) findViewById(R.id.iv_pause);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);

    }

    /**
     * 将得到的int转换成date类型，然后转成时间格式
     *
     * @param lengrh
     * @return
     */
    private String formatTime(int lengrh) {
        Date date = new Date(lengrh);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Sends an asynchronous GET and fills both spinners from the response. Names are added in
     * server order, so a spinner position maps back to the id at the same index in comboBox.
     */
    private void loadComboBox(){
        new ApiRequest("get") {
            @Override
            protected void onResponse(String response) {
                comboBox = JSON.parseObject(response, ComboBox.class);
                // When parsing yields null, the spinners stay empty and both ids stay -1, so
                // saving a question stays blocked.
                if (comboBox == null) return;
                // The name lists are reused fields, so they are emptied first to keep a repeated
                // response from duplicating entries.
                knowledgeNames.clear();
                courseNames.clear();
                for (int i = 0; i < comboBox.getKnowledgeList().size(); i++) {
                    knowledgeNames.add(comboBox.getKnowledgeList().get(i).getName());
                }
                for (int i = 0; i < comboBox.getCourses().size(); i++) {
                    courseNames.add(comboBox.getCourses().get(i).getName());
                }
                // numberadapter holds knowledge names for knowledgeSpinner; numberadapter3 holds
                // course names for courseSpinner.
                ArrayAdapter<CharSequence> numberadapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, knowledgeNames);
                ArrayAdapter<CharSequence> numberadapter3 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, courseNames);
                numberadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                numberadapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                courseSpinner.setAdapter(numberadapter3);
                knowledgeSpinner.setAdapter(numberadapter);
                courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Valid only because numberadapter3 was built from getCourses in the same
                        // order.
                        selectedCourseId=comboBox.getCourses().get(position).getCourseId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                knowledgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedKnowledgeId=comboBox.getKnowledgeList().get(position).getKnowledgeId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            protected String getBody() {
                // A GET request carries no body.
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.COMBO_BOX_URL;
            }
        }.setContext(context);
    }

    /**
     * 初始化各个字段
     */
    private void initFields() {
        contentEdit = (EditText) findViewById(R.id.et_say_something);
        imageGrid = (GridView) findViewById(R.id.gridView1);
        spinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);
        knowledgeSpinner=(Spinner)findViewById(R.id.spinner_choose);
        courseSpinner=(Spinner)findViewById(R.id.spinner_konew);
        /*
         * 根据type判断: 问答:隐藏课程加号等窗口 ;提问:不作处理直接显示加号窗口
         */
        Intent intent = getIntent();
        questionId = intent.getStringExtra("QuestionId");
        userName = intent.getStringExtra("UserName");
        courseIdExtra = intent.getStringExtra("CourseId");
        // Only the exact value "question" shows the course and knowledge spinners; any other
        // value, including null, hides them.
        questionType = intent.getStringExtra("Type");
        if ("question".equals(questionType)) {
            /*
             * 提问
             */
            spinnerLayout.setVisibility(View.VISIBLE);
        } else {
            /*
             * 问答
             */
            spinnerLayout.setVisibility(View.GONE);
        }

        // Toggles the soft keyboard on each tap of the content area. The flag only changes in this
        // listener, so it records the last tap here and not the real keyboard state.
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 设置焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isKeyboardShown) {
                    // 若软键盘显示则点击后关闭
                    isKeyboardShown = false;

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {
                    isKeyboardShown = true;

                    contentEdit.requestFocus();
                    // 打开键盘
                    imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
                }
            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化图片加载器
     */
    private void initImageLoader() {
        // Initialises the shared ImageLoader singleton with its default configuration before any
        // grid cell asks it to display.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);

        // RGB_565 uses two bytes per pixel instead of four. Images are scaled exactly to the view,
        // cached in memory and on disk, rotated by EXIF data, and faded in over 30 ms.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(30)).build();
    }

    /**
     * 配置音频播放器
     *
     * @param url
     */
    private void prepareAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once. The duration is only known in onPrepared, which
                // sets the seek bar maximum and the end-time label.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int duration = mp.getDuration();
                    endTimeView.setText(formatTime(duration));
                    seekBar.setMax(duration);
                }
            });
        }
        // Resets the icons, label, progress and flag when playback ends, so the UI matches a
        // stopped player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isPlaying = false;
                startIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);
                startTimeView.setText("00:00");
                seekBar.setProgress(0);
            }
        });
    }

    /**
     * 初始化图片网格布局：图片和添加图片按钮
     */
    private void setupImageGrid() {
        // The adapter wraps imagePaths itself, so inserting the tag makes the list exactly
        // [add_img]. Only a tap on the last position, the add tile, opens the picker; taps on
        // pictures do nothing.
        imageAdapter = new ImageGridAdapter(context, imagePaths);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.insert(addImageTag, 0);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == imagePaths.size() - 1) {
                    showImagePicker();
                }
            }
        });
    }

    private void setWindowAttributes(WindowManager.LayoutParams params) {
        getWindow().setAttributes(params);
    }

    /**
     * Decodes a downsampled bitmap, encodes it as JPEG at quality 100, and keeps lowering quality
     * while the output exceeds 100 * 2048 = 204800 bytes. For example, a 900 KB first result gives
     * step 40 and quality 60; if that yields 300 KB, step 10 gives quality 50. Returns false only
     * when decoding fails. A write error is printed and true is still returned.
     */
    public boolean compressImage(String imgPath, String compressPath){
        Bitmap bitmap = decodeSampledBitmap(imgPath, 1024, 720);
        if(bitmap == null) return false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        String msg = "图片分辨率压缩后：" + (baos.toByteArray().length / 1024)+"KB";
        // Each pass re-encodes from the same bitmap at the lower quality, and the step is chosen
        // from the current size in KB.
        while (baos.toByteArray().length > 100 * 2048) {
            int size = baos.toByteArray().length / 1024;
            int step = 0;
            step = compressQualityStep(size);
            baos.reset();
            quality -= step;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            msg = "图片压缩后：" + (baos.toByteArray().length / 1024)+"KB";
        }
        msg = "图片处理完成!" + (baos.toByteArray().length / 1024)+"KB";
        FileOutputStream out;
        try {
            out = new FileOutputStream(new File(compressPath));
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return true;
    }

    /**
     * 根据压缩前的图片大小(KB)决定这次质量压缩的步长，图片越大步长越大
     */
    private int compressQualityStep(int originSize) {
        int step = 10;
        if (originSize > 1000) {
            return 60;
        }
        if (originSize > 750) {
            return 40;
        }
        if (originSize > 500) {
            return 20;
        }
        return step;
    }

    // 根据路径按采样比例解码图片
    private  Bitmap decodeSampledBitmap(String filePath,int width, int height){
        BitmapFactory.Options options  = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath,options);

        int width_ratio = options.outWidth/width;
        int height_ratio = options.outHeight/height;
        int ratio = width_ratio >= height_ratio ? height_ratio : width_ratio;
        ratio = ratio < 1 ? 1 : ratio;
        String msg = "图片分辨率压缩比例：" + ratio;
        options.inSampleSize = ratio;

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath,options);
    }


    /**
     * Uploads the compressed files, using each local path as both the name and the url of its
     * ImageInfo. When the upload reports back, it rebuilds imageList and then submits.
     */
    private void uploadImagesThenSubmit(final String content) {
        // 上传图片
        List<ImageInfo> imgList = new ArrayList<ImageInfo>();
        imgList.clear();
        for (int j = 0; j < localPaths.size(); j++) {
            ImageInfo img = new ImageInfo();
            String imgPath = localPaths.get(j);
            img.setImageName(imgPath);
            img.setImageUrl(imgPath);
            imgList.add(img);
        }
        new FileUploader("questionAnswer") {

            @Override
            public List<ImageInfo> getFiles() {
                return imgList;
            }

            @Override
            public String getUrl() {
                String UPLOAD_HEADIMAGE = ApiUrls.UPLOAD_IMAGE_URL;
                Log.e("UPLOAD_HEADIMAGE", UPLOAD_HEADIMAGE);
                return UPLOAD_HEADIMAGE;
            }

            @Override
            protected void onUploaded(List<String> uploadedList) {
                imageList.clear();

                for (int i = 0; i < uploadedList.size(); i++) {
                    // The part before the first ';' becomes the URI and the whole string the name.
                    // For example, "a;b" gives URI "a" and name "a;b". A string such as ";" splits
                    // to an empty array, so the else branch uses the whole string.
                    String[] array = uploadedList.get(i).split(";");
                    Image image = new Image();
                    if (array.length > 0) {
                        image.setImageUri(array[0]);
                    } else {
                        image.setImageUri(uploadedList.get(i));
                    }
                    image.setName(uploadedList.get(i));
                    imageList.add(image);
                }
                // Submits only when the number of returned entries equals the number of selected
                // pictures; otherwise nothing is posted and no message is shown.
                if (uploadedList.size() == selectedImages.size()) {
                    submitAnswer(content);
                }
            }
        }.setContext(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("result",requestCode+"--"+resultCode);
        // A gallery result replaces the whole selection. All three lists are cleared, then rebuilt
        // from the returned list, with one compressed copy per picture.
        if (resultCode == RESULT_OK && requestCode == requestGallery) {
            if (data == null) {
                return;
            }
            selectedImages.clear();
            imagePaths.clear();
            localPaths.clear();
            // This swaps in the gallery's list object, so the clear above only emptied the
            // previous list.
            selectedImages = (List<String>) data.getSerializableExtra("gallery.example.gridview_extra_key_image_uri_list");
            if (selectedImages.size() > 0) {
                for(int i = 0; i < selectedImages.size(); i++) {
                    // Files are named by index, so each new selection overwrites the compressed
                    // copies of the last one (0.jpg, 1.jpg, ...).
                    String path = MyApplication.videoPath + i + ".jpg";
                    localPaths.add(path);
                    File compressFile = new File(path);
                    /* 压缩图片 */
                    if (!compressFile.exists()) {
                        try {
                            compressFile.createNewFile();
                            compressImage(selectedImages.get(i).toString(), path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        compressImage(selectedImages.get(i).toString(), path);
                    }
                }
                // The grid shows the original files, while the compressed copies in localPaths are
                // uploaded. The tag is added last to keep the add tile at the end.
                imagePaths.addAll(selectedImages);
                imagePaths.add(addImageTag);
                imageAdapter.notifyDataSetChanged();
            }
        }
        // Removes the trailing tag, appends the new photo, and adds the tag back.
        if (requestCode == requestCamera && resultCode == RESULT_OK) {
            // 调用相机拍照返回
            imagePaths.remove(imagePaths.size()-1);
            // This equals captureFile's path because captureCount is only incremented below. The
            // compressed JPEG therefore replaces the camera's file, which is safe because the
            // bitmap is fully decoded before the write.
            String path = MyApplication.filesPath + captureCount + ".jpg";
            localPaths.add(path); // 添加压缩图片
            File compressFile = new File(path);
            if (!compressFile.exists()) {
                try {
                    compressFile.createNewFile();
                    compressImage(captureFile.toString(), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                compressImage(captureFile.toString(), path);
            }
            imagePaths.add(path);
            selectedImages.add(path);
            imagePaths.add(addImageTag);
            captureCount++;
            imageAdapter.notifyDataSetChanged();
        }

        // 1001 is the request code used for RecordActivity, and 1002 is the result code treated as
        // success. Then the add-record button is swapped for the player controls.
        if (requestCode == 1001 && resultCode == 1002) {
            /* 添加录音成功 */
            String recordUrl = data.getStringExtra("recordUrl");
            audioUrl = recordUrl;
            addRecordButton.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            prepareAudio(recordUrl);
            seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        }
    }
    /**
     * 拖动进度条
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                //用户触发，则设置播放进度
                mediaPlayer.seekTo(progress);

            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * 开启定时任务调整seek bar的进度
     */
    public void startPlayback() {
        mediaPlayer.start();

        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Guards against onDestroy having already cleared the player while the Timer
                // thread is running.
                if (mediaPlayer == null) return;
                // Skips updates while the seek bar is pressed, so the thumb does not jump under
                // the user's finger.
                if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {

                    progressHandler.sendEmptyMessage(mediaPlayer.getCurrentPosition());
                }
            }

        };
        timer.schedule(progressTask, 0, 1000);

    }

    @Override
    public void onDestroy() {
        timer.cancel();
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_my:
            /*
             * 返回按钮
             */
                finish();
                break;
            case R.id.rl_question_mp3:
            /*
             * 播放或者暂停音频
             */
                if (isPlaying) {
                    isPlaying = false;
                    startIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.GONE);
                    mediaPlayer.pause();
                } else {
                    isPlaying = true;
                    startIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    startPlayback();
                }


                break;
            case R.id.tv_add_record:
            /*
             * 添加录音
             */

                String [] list = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                // When the permission check fails, the tap ends here and the recording screen is
                // not opened.
                if(!PermissionUtils.checkPermissions(context, list, requestRecordPermission))return;

                Intent intent = new Intent(context, RecordActivity.class);
                intent.putExtra("type", "AnswerQuestion");
                // 1001 is the request code that onActivityResult matches together with result code
                // 1002.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_save_my:
            /*
             * 保存到服务器
             */
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                // Checks run in order: empty text, then course, then knowledge point, and the last
                // two only for the "question" type. Only the exact empty string is rejected, so
                // text of spaces passes.
                final String content = contentEdit.getText().toString();
                if ("".equals(content)) {
                    Toast.makeText(this, "您还没有输入内容，不能发表哦", Toast.LENGTH_SHORT).show();
                    return;
                // 判断课程，知识点是否选中
                }else if("question".equals(questionType) && selectedCourseId == -1){
                    Toast.makeText(this,"请选择课程",Toast.LENGTH_SHORT).show();
                    return;
                }else if("question".equals(questionType) && selectedKnowledgeId == -1){
                    Toast.makeText(this,"请选择知识点",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Taps rejected by ClickUtils.isNotFastClick are ignored without any message.
                if (ClickUtils.isNotFastClick()) {
                    // 防重复点击
                    if(selectedImages.size() == 0){
                        // 没选图片
                        submitAnswer(content);
                    }else {
                        // 选了图片
                        /* 先上传，再提交 */
                        uploadImagesThenSubmit(content);
                    }

                }
                break;

        }

    }

    /**
     * Builds the JSON body and posts it. On success it shows a toast, records a statistics event,
     * and closes the screen.
     */
    private void submitAnswer(final String content) {
        new NetRequest("post") {

            @Override
            protected String getBody() {
                // 封装QuestionAnswer
                QuestionAnswerSubmit questionAnswerSubmit = new QuestionAnswerSubmit();
                if(userName != null && !"".equals(userName)){
                    // For example, user name "abc" and text "ok" are sent as "@abc: ok"; a null or
                    // empty name sends the text alone.
                    questionAnswerSubmit.setContent("@" + userName + ": " + content);
                }else{
                    questionAnswerSubmit.setContent(content);
                }
                if(!audioUrl.equals("")){
                    questionAnswerSubmit.setAudioUri(audioUrl);
                }
                questionAnswerSubmit.setImageUris(imageList);
                if(questionId != null){
                    // A null id sends 0; a non-numeric id makes Integer.parseInt throw
                    // NumberFormatException while the body is built.
                    questionAnswerSubmit.setQuestionAnswerId(Integer.parseInt(questionId));
                }else{
                    questionAnswerSubmit.setQuestionAnswerId(0);
                }
                // Only the exact value "answer" sends zero course and knowledge ids. Every other
                // type sends the spinner ids with type "question".
                if("answer".equals(questionType)){
                    questionAnswerSubmit.setCourseId(0);
                    questionAnswerSubmit.setType("answer");
                    questionAnswerSubmit.setKnowledgeId(0);
                }else{
                    questionAnswerSubmit.setCourseId(selectedCourseId);
                    questionAnswerSubmit.setKnowledgeId(selectedKnowledgeId);
                    questionAnswerSubmit.setType("question");
                }
                Log.e("QuestionAnswer", JSON.toJSONString(questionAnswerSubmit));
                return JSON.toJSONString(questionAnswerSubmit);
            }

            @Override
            protected void onSuccess(String response) {

                ToastUtils.showToast(context,"提交成功");
                StatisticsUtils.getInstance().post(22,"e", 0,false);
                finish();
            }

            @Override
            public String getUrl() {
                return ApiUrls.QUESTION_ANSWER_URL;
            }

        }.setContext(context);
    }
    /**
     * Filled from the "Type" extra in initFields and read by the save validation and submitAnswer.
     */
    private String questionType;  // 问答还是提问，如果是问答就不用传courseid了，改为传 "answer"

    // 如果点击添加图片，显示弹窗，选取文件
    private void showImagePicker(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View imagePickerView = inflater.inflate(R.layout.layout_popupwindow, null);
        TextView btnPhoto = (TextView) imagePickerView.findViewById(R.id.btn_photo);
        TextView btnCancel = (TextView) imagePickerView.findViewById(R.id.btn_cancel);
        TextView btnCamera = (TextView) imagePickerView.findViewById(R.id.btn_camera);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setView(imagePickerView); //将布局放置dialog中
        Window alertWindow = dialog.getWindow();//获取dialog 也就是窗口对象
        alertWindow.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景为透明色
        alertWindow.setGravity(Gravity.BOTTOM);//设置窗口的显示位置:处于底部
        alertWindow.setWindowAnimations(R.style.animation_bottom_menu);//设置窗口出现与消失的动画效果
        alertWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置布局的宽度和高度
        dialog.setCancelable(true); //设置点击周边可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show(); // 显示窗口

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调用相机
                if(PermissionUtils.checkPermission(context, Manifest.permission.CAMERA, requestCamera)){
                    if(selectedImages.size() >= 9){
                        ToastUtils.showToast(context,"最多选择9张图片！");
                    }else {
                        launchCamera();
                    }
                }
                dialog.dismiss(); // 关闭Alert
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择照片
                if(PermissionUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, requestRecordPermission)) {
                    if(selectedImages.size() >= 9){
                        ToastUtils.showToast(context,"最多选择9张图片！");
                    }else {
                        Intent intent = new Intent(context, ActivityGallery.class);
                        // imagePaths includes the add tag, so sizes 2 to 9 mean one to eight
                        // pictures. For example, three pictures give size 4 and the list, tag
                        // included, is passed. The cast holds because imagePaths is created as an
                        // ArrayList.
                        boolean pickMode = imagePaths.size() > 1 & imagePaths.size()<10;
                        if (pickMode) {
                            intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) imagePaths);
                        }
                        startActivityForResult(intent, requestGallery);
                    }
                }
                dialog.dismiss(); // 点之后关掉dialog
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Numbers camera files and only grows after a successful camera result, so a cancelled capture
     * reuses the same file name.
     */
    int captureCount = 0;
    /**
     * On API 23 and above the output is given as a FileProvider content URI with write permission
     * granted; below that, a file URI is used. Either way the camera writes to captureFile.
     */
    private void launchCamera() {
        captureFile = new File(MyApplication.filesPath + captureCount + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 通过FileProvider提供拍照输出的Uri
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.example.zonghenggongkao.fileprovider", captureFile);
            Log.e("TAG", "contentUri" + contentUri);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }
        startActivityForResult(cameraIntent, requestCamera);
    }

    /**
     * 图片网格适配器，最后一项为添加图片按钮
     */
    class ImageGridAdapter extends ArrayAdapter<String> {
        private final RelativeLayout.LayoutParams itemLayoutParams;

        public ImageGridAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int spacing = (int) context.getResources().getDimension(R.dimen.text_size);
            int itemSize = (screenWidth - spacing - spacing * 4) / 4;
            itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(getContext(), convertView, parent, R.layout.gridview_item_layout,
                    position);
            ImageView imageView = (ImageView) holder.getView(R.id.image1);
            ImageView addView = (ImageView) holder.getView(R.id.addImg);
            imageView.setLayoutParams(itemLayoutParams);
            addView.setLayoutParams(itemLayoutParams);
            if (position == getCount() - 1) {
                imageView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + getItem(position), imageView, displayOptions);
            }
            return holder.getRootView();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }

}
