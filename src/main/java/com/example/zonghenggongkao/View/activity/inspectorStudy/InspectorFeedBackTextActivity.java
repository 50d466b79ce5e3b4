/*
 * Shows the server detail of one supervision task and, for an unmet subjective task, lets the user
 * add up to nine compressed images and submit them. initView reads the intent extras and wires the
 * local image grid, and initData then calls loadDetail and loadStatus. loadDetail fills every
 * section from one parsed Type2_2_KeyWordType2_4 and is called again from onStart, onResume and
 * after a successful submit. Submitting runs in a fixed order: submitAnswers uploads the files,
 * onUploaded gathers the returned URLs, and the Handler then runs uploadImages to post them.
 * selectedPaths, selectedNames and selectedLocalPaths are parallel lists that are always appended
 * together, so index i means the same image in each.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.FileUtils;
import com.example.zonghenggongkao.Utils.GlideImageEngine;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.ScreenUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.MyGridView;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.ViewHolder;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.BitmapListHolder;
import com.example.zonghenggongkao.View.activity.inspectorStudy.answer.UrlIndexHolder;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.InspectorInhanceAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.ObjectiveAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.TeacherAudioAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.TeacherImageAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.TeacherTxtAdapter;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.UserImageAdapter;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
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

/**
 * Serves as the click listener for the back, choose-image and submit buttons, which onClick tells
 * apart by view id. The other clickable views get their own anonymous listeners in loadDetail.
 */
public class InspectorFeedBackTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Block for the first (objective) question, made visible only when the launch type is 4.
     */
    private RelativeLayout firstLayout;
    /**
     * List of enhancement practices, shown only for type 4 when the detail has at least one entry.
     */
    private RecyclerView inhanceRecycler;
    private TextView firstText,firstTypeText,firstEssayText;
    /**
     * 头部标题
     */
    private TextView toolbarTitle;
    private ImageButton backButton;
    /**
     * 达标内容布局,定义达标内容TextView控件
     */
    private LinearLayout standardLayout;
    /**
     * contentText holds the standard content; the two tip texts head the objective list and the
     * subjective file section.
     */
    private TextView contentText,objectiveTipText,objectiveTipSText;

    /**
     * 定义不达标列表控件
     */
    private RecyclerView objectiveRecycler;

    /**
     * Subjective file section, shown only when the task carries a non-empty file URI.
     */
    private LinearLayout subjectivityLayout;
    /**
     * 定义不达标主观题布局控件
     */
    private TextView subjectivityText;

    /**
     * 定义查看按钮
     */
    private TextView lookButton;

    /**
     * Grids and lists for the user's submitted images and for the teacher's image, audio and text
     * replies, each given an adapter only when it has data.
     */
    private RecyclerView userImageRecycler, teacherReplyRecycler, audioRecycler, teacherTxtRecycler;
    /**
     * 定义标题TextView控件,网格控件,选择图片TextView控件,显示Tip的TextView控件,提交TextView控件
     */
    private TextView titleText;
    private MyGridView gridView;
    private TextView choiceButton;
    private TextView tipText;
    private TextView submitButton;

    /**
     * 定义我的答案TextView控件
     */
    private TextView myAnswerText;

    /**
     * 定义讲师回复TextView控件
     */
    private TextView teacherAnswerText;

    /**
     * 定义底部Msg文字显示控件
     */
    private TextView bottomMsgText;

    /**
     * context对象
     */
    private Context context = this;

    /**
     * Backed by selectedLocalPaths itself, so appending to that list and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private ImageGridAdapter imageAdapter;

    /**
     * 定义选择图片的路径,文件名和本地地址集合
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Kept index-aligned with selectedPaths; submitAnswers pairs name i with path i when it builds
     * each ImageInfo.
     */
    private List<String> selectedNames = new ArrayList<>();
    /**
     * Local files shown in the grid and decoded for the full-screen preview.
     */
    private List<String> selectedLocalPaths = new ArrayList<>();

    /**
     * 定义答案图片网络地址集合
     */
    private List<String> answerPaths = new ArrayList<>();
    /**
     * URL and index pairs parsed from a multi-file upload, sorted by index in uploadImages to
     * restore the chosen order.
     */
    private List<UrlIndexHolder> answerBeans = new ArrayList<>();

    /**
     * Decoded previews rebuilt on every grid tap and handed to ShowImageActivity through a sticky
     * EventBus event.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * 定义上传图片的最大数量
     */
    private int maxImageCount = 9;

    /**
     * 用户督导任务ID,任务提交ID，类型
     */
    private int userSuperId, supervisorTaskId, type;

    /**
     * Stays null until loadDetail finds teacher replies, at which point it is rebuilt together
     * with the image and audio lists.
     */
    List<String> teacherTextReplies = null;
    List<String> teacherImageReplies = null;
    List<String> teacherAudioPaths = null;
    /**
     * Holds one duration per entry in teacherAudioPaths, in the same order, with 0 used when the
     * length could not be read.
     */
    List<Integer> teacherAudioDurations = new ArrayList<>();
    /**
     * Null unless audio replies exist; onStop, onBackPressed and onDestroy check it before pausing
     * or stopping playback.
     */
    private TeacherAudioAdapter teacherAudioAdapter;

    /**
     * Read from the intent; when true, loadStatus returns without building the mark-read request.
     */
    private boolean isRead;

    /**
     * Binds every view from the layout set in initView, so it must run after setContentView. Only
     * the back, choose and submit views get this activity as their listener.
     */
    private void initViews() {

        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        toolbarTitle = (TextView) findViewById(R.id.tv_toptext);

        firstLayout = findViewById(R.id.lin_first);
        firstText = findViewById(R.id.tv_first);
        firstTypeText = findViewById(R.id.tv_first_type);
        firstEssayText = findViewById(R.id.tv_first_essay);

        standardLayout = findViewById(R.id.lin_dabiao);
        contentText = (TextView) findViewById(R.id.tv_content);

        objectiveTipText = findViewById(R.id.tv_objective_tip);
        objectiveRecycler = (RecyclerView) findViewById(R.id.rcv_objective);
        objectiveTipSText = findViewById(R.id.tv_objective_tip_s);

        subjectivityLayout = (LinearLayout) findViewById(R.id.rela_undabiao_subjectivity);
        subjectivityText = (TextView) findViewById(R.id.tv_subjectivity);
        lookButton = (TextView) findViewById(R.id.tv_look);

        userImageRecycler = (RecyclerView) findViewById(R.id.rcv_userimage);
        teacherReplyRecycler = (RecyclerView) findViewById(R.id.rcv_teacherreply);
        audioRecycler = (RecyclerView) findViewById(R.id.rcv_audio);
        teacherTxtRecycler = (RecyclerView) findViewById(R.id.rcv_teacher_txt);

        titleText =  findViewById(R.id.tv_title);
        gridView =  findViewById(R.id.gridview);
        choiceButton =  findViewById(R.id.tv_choice);
        choiceButton.setOnClickListener(this);
        tipText =  findViewById(R.id.tv_tishi);
        submitButton =  findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        myAnswerText = (TextView) findViewById(R.id.tv_myanswer);
        teacherAnswerText = (TextView) findViewById(R.id.tv_teacheranswer);

        bottomMsgText = (TextView) findViewById(R.id.tv_bottom_msg);

        inhanceRecycler = findViewById(R.id.rcv_inhance);

    }


    /**
     * Fetches the task detail with a GET to the URL chosen by type and configures the visible
     * sections from the parsed bean. Visibility is only ever switched on or set for the current
     * status, never reset first, so repeated calls can only add to what earlier calls showed.
     */
    private void loadDetail() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String data) {
                // A null response leaves the screen as it is.
                if (data == null) return;
                Type2_2_KeyWordType2_4 detail = JSON.parseObject(data, Type2_2_KeyWordType2_4.class);

                titleText.setText(detail.getTitle());
                // Only feedback details (type 4) show the first question and the enhancement
                // practices.
                if (type == 4){//由启动方传入的类型
                    firstLayout.setVisibility(View.VISIBLE);
                    //第一题显示
                    if (detail.getObjectivityQuestion() != null){
                        firstText.setText(detail.getObjectivityQuestion().getText());
                        // Status 1 and 2 label the button to answer and status 3 to view the
                        // report; any other status leaves the label unchanged.
                        int status = detail.getObjectivityQuestion().getStatus();
                        switch (status){
                            case 1:
                            case 2:
                                firstTypeText.setText("答题");
                                break;
                            case 3:
                                firstTypeText.setText("查看报告");
                                break;
                        }

                        firstTypeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status is read again when the button is tapped, from the
                                // same detail object captured at load time.
                                int status = detail.getObjectivityQuestion().getStatus();
                                switch (status){
                                    case 1:
                                    case 2:
                                        // When practiceId is 0, the question is opened with the
                                        // task id, type id and paper id under the "inspector"
                                        // type. Otherwise practiceId is passed as paperId under
                                        // the "paper" type.
                                        if (detail.getObjectivityQuestion().getPracticeId() == 0){
                                            Intent intent = new Intent(context, NewTopicActivity.class);
                                            intent.putExtra("superTaskId", detail.getObjectivityQuestion().getSupervisorTaskId());
                                            intent.putExtra("typeId", detail.getObjectivityQuestion().getType());
                                            intent.putExtra("type", "inspector");
                                            intent.putExtra("paperId", detail.getObjectivityQuestion().getPaperId());
                                            context.startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(context, NewTopicActivity.class);
                                            intent.putExtra("type", "paper");
                                            intent.putExtra("paperId", detail.getObjectivityQuestion().getPracticeId());
                                            context.startActivity(intent);
                                        }
                                        break;
                                    case 3:
                                        // A status of 3 opens the answer report for the practiceId
                                        // with an empty type string.
                                        Intent intent = new Intent(context, AnswerActivity.class);
                                        intent.putExtra("practiceId", detail.getObjectivityQuestion().getPracticeId());
                                        intent.putExtra("type", "");
                                        context.startActivity(intent);
                                        break;
                                }
                            }
                        });

                        // The essay button always opens the paper in "combo" mode with is_Checked
                        // set, whatever the status.
                        firstEssayText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewTopicActivity.class);
                                intent.putExtra("type", "combo");
                                intent.putExtra("is_Checked", true);
                                intent.putExtra("paperId", detail.getObjectivityQuestion().getPaperId());
                                context.startActivity(intent);
                            }
                        });
                    }
                    //强化练习
                    if (detail.getInhancePractice() != null && detail.getInhancePractice().size() != 0){
                        inhanceRecycler.setVisibility(View.VISIBLE);
                        inhanceRecycler.setLayoutManager(new LinearLayoutManager(context));
                        InspectorInhanceAdapter adapter = new InspectorInhanceAdapter(detail.getInhancePractice(),context);
                        inhanceRecycler.setAdapter(adapter);
                    }

                }
                // A met standard shows only the standard content; otherwise the unmet bean decides
                // between the subjective and the objective layout.
                if (detail.isStandard()) {
                    standardLayout.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("详情");
                    String content = detail.getStandardContent();
                    contentText.setText(content);
                } else {
                    Type2_2_KeyWordType2_4.UnSupervisorStandardBean beans = detail.getUnSupervisorStandard();
                    // Without an unmet-standard bean, nothing below the title is set up.
                    if (beans==null){
                        return;
                    }
                    //没达标时，1为主观题 2为客观题
                    if (beans.getType() == 1) {
                        toolbarTitle.setText("作答详情");
                        final Type2_2_KeyWordType2_4.UnSupervisorStandardBean.UserSupervisorSubjectiveBean entity = beans.getUserSupervisorSubjective();
                        // Stored so that the submit request in uploadImages can name the task this
                        // load belongs to.
                        supervisorTaskId = entity.getSupervisorTaskId();

                        // The file section and its view button appear only when a file URI is
                        // present.
                        if (!TextUtils.isEmpty(entity.getFileUri())) {
                            subjectivityLayout.setVisibility(View.VISIBLE);
                            objectiveTipSText.setVisibility(View.VISIBLE);
                            subjectivityText.setText(entity.getText());
                            lookButton.setVisibility(View.VISIBLE);
                            lookButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any URI containing ".pdf" opens the in-app PDF screen with
                                    // the entry text as its name. Every other URI is handed to the
                                    // system with ACTION_VIEW.
                                    if (entity.getFileUri().contains(".pdf")){
                                        Intent intent = new Intent(context,PDFActivity.class);
                                        intent.putExtra("Uri",entity.getFileUri());
                                        intent.putExtra("Name",entity.getText());
                                        startActivity(intent);
                                    }else {
                                        Uri uri = Uri.parse(entity.getFileUri());
                                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            subjectivityLayout.setVisibility(View.GONE);
                        }

                        // Status 1 exposes the submit and choose buttons. Status 2 hides every
                        // input and shows the bottom message, and status 3 hides the inputs
                        // without that message. Any other status changes nothing.
                        switch (entity.getStatus()) {
                            case 1: {
                                //待提交时
                                submitButton.setVisibility(View.VISIBLE);
                                choiceButton.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2: {
                                //已提交时
                                submitButton.setVisibility(View.GONE);
                                gridView.setVisibility(View.GONE);
                                choiceButton.setVisibility(View.GONE);
                                tipText.setVisibility(View.GONE);

                                bottomMsgText.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 3: {
                                //已批阅时
                                submitButton.setVisibility(View.GONE);
                                gridView.setVisibility(View.GONE);
                                choiceButton.setVisibility(View.GONE);
                                tipText.setVisibility(View.GONE);
                                break;
                            }
                        }

                        // The user's previously submitted images are shown three per row.
                        if (entity.getUserImages() != null && entity.getUserImages().size() > 0) {
                            myAnswerText.setVisibility(View.VISIBLE);
                            userImageRecycler.setVisibility(View.VISIBLE);
                            userImageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                            UserImageAdapter userImageAdapter = new UserImageAdapter(context, entity.getUserImages());
                            userImageRecycler.setAdapter(userImageAdapter);
                        }

                        if (entity.getTeacherReply() != null && entity.getTeacherReply().size() > 0) {
                            teacherAnswerText.setVisibility(View.VISIBLE);

                            // The lists are recreated on each load, so repeated calls to
                            // loadDetail do not pile up earlier replies.
                            teacherTextReplies = new ArrayList<>();
                            teacherImageReplies = new ArrayList<>();
                            teacherAudioPaths = new ArrayList<>();
                            teacherAudioDurations = new ArrayList<>();

                            // Reply type 1 is text, 2 is an image and 3 is audio; replies of any
                            // other type are dropped.
                            for (int i = 0; i < entity.getTeacherReply().size(); i++) {
                                //筛选出老师文字，图片，语音
                                if (entity.getTeacherReply().get(i).getType() == 1) {
                                    teacherTextReplies.add(entity.getTeacherReply().get(i).getRelateInfo());
                                } else if (entity.getTeacherReply().get(i).getType() == 2) {
                                    teacherImageReplies.add(entity.getTeacherReply().get(i).getRelateInfo());
                                } else if (entity.getTeacherReply().get(i).getType() == 3) {
                                    teacherAudioPaths.add(entity.getTeacherReply().get(i).getRelateInfo());
                                    // Each audio length comes from preparing a MediaPlayer on the
                                    // reply's source with prepare(), which blocks until it
                                    // finishes. If an IOException is thrown, duration stays 0, so
                                    // a value is still added and the two lists stay aligned.
                                    MediaPlayer mp = new MediaPlayer();
                                    int duration = 0;
                                    try {
                                        mp.setDataSource(entity.getTeacherReply().get(i).getRelateInfo());
                                        mp.prepare();
                                        duration = mp.getDuration();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    teacherAudioDurations.add(duration);
                                    mp.release();
                                }
                            }

                            if (teacherImageReplies.size() > 0) {
                                teacherReplyRecycler.setVisibility(View.VISIBLE);
                                teacherReplyRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                                TeacherImageAdapter teacherImageAdapter = new TeacherImageAdapter(context, teacherImageReplies);
                                teacherReplyRecycler.setAdapter(teacherImageAdapter);
                            }

                            if (teacherTextReplies.size() > 0) {
                                teacherTxtRecycler.setVisibility(View.VISIBLE);
                                teacherTxtRecycler.setLayoutManager(new LinearLayoutManager(context));
                                TeacherTxtAdapter teacherTxtAdapter = new TeacherTxtAdapter(context, teacherTextReplies);
                                teacherTxtRecycler.setAdapter(teacherTxtAdapter);
                            }

                            if (teacherAudioPaths.size() > 0) {
                                audioRecycler.setVisibility(View.VISIBLE);
                                audioRecycler.setLayoutManager(new LinearLayoutManager(context));
                                // Kept in a field so the lifecycle callbacks can pause or stop
                                // whatever is playing.
                                teacherAudioAdapter = new TeacherAudioAdapter(context, teacherAudioPaths, teacherAudioDurations);
                                audioRecycler.setAdapter(teacherAudioAdapter);
                            }
                        }
                    } else if (beans.getType() == 2) {//客观题作答
                        // Objective answers are listed one per row, and the adapter is set only
                        // when the list is non-null.
                        objectiveTipText.setVisibility(View.VISIBLE);
                        objectiveRecycler.setVisibility(View.VISIBLE);
                        toolbarTitle.setText("详情");

                        List<Type2_2_KeyWordType2_4.UnSupervisorStandardBean.ObjectivityQuestionBeanX> objectivityQuestion = beans.getObjectivityQuestion();

                        if (objectivityQuestion != null) {
                            objectiveTipText.setVisibility(View.VISIBLE);
                            objectiveRecycler.setVisibility(View.VISIBLE);
                            objectiveRecycler.setLayoutManager(new LinearLayoutManager(context));
                            ObjectiveAdapter objectiveAdapter = new ObjectiveAdapter(context, objectivityQuestion);
                            objectiveRecycler.setAdapter(objectiveAdapter);
                        }
                    }
                }
            }

            @Override
            public String getUrl() {
                // Type 2 asks for the standard detail and type 4 for the feedback detail, each
                // with userSuperId appended. Any other type yields an empty URL.
                if (type == 2)
                    return ApiUrls.SUPERVISOR_STANDARD_DETAIL + userSuperId;
                else if (type == 4)
                    return ApiUrls.SUPERVISOR_FEEDBACK_DETAIL + userSuperId;
                else
                    return "";
            }

            @Override
            protected String getBody() {
                // GET requests send no body.
                return null;
            }
        }.execute(context);
    }

    /**
     * Tells the server the feedback has been read, unless the launcher passed isRead as true. The
     * response is ignored.
     */
    private void loadStatus(int userSuperId) {
        if (isRead){
            return;
        }
        new NetRequest("get") {
            @Override
            protected void onSuccess(String data) {

            }

            @Override
            public String getUrl() {
                return ApiUrls.SUPERVISOR_MARK_READ + userSuperId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);

    }

    /**
     * No parameters are read here; the intent extras are read in initView instead.
     */
    @Override
    protected void initParams(Bundle savedInstanceState) {

    }

    /**
     * Phones are locked to portrait while tablets keep free rotation. The extras default to 0 and
     * false, and a type of 0 makes loadDetail use an empty URL.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (! DeviceUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inspector_feed_back_text);
        initViews();
        userSuperId = getIntent().getIntExtra("userSuperId", 0);
        type = getIntent().getIntExtra("type",0);
        isRead = getIntent().getBooleanExtra("isRead",false);

        // The adapter wraps the same list the camera and picker callbacks append to.
        imageAdapter = new ImageGridAdapter(context, selectedLocalPaths);
        gridView.setAdapter(imageAdapter);
        // Tapping a thumbnail decodes every selected file, not only the tapped one, so the preview
        // screen can page through all of them. The tapped position is passed as "id".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Cleared first so that bitmaps from an earlier tap are not sent again.
                bitmaps.clear();
                for (int i = 0; i < selectedLocalPaths.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedLocalPaths.get(i));
                    bitmaps.add(bitmap);
                }


                // A sticky post keeps the event available to ShowImageActivity even though it
                // registers only after being started.
                EventBus.getDefault().postSticky(new BitmapListHolder(bitmaps));

                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("id", position);
                startActivity(intent);

            }
        });
    }

    /**
     * Starts the first detail fetch and the mark-read call once the views and extras are ready.
     */
    @Override
    protected void initData() {
        loadDetail();
        loadStatus(userSuperId);
    }

    /**
     * Stops any teacher audio before closing, since finish alone leaves the adapter's playback to
     * onStop and onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (teacherAudioAdapter != null) {
            teacherAudioAdapter.stopPlayback();
        }
        finish();
    }

    /**
     * Back closes the screen, choose opens the camera or album sheet, and submit uploads the
     * selected images.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_choice: {
                // Bottom sheet offering camera, album and cancel.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
                TextView camera = (TextView) view.findViewById(R.id.btn_camera);
                TextView picture = (TextView) view.findViewById(R.id.btn_photo);
                TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
                //1.构建一个popupwindow的对象
                final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                //2.让popupWindow显示在指定的位置,parent:只要是在当前界面上的任何一个view对象即可
                View rootView = LayoutInflater.from(context).inflate(R.layout.activity_main, null);

                // A transparent background together with outside-touchable lets a tap outside the
                // sheet dismiss it, which then runs the dismiss listener.
                popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                //activity的背景---变暗
                final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // The window is dimmed to half opacity while the sheet is open; onDismiss restores
                // it to 1.
                layoutParams.alpha = 0.5f;
                getWindow().setAttributes(layoutParams);

                //监听事件
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //activity的背景---变亮
                        layoutParams.alpha = 1f;
                        applyWindowParams(layoutParams);
                    }
                });

                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera needs camera and storage permissions. If checkPermissions
                        // returns false, the handler returns early and the sheet stays open.
                        String [] ps = {Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        };
                        if (!PermissionUtils.checkPermissions (context,ps,1000))
                            return;
                        // The limit is exact equality with maxImageCount, checked against
                        // selectedPaths.
                        if (selectedPaths.size() == maxImageCount) {
                            ToastUtils.showWarning(context, "最多可以选择" + maxImageCount + "张图片");
                        } else {
                            openCamera();
                        }
                        popupWindow.dismiss();
                    }
                });

                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only read access is checked for the album, under request code 1001.
                        if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, 1001))
                            return;
                        if (selectedPaths.size() == maxImageCount) {
                            ToastUtils.showWarning(context, "最多可以选择" + maxImageCount + "张图片");
                        } else {
                            // The picker is allowed only the remaining slots; with 3 images
                            // already chosen, 9 - 3 = 6 more can be picked.
                            openPhotoPicker(maxImageCount - selectedPaths.size());
                        }
                        popupWindow.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                break;
            }
            case R.id.tv_submit: {
                // Submission proceeds only when ClickUtils.isValidClick returns true.
                if (ClickUtils.isValidClick()) {
                    // At least one image is required before anything is uploaded.
                    if (selectedPaths.size() == 0) {
                        ToastUtils.showWarning(this, "请至少选择一张图片！");
                    } else {
                        submitAnswers();
                    }
                }

            }
        }
    }

    /**
     * Reapplies the window attributes; the dismiss listener uses it to undo the dimming.
     */
    private void applyWindowParams(WindowManager.LayoutParams layoutParams) {
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds one ImageInfo per selected image, pairing selectedNames and selectedPaths by index,
     * and uploads them. The result comes back asynchronously in onUploaded.
     */
    private void submitAnswers() {

        List<ImageInfo> imageInfos = new ArrayList<>();

        for (int i = 0; i < selectedPaths.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImageName(selectedNames.get(i));
            imageInfo.setImageUrl(selectedPaths.get(i));
            imageInfos.add(imageInfo);
        }

        // "questionAnswer" is passed to FileUploader along with the files and the
        // ApiUrls.UPLOAD_IMAGE target.
        new FileUploader("questionAnswer") {
            @Override
            protected void onUploaded(List<String> urls) {

                // Cleared so that URLs from an earlier attempt are not mixed into this batch.
                answerPaths.clear();
                answerBeans.clear();

                // A single URL is stored as it is. When there are several, each string carries the
                // URL before its first ';', and its very last character is read as the image
                // index.
                if (urls.size() == 1) {
                    answerPaths.add(urls.get(0));
                    if (answerPaths.size() == selectedPaths.size()) {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    //分割字符串，区分url和图片编号 图片编号位于字符串最末尾
                    for (int i = 0; i < urls.size(); i++) {
                        UrlIndexHolder bean = new UrlIndexHolder();
                        String url = urls.get(i).substring(0, urls.get(i).indexOf(";"));
                        // Only the final character is parsed, so the index is read as a single
                        // digit; for example, a string ending in ";3" yields index 3.
                        String indexString = urls.get(i).substring(urls.get(i).length() - 1);
                        int index = Integer.parseInt(indexString);

                        bean.setUrl(url);
                        bean.setIndex(index);

                        answerPaths.add(url);
                        answerBeans.add(bean);

                        // The handler fires only when the number of collected URLs equals the
                        // number of selected images. If the upload returns fewer, nothing is
                        // submitted.
                        if (answerPaths.size() == selectedPaths.size()) {
                            handler.sendEmptyMessage(0);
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
                return ApiUrls.UPLOAD_IMAGE;
            }
        }.setContext(context);
    }


    /**
     * Created while the activity is being constructed, so it runs uploadImages on the main
     * thread's looper. The message code is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uploadImages();
        }
    };

    /**
     * 上传用户回复到服务器
     */
    private void uploadImages() {
        // With more than one URL, the beans are sorted by index and answerPaths is rebuilt in that
        // order. A single URL has no bean, so it is sent as is.
        if (answerPaths.size()>1){
            Collections.sort(answerBeans, new Comparator<UrlIndexHolder>() {
                @Override
                public int compare(UrlIndexHolder first, UrlIndexHolder second) {

                    // Subtracting the indices gives ascending order; the indices are single
                    // digits, so the subtraction cannot overflow.
                    return first.getIndex()-second.getIndex();
                }
            });
            answerPaths.clear();
            for (int i=0;i<answerBeans.size();i++){
                answerPaths.add(answerBeans.get(i).getUrl());
            }

        }
        // Posts the final URL list to SUBMIT_USER_IMAGES.
        new NetRequest("post") {
            @Override
            protected void onSuccess(String data) {
                // On success, the detail is reloaded and every selection and answer list is
                // cleared. On failure, only the server message is shown and the selection is kept
                // for another try.
                Common common = JSON.parseObject(data, Common.class);
                if (common.isSuccess()) {
                    ToastUtils.show(context, common.getMessage());
                    loadDetail();
                    selectedPaths.clear();
                    selectedNames.clear();
                    selectedLocalPaths.clear();
                    answerPaths.clear();
                    answerBeans.clear();

                } else {
                    ToastUtils.show(context, common.getMessage());
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_USER_IMAGES;
            }

            @Override
            protected String getBody() {
                // The JSON body carries the ordered URLs and the supervisorTaskId taken from the
                // last loadDetail.
                SubmitUserImagesBean imagesBean = new SubmitUserImagesBean();
                imagesBean.setImages(answerPaths);
                imagesBean.setSupervisorTaskId(supervisorTaskId);

                return JSON.toJSONString(imagesBean);
            }
        }.setContext(context);
    }

    /**
     * Opens the camera through EasyPhotos using the app's file-provider authority. Only the first
     * result is used, and it is compressed in place onto its own path.
     */
    private void openCamera() {
        EasyPhotos.createCamera(this, false)
                .setFileProviderAuthority("com.example.zonghenggongkao.fileprovider")
                .start(new SelectCallback() {
                    public void onCancel() {
                        LogUtils.log("EasyPhotoCamera", "-CameraCancel-");
                    }

                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        LogUtils.log("EasyPhotoCamera", resultPhotos.get(0).path + "--");
                        // The photo is added to all three lists together, and only when
                        // compression succeeds, which keeps them aligned.
                        if (FileUtils.compressImage (resultPhotos.get (0).path,resultPhotos.get (0).path)) {
                            selectedLocalPaths.add(resultPhotos.get(0).path);
                            selectedNames.add(resultPhotos.get(0).name);
                            selectedPaths.add(resultPhotos.get(0).path);
                            imageAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Opens the album with a selection cap of maxSelectPhotoCount and with the puzzle and clean
     * menus turned off.
     */
    private void openPhotoPicker(int maxSelectPhotoCount) {
        EasyPhotos.createAlbum(this, false, false, GlideImageEngine.getInstance())
                .setCount(maxSelectPhotoCount)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    public void onCancel() {
                        LogUtils.log("EasyPhotoPhoto", "-PhotoCancel-");
                    }

                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {

                        if (resultPhotos.size() != 0) {
                            for (int i = 0; i < resultPhotos.size(); i++) {
                                LogUtils.log("EasyPhotoPhoto", resultPhotos.get(i).path + "--" + resultPhotos.get(i).name);
                                // Each picked photo is compressed into MyApplication.filesPath
                                // under its original name, so two photos with the same name share
                                // one target file.
                                String path = MyApplication.filesPath + resultPhotos.get(i).name;
                                File image = new File(path);
                                // A missing target file is created first. An IOException here
                                // skips that photo without touching the lists.
                                if (!image.exists()) {

                                    try {
                                        image.createNewFile();
                                        // Only photos that compress successfully are added, with
                                        // the same path stored in both selectedPaths and
                                        // selectedLocalPaths.
                                        if (FileUtils.compressImage (resultPhotos.get (i).path,path)) {
                                            selectedNames.add(resultPhotos.get(i).name);
                                            selectedPaths.add(path);
                                            selectedLocalPaths.add(path);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (FileUtils.compressImage (resultPhotos.get (i).path,path)) {
                                        selectedNames.add(resultPhotos.get(i).name);
                                        selectedPaths.add(path);
                                        selectedLocalPaths.add(path);
                                    }
                                }
                            }
                            // The grid is refreshed once, after the whole batch has been added.
                            imageAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }


    /**
     * ArrayAdapter over the local image paths that sizes every cell as a square. The resource id 0
     * passed to super is never used, because getView inflates its own layout.
     */
    class ImageGridAdapter extends ArrayAdapter<String> {

        private final RelativeLayout.LayoutParams itemLayoutParams;//设置图片View高宽的关键

        public ImageGridAdapter(Context context, List<String> datas) {
            super(context,0, datas);
            // Cell side is (screenWidth - 5 * text_size) / 4. For example, a 1080 px screen with a
            // 14 px text_size gives (1080 - 14 - 56) / 4 = 252 px.
            int space = ScreenUtils.getScreenWidth(getContext());
            int textSize = (int) context.getResources().getDimension(R.dimen.text_size);
            int viewWidth = (space - textSize - textSize * 4) / 4;//根据屏幕宽度计算每行4个
            itemLayoutParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);//设置view的高宽
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder.get is given convertView, so recycled rows can be reused rather than
            // inflated again.
            ViewHolder viewHolder = ViewHolder.get(getContext(), convertView, parent, R.layout.gridview_item_card_layout, position);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.image1);
            imageView.setLayoutParams(itemLayoutParams);
            String url = getItem(position);
            String imageUrl = "file://" + url;
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
            return viewHolder.getRootView();
        }

        /**
         * Only delegates to the parent implementation.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }


    /**
     * Pauses teacher audio when the screen stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (teacherAudioAdapter != null) {
            teacherAudioAdapter.pausePlayback();
        }
    }


    /**
     * Re-fetches the detail each time the screen resumes, for example after returning from a
     * question or report screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();

    }

    /**
     * Also re-fetches the detail. Coming back from a stopped state runs both onStart and onResume,
     * so two requests are issued.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadDetail();
    }

    /**
     * Stops teacher audio once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (teacherAudioAdapter != null) {
            teacherAudioAdapter.stopPlayback();
        }
    }
}
