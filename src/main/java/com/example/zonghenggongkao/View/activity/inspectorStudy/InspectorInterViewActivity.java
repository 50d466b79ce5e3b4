/*
 * Fetches one supervised interview question by id and builds its screen in a single pass when the
 * server reply arrives. loadInspectorDetail parses the reply into the question bean and fills the
 * stem, material and analysis WebViews through loadHtmlContent. It then picks the status panel
 * from the numeric status. Three audio tracks (question, student reply, tutor review) share one
 * pattern: a prepare method builds a MediaPlayer, a play method starts it and schedules a
 * one-second TimerTask on the shared Timer, and a Handler moves the position onto the seek bar.
 * onClick keeps the tracks exclusive, onPause stops them, and onDestroy releases them on the Timer
 * thread.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorDetailBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.View.activity.RecordActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the click listener itself, so the single onClick below handles every tap registered
 * in initViews.
 */
public class InspectorInterViewActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;

    /**
     * Read from the launching intent in setupContent and appended to the detail URL in getUrl;
     * when the extra is absent it falls back to 1.
     */
    private int superFaceQuestionId;
    /**
     * Copy of the server status from the last load, kept so onClick can allow recording only while
     * it is 1.
     */
    private int status;//状态
    /**
     * Parsed detail from the last successful load; null until onSuccess first runs, and replaced
     * on every reload triggered by onRestart.
     */
    private InspectorDetailBean.SupervisorFaceQuestionsBean question;

    /**
     * One Timer thread runs the progress tasks of all three players and, in onDestroy, the final
     * release task. A Timer executes its tasks one at a time, so the release never overlaps a
     * progress poll.
     */
    private Timer timer = new Timer();
    private MediaPlayer topicPlayer;
    /**
     * The playing flags record what the user asked for and drive the play/pause icons. A flag can
     * be true before its player is prepared, in which case onPrepared starts playback. The
     * prepared flags turn true only in onPrepared and gate every call to start.
     */
    private boolean topicPlaying = false;
    private boolean topicPrepared = false;
    /**
     * Current progress task for the question audio, kept so playTopic can cancel it before
     * scheduling a new one and leave at most one poller per player.
     */
    private TimerTask topicTask;
    private MediaPlayer answerPlayer;
    private boolean answerPlaying = false;
    private boolean answerPrepared = false;
    private TimerTask answerTask;
    private MediaPlayer teacherPlayer;
    private boolean teacherPlaying = false;
    private boolean teacherPrepared = false;
    private TimerTask teacherTask;

    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout titleBarLayout;//标题栏布局

    private LinearLayout scrollLayout;


    private WebView topicWebView;//题干
    private WebView materialsWebView;//材料
    private RelativeLayout materialsLayout;//材料布局
    private RelativeLayout interviewVoiceLayout;//题目语音布局
    private RelativeLayout topicMp3Layout;//题目音频布局
    private ImageView startTopicIcon;
    private ImageView pauseTopicIcon;
    private SeekBar topicSeekBar;
    private TextView topicStartTime;
    private TextView topicEndTime;


    private RelativeLayout answerStateLayout;//答案状态布局
    private LinearLayout statusLayout;//状态布局
    private TextView answerStateText;//答案状态
    private TextView msgText;//提示
    private ImageView waitingIcon;//等待图标
    private TextView answerTimeText;//答案时间
    private RelativeLayout stuVoiceLayout;//学生语音布局
    private RelativeLayout answerMp3Layout;//答案音频布局
    private ImageView startAnswerIcon;
    private ImageView pauseAnswerIcon;
    private SeekBar answerSeekBar;
    private TextView answerStartTime;
    private TextView answerEndTime;

    private RelativeLayout teacherLayout;//导师点评布局
    private RelativeLayout teacherVoiceLayout;//导师点评语音布局
    private RelativeLayout teacherMp3Layout;//导师点评音频布局
    private ImageView startTeacherIcon;
    private ImageView pauseTeacherIcon;
    private SeekBar teacherSeekBar;
    private TextView teacherStartTime;
    private TextView teacherEndTime;
    private TextView interviewRemarkText;//备注
    private TextView interviewReferenceText;//参考答案

    private RelativeLayout answerCaseLayout;//答案讲析
    private ImageView confidenceStar1;//自信度
    private ImageView confidenceStar2;
    private ImageView confidenceStar3;
    private ImageView confidenceStar4;
    private ImageView confidenceStar5;
    private ImageView speechRateFastIcon;//语速
    private ImageView speechRateNormalIcon;
    private ImageView speechRateSlowIcon;
    private ImageView petSometimesIcon;
    private ImageView petLessIcon;
    private ImageView petMoreIcon;
    private ImageView logicYesIcon;
    private ImageView logicNoIcon;

    private RelativeLayout analysisLayout;//答案解析
    private TextView analysisText;
    private WebView analysisWebView;
    private TextView exampleText;
    private WebView exampleWebView;
    private TextView pointText;
    private TextView pointStrText;//考点

    /**
     * Creates the question player only on the first call. Later calls, such as a reload from
     * onRestart, keep the existing player and its original source and only reinstall the
     * completion listener. Preparation is asynchronous and finishes in onPrepared.
     */
    private void prepareTopicAudio(String uri) {
        if (topicPlayer == null) {
            topicPlayer = new MediaPlayer();
            // 设置播放的音频流类型为音乐
            topicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                topicPlayer.setDataSource(uri);
                topicPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // If setDataSource or prepareAsync throws IOException, the player is released, the
                // field is reset to null, and the whole question-audio row is hidden so its
                // controls are out of reach.
                topicPlayer.release();
                topicPlayer = null;
                interviewVoiceLayout.setVisibility(View.GONE);
                return;
            }

            // 设置异步加载音频的监听
            topicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is in milliseconds and becomes the seek bar maximum, so
                    // progress, seekTo and getCurrentPosition all share one unit. For a 95,000 ms
                    // clip, the end label reads 01:35 and the bar spans 0 to 95000.
                    int duration = mp.getDuration();
                    topicEndTime.setText(formatTime(duration));
                    topicSeekBar.setMax(duration);
                    topicPrepared = true;
                    // A tap that arrived before preparation finished only set topicPlaying; this
                    // is where that pending request actually starts playback.
                    if (topicPlaying) {
                        playTopic();
                    }
                }
            });
        }
        // On natural end, this clears the flag and resets the icons and position display to zero,
        // so the next tap starts the clip from the beginning. It sits outside the null check, so
        // every call installs it.
        topicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                topicPlaying = false;
                startTopicIcon.setVisibility(View.VISIBLE);
                pauseTopicIcon.setVisibility(View.GONE);
                topicStartTime.setText("00:00");
                topicSeekBar.setProgress(0);
            }
        });
    }

    /**
     * Created with the looper of the thread that constructs the activity, the main thread, so
     * positions posted from the Timer thread can update views. msg.what carries the position in
     * milliseconds.
     */
    private Handler topicProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            topicSeekBar.setProgress(msg.what);
            topicStartTime.setText(formatTime(msg.what));
        }
    };

    /**
     * Does nothing until onPrepared has set topicPrepared, so an early call is harmless. Otherwise
     * it starts or resumes the player and replaces the progress task.
     */
    public void playTopic() {
        if (!topicPrepared) {
            return;
        }
        topicPlayer.start();
        // A TimerTask instance cannot be scheduled twice, so the old task is cancelled and a fresh
        // one is built. Without the cancel, each resume would add another poller posting duplicate
        // updates.
        if (topicTask != null) {
            topicTask.cancel();
        }
        topicTask = new TimerTask() {
            public void run() {
                // Reads the field into a local once, because onDestroy nulls the field from the
                // main thread; a null means teardown has begun and the tick is skipped.
                MediaPlayer player = topicPlayer;
                if (player == null) {
                    return;
                }
                // Skips the update while the user holds the seek bar, so the thumb does not jump
                // back under the finger during a drag.
                if (player.isPlaying() && topicSeekBar.isPressed() == false) {
                    topicProgressHandler.sendEmptyMessage(player.getCurrentPosition());
                }
            }
        };
        // A delay of 0 and a period of 1000 ms post the first position at once and then one per
        // second while playing.
        timer.schedule(topicTask, 0, 1000);
    }

    /**
     * Seeks only on user-driven changes. The handler's own setProgress calls arrive with fromUser
     * false, so a tick that sets progress to 5000 never triggers a seekTo back to 5000.
     */
    public class TopicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser == true) {
                topicPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }
    }

    /**
     * Same lifecycle as prepareTopicAudio, but for the student's recorded reply; a failed source
     * hides the student voice row instead. It is called after the status switch whenever the reply
     * URI is non-blank, whatever the status.
     */
    private void prepareAnswerAudio(String uri) {
        if (answerPlayer == null) {
            answerPlayer = new MediaPlayer();
            // 设置播放的音频流类型为音乐
            answerPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                answerPlayer.setDataSource(uri);
                answerPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                answerPlayer.release();
                answerPlayer = null;
                stuVoiceLayout.setVisibility(View.GONE);
                return;
            }

            // 设置异步加载音频的监听
            answerPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int duration = mp.getDuration();
                    answerEndTime.setText(formatTime(duration));
                    answerSeekBar.setMax(duration);
                    answerPrepared = true;
                    if (answerPlaying) {
                        playAnswer();
                    }
                }
            });
        }
        answerPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                answerPlaying = false;
                startAnswerIcon.setVisibility(View.VISIBLE);
                pauseAnswerIcon.setVisibility(View.GONE);
                answerStartTime.setText("00:00");
                answerSeekBar.setProgress(0);
            }
        });
    }

    /**
     * Main-thread sink for the reply player's position ticks, in milliseconds.
     */
    private Handler answerProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            answerSeekBar.setProgress(msg.what);
            answerStartTime.setText(formatTime(msg.what));
        }
    };

    /**
     * Mirrors playTopic for the reply player: it waits for answerPrepared, then starts playback
     * and replaces answerTask with a new one-second poller.
     */
    public void playAnswer() {
        if (!answerPrepared) {
            return;
        }
        answerPlayer.start();
        if (answerTask != null) {
            answerTask.cancel();
        }
        answerTask = new TimerTask() {
            public void run() {
                MediaPlayer player = answerPlayer;
                if (player == null) {
                    return;
                }
                if (player.isPlaying() && answerSeekBar.isPressed() == false) {
                    answerProgressHandler.sendEmptyMessage(player.getCurrentPosition());
                }
            }
        };
        // Same schedule as the question track: the first tick is immediate, then one every 1000
        // ms.
        timer.schedule(answerTask, 0, 1000);
    }

    /**
     * Mirrors TopicSeekBarListener for the reply track, so only user drags cause a seek.
     */
    public class AnswerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser == true) {
                answerPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }
    }

    /**
     * Same lifecycle for the tutor review audio. Only the status 3 branches of loadInspectorDetail
     * call it, and a failed source hides the tutor voice row.
     */
    private void prepareTeacherAudio(String uri) {
        if (teacherPlayer == null) {
            teacherPlayer = new MediaPlayer();
            // 设置播放的音频流类型为音乐
            teacherPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                teacherPlayer.setDataSource(uri);
                teacherPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                teacherPlayer.release();
                teacherPlayer = null;
                teacherVoiceLayout.setVisibility(View.GONE);
                return;
            }

            // 设置异步加载音频的监听
            teacherPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int duration = mp.getDuration();
                    teacherEndTime.setText(formatTime(duration));
                    teacherSeekBar.setMax(duration);
                    teacherPrepared = true;
                    if (teacherPlaying) {
                        playTeacher();
                    }
                }
            });
        }
        teacherPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                teacherPlaying = false;
                startTeacherIcon.setVisibility(View.VISIBLE);
                pauseTeacherIcon.setVisibility(View.GONE);
                teacherStartTime.setText("00:00");
                teacherSeekBar.setProgress(0);
            }
        });
    }

    /**
     * Main-thread sink for the tutor player's position ticks, in milliseconds.
     */
    private Handler teacherProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            teacherSeekBar.setProgress(msg.what);
            teacherStartTime.setText(formatTime(msg.what));
        }
    };

    /**
     * Mirrors playTopic for the tutor player, gated on teacherPrepared.
     */
    public void playTeacher() {
        if (!teacherPrepared) {
            return;
        }
        teacherPlayer.start();
        if (teacherTask != null) {
            teacherTask.cancel();
        }
        teacherTask = new TimerTask() {
            public void run() {
                MediaPlayer player = teacherPlayer;
                if (player == null) {
                    return;
                }
                if (player.isPlaying() && teacherSeekBar.isPressed() == false) {
                    teacherProgressHandler.sendEmptyMessage(player.getCurrentPosition());
                }
            }
        };
        // The first tick is immediate, then one every 1000 ms, polling the tutor player.
        timer.schedule(teacherTask, 0, 1000);
    }

    /**
     * Mirrors TopicSeekBarListener for the tutor track: programmatic progress updates never seek.
     */
    public class TeacherSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser == true) {
                teacherPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }
    }

    /**
     * Renders an HTML fragment into the given WebView. A null fragment leaves the view untouched,
     * but an empty string is still loaded. The fragment loads as UTF-8 text/html with no base URL,
     * laid out in a single column at default font size 16 with zoom disabled. JavaScript is
     * enabled because onPageFinished injects a script through a javascript: URL.
     */
    private void loadHtmlContent(final WebView webView, String interViewContent) {
        if (interViewContent == null) {
            return;
        }
        Log.e("InterViewContent", interViewContent);

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        String data = interViewContent;


        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);


        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFontSize(16);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        //是否阻塞用网络加载图片  false不阻塞
        webView.getSettings().setBlockNetworkImage(false);
        // Installed on every call, replacing any earlier client on that WebView, so the image
        // script runs after each page finish, including reloads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webView  == null){
                    return;
                }
                // Caps every img at 100% width with auto height, so wide images shrink to the
                // column instead of overflowing it.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");


            }
        });

    }

    /**
     * This overload does nothing; the no-argument loadData below issues the request.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }


    /**
     * Binds every view field from activity_inspector_inter_view. It registers this activity as
     * click listener on the back button, the status panel and the three audio rows. It must run
     * after setContentView and before anything reads these fields.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_titlebar);

        //可滚动的区域
        scrollLayout = (LinearLayout) findViewById(R.id.linear_scroll);

        //题目
        topicWebView = (WebView) findViewById(R.id.web_topic);
        //材料
        materialsWebView = (WebView) findViewById(R.id.web_materials);
        materialsLayout = (RelativeLayout) findViewById(R.id.rela_materials);
        interviewVoiceLayout = (RelativeLayout) findViewById(R.id.rela_interview_voice);
        topicMp3Layout = (RelativeLayout) findViewById(R.id.rela_mp3_topic);
        topicMp3Layout.setOnClickListener(this);
        startTopicIcon = (ImageView) findViewById(R.id.iv_start_topic);
        pauseTopicIcon = (ImageView) findViewById(R.id.iv_pause_topic);
        topicSeekBar = (SeekBar) findViewById(R.id.seekbar_topic);
        topicStartTime = (TextView) findViewById(R.id.tv_start_time_topic);
        topicEndTime = (TextView) findViewById(R.id.tv_end_time_topic);

        answerStateLayout = (RelativeLayout) findViewById(R.id.rela_stu_answer);
        statusLayout = (LinearLayout) findViewById(R.id.linear_status);
        statusLayout.setOnClickListener(this);
        answerStateText = (TextView) findViewById(R.id.tv_answer_state);
        msgText = (TextView) findViewById(R.id.tv_msg);
        waitingIcon = (ImageView) findViewById(R.id.iv_dengdai);
        answerTimeText = (TextView) findViewById(R.id.tv_answer_time);
        stuVoiceLayout = (RelativeLayout) findViewById(R.id.rela_stu_voice);
        answerMp3Layout = (RelativeLayout) findViewById(R.id.rela_mp3_answer);
        answerMp3Layout.setOnClickListener(this);
        startAnswerIcon = (ImageView) findViewById(R.id.iv_start_answer);
        pauseAnswerIcon = (ImageView) findViewById(R.id.iv_pause_answer);
        answerSeekBar = (SeekBar) findViewById(R.id.seekbar_answer);
        answerStartTime = (TextView) findViewById(R.id.tv_start_time_answer);
        answerEndTime = (TextView) findViewById(R.id.tv_end_time_answer);

        teacherLayout = (RelativeLayout) findViewById(R.id.rela_teacher);
        teacherVoiceLayout = (RelativeLayout) findViewById(R.id.rela_teacher_voice);
        teacherMp3Layout = (RelativeLayout) findViewById(R.id.rela_mp3_teacher);
        teacherMp3Layout.setOnClickListener(this);
        startTeacherIcon = (ImageView) findViewById(R.id.iv_start_teacher);
        pauseTeacherIcon = (ImageView) findViewById(R.id.iv_pause_teacher);
        teacherSeekBar = (SeekBar) findViewById(R.id.seekbar_teacher);
        teacherStartTime = (TextView) findViewById(R.id.tv_start_time_teacher);
        teacherEndTime = (TextView) findViewById(R.id.tv_end_time_teacher);
        interviewRemarkText = (TextView) findViewById(R.id.tv_interview_remaerk);
        interviewReferenceText = (TextView) findViewById(R.id.tv_interview_reference);

        answerCaseLayout = (RelativeLayout) findViewById(R.id.rela_answer_case);
        confidenceStar1 = (ImageView) findViewById(R.id.iv_confidence_1);
        confidenceStar2 = (ImageView) findViewById(R.id.iv_confidence_2);
        confidenceStar3 = (ImageView) findViewById(R.id.iv_confidence_3);
        confidenceStar4 = (ImageView) findViewById(R.id.iv_confidence_4);
        confidenceStar5 = (ImageView) findViewById(R.id.iv_confidence_5);
        speechRateFastIcon = (ImageView) findViewById(R.id.iv_speechrate_fast);
        speechRateNormalIcon = (ImageView) findViewById(R.id.iv_speechrate_center);
        speechRateSlowIcon = (ImageView) findViewById(R.id.iv_speechrate_slow);
        petSometimesIcon = (ImageView) findViewById(R.id.iv_pet_sometime);
        petLessIcon = (ImageView) findViewById(R.id.iv_pet_less);
        petMoreIcon = (ImageView) findViewById(R.id.iv_pet_more);
        logicYesIcon = (ImageView) findViewById(R.id.iv_logic_yes);
        logicNoIcon = (ImageView) findViewById(R.id.iv_logic_no);

        analysisLayout = (RelativeLayout) findViewById(R.id.rela_analysis);
        analysisText = (TextView) findViewById(R.id.tv_analysis);
        analysisWebView = (WebView) findViewById(R.id.web_analysis);
        exampleText = (TextView) findViewById(R.id.tv_example);
        exampleWebView = (WebView) findViewById(R.id.web_example);
        pointText = (TextView) findViewById(R.id.tv_point);
        pointStrText = (TextView) findViewById(R.id.tv_point_str);


    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        //按照不同手机来调节屏幕方向
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inspector_inter_view);
        // The seek bar listeners are attached only after initViews, because they read the bound
        // fields.
        initViews();
        // superFaceQuestionId must be set before loadInspectorDetail builds its URL from it.
        superFaceQuestionId = getIntent().getIntExtra("superFaceQuestionId", 1);
        topicSeekBar.setOnSeekBarChangeListener(new TopicSeekBarListener());
        answerSeekBar.setOnSeekBarChangeListener(new AnswerSeekBarListener());
        teacherSeekBar.setOnSeekBarChangeListener(new TeacherSeekBarListener());
    }

    @Override
    protected void loadData() {
        //请求接口获取内容
        loadInspectorDetail();
    }

    //时长格式化
    private String formatTime(int lengrh) {
        // Converts milliseconds to mm:ss using whole seconds and drops the remainder: 125,999 ms
        // gives 125 s, shown as 02:05. Minutes are padded to at least two digits but not capped,
        // so 6,000,000 ms reads 100:00.
        int seconds = lengrh / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }


    private void loadInspectorDetail() {
        // Issues a GET to interviewDetailUrl with the id appended, and builds the screen from the
        // reply in onSuccess. Nothing resets the views first, so a reload from onRestart applies
        // the new response on top of whatever the previous one showed.
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String responseBodyData) {
                // A null body leaves the screen as it was, and the scroll area stays hidden unless
                // an earlier load revealed it.
                if (responseBodyData == null) {
                    return;
                }
                scrollLayout.setVisibility(View.VISIBLE);
                question = JSON.parseObject(responseBodyData, InspectorDetailBean.SupervisorFaceQuestionsBean.class);

                titleText.setText(question.getQuestionSimple().getName());
                // 布局逻辑

                // 材料
                if (question.getQuestionSimple().getMaterial() != null && !question.getQuestionSimple().getMaterial().equals("")) {
                    // Reached only for non-null, non-empty material. The stem below is loaded
                    // unconditionally and relies on loadHtmlContent to ignore null.
                    materialsLayout.setVisibility(View.VISIBLE);
                    loadHtmlContent(materialsWebView, question.getQuestionSimple().getMaterial());
                }
                // 题干
                loadHtmlContent(topicWebView, question.getQuestionSimple().getStem());
                // 语音
                if (question.getQuestionSimple().getAudioUri() != null && !question.getQuestionSimple().getAudioUri().replace(" ", "").equals("")) {
                    // Reached only when the URI contains a character other than a space, so a URI
                    // made only of spaces keeps the voice row hidden.
                    interviewVoiceLayout.setVisibility(View.VISIBLE);
                    prepareTopicAudio(question.getQuestionSimple().getAudioUri());
                }
                // 状态   1 待回答 2加载中  3已回答
                status = question.getStatus();
                Log.e("InspectorInterView", status + "--");
                // For 1, isLastAnswer chooses between the recording prompt and the closed panel
                // with analysis. For 2, the waiting icon shows. For 3, the branch splits on
                // whether a student reply file exists. Any other value hides the status panel.
                switch (status) {
                    case 1:
                        if (question.isLastAnswer()) {
                            // With isLastAnswer true, the panel invites a recording and shows
                            // getLastAnswerTimeText. This combination is the only one onClick
                            // turns into a RecordActivity launch.
                            statusLayout.setBackgroundResource(R.drawable.inspector_inerview_state_back_1);
                            answerStateText.setText(R.string.voice_file);
                            answerTimeText.setVisibility(View.VISIBLE);
                            msgText.setVisibility(View.VISIBLE);
                            answerTimeText.setText(question.getLastAnswerTimeText());
                        } else {
                            statusLayout.setVisibility(View.VISIBLE);
                            statusLayout.setBackgroundResource(R.drawable.inspector_inerview_state_back_3);
                            answerStateText.setText(R.string.voice_past);
                            answerTimeText.setVisibility(View.GONE);
                            msgText.setVisibility(View.GONE);

                            // Otherwise the panel takes the closed style and the analysis section
                            // opens. Analysis and example each show only when non-empty, with
                            // empty "<p><br/></p>" paragraphs removed first so blank lines do not
                            // pad the WebViews.
                            analysisLayout.setVisibility(View.VISIBLE);
                            if (question.getQuestionSimple().getAnalysis() != null && !question.getQuestionSimple().getAnalysis().equals("")) {
                                analysisWebView.setVisibility(View.VISIBLE);
                                analysisText.setVisibility(View.VISIBLE);
                                loadHtmlContent(analysisWebView, question.getQuestionSimple().getAnalysis().replace("<p><br/></p>", ""));
                            }
                            if (question.getQuestionSimple().getExample() != null && !question.getQuestionSimple().getExample().equals("")) {
                                exampleWebView.setVisibility(View.VISIBLE);
                                exampleText.setVisibility(View.VISIBLE);
                                loadHtmlContent(exampleWebView, question.getQuestionSimple().getExample().replace("<p><br/></p>", ""));
                            }
                        }
                        break;
                    case 2:
                        // Status 2 shows only the waiting state, with the time and message lines
                        // hidden and no analysis or review.
                        statusLayout.setBackgroundResource(R.drawable.inspector_inerview_state_back_2);
                        waitingIcon.setVisibility(View.VISIBLE);
                        answerStateText.setText(R.string.voice_loading);
                        answerTimeText.setVisibility(View.GONE);
                        msgText.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (question.getUserReplyFileUri() != null && !question.getUserReplyFileUri().replace(" ", "").equals("")) {
                            // A reply file under status 3 replaces the status panel with the
                            // evaluation block of stars and check marks.
                            answerCaseLayout.setVisibility(View.VISIBLE);
                            statusLayout.setVisibility(View.GONE);
                            answerTimeText.setVisibility(View.GONE);
                            msgText.setVisibility(View.GONE);
                            // Confidence lights that many stars from the left, so 3 fills stars
                            // one to three. Values outside 1 to 5 leave every star as laid out.
                            if (question.getInterviewAnswer().getConfidence() == 1) {//自信度
                                confidenceStar1.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                            } else if (question.getInterviewAnswer().getConfidence() == 2) {
                                confidenceStar1.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar2.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                            } else if (question.getInterviewAnswer().getConfidence() == 3) {
                                confidenceStar1.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar2.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar3.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                            } else if (question.getInterviewAnswer().getConfidence() == 4) {
                                confidenceStar1.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar2.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar3.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar4.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                            } else if (question.getInterviewAnswer().getConfidence() == 5) {
                                confidenceStar1.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar2.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar3.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar4.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                                confidenceStar5.setImageDrawable(getResources().getDrawable(R.drawable.icon_five_star_checked));
                            }
                            // Speech rate 0, 1 and 2 check the slow, normal and fast icons. Pet
                            // phrase uses the same numbering for the sometimes, less and more
                            // icons. Logic 0 checks no and 1 checks yes. Any other value checks
                            // nothing in that row.
                            if (question.getInterviewAnswer().getSpeechRate() == 0) {//语速
                                speechRateSlowIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            } else if (question.getInterviewAnswer().getSpeechRate() == 1) {
                                speechRateNormalIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            } else if (question.getInterviewAnswer().getSpeechRate() == 2) {
                                speechRateFastIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            }
                            if (question.getInterviewAnswer().getPetPhrase() == 0) {//口头禅
                                petSometimesIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            } else if (question.getInterviewAnswer().getPetPhrase() == 1) {
                                petLessIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            } else if (question.getInterviewAnswer().getPetPhrase() == 2) {
                                petMoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            }
                            if (question.getInterviewAnswer().getLogic() == 0) {//逻辑
                                logicNoIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            } else if (question.getInterviewAnswer().getLogic() == 1) {
                                logicYesIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_checked));
                            }
                            // A non-blank tutor URL opens the review block with its voice row and
                            // prepares the tutor player. Without one, the review block still
                            // opens. In both paths the remark text appears only when
                            // getTeacherAnswer is non-empty.
                            if (question.getTeacherAnswerUrl() != null && !question.getTeacherAnswerUrl().replace(" ", "").equals("")) {
                                teacherLayout.setVisibility(View.VISIBLE);
                                teacherVoiceLayout.setVisibility(View.VISIBLE);
                                prepareTeacherAudio(question.getTeacherAnswerUrl());
                                if (question.getTeacherAnswer() != null && !question.getTeacherAnswer().equals("")) {
                                    interviewRemarkText.setVisibility(View.VISIBLE);
                                    interviewRemarkText.setText(question.getTeacherAnswer());
                                }
                            } else {
                                // 显示备注
                                teacherLayout.setVisibility(View.VISIBLE);
                                if (question.getTeacherAnswer() != null && !question.getTeacherAnswer().equals("")) {
                                    interviewRemarkText.setVisibility(View.VISIBLE);
                                    interviewRemarkText.setText(question.getTeacherAnswer());
                                }
                            }
                        } else {
                            // Status 3 without a reply file falls back to the same closed panel as
                            // status 1 without a pending answer, but shows the tutor review
                            // instead of the analysis section.
                            statusLayout.setVisibility(View.VISIBLE);
                            statusLayout.setBackgroundResource(R.drawable.inspector_inerview_state_back_3);
                            answerStateText.setText(R.string.voice_past);
                            answerTimeText.setVisibility(View.GONE);
                            msgText.setVisibility(View.GONE);

                            if (question.getTeacherAnswerUrl() != null && !question.getTeacherAnswerUrl().replace(" ", "").equals("")) {
                                teacherLayout.setVisibility(View.VISIBLE);
                                teacherVoiceLayout.setVisibility(View.VISIBLE);
                                prepareTeacherAudio(question.getTeacherAnswerUrl());
                                if (question.getTeacherAnswer() != null && !question.getTeacherAnswer().equals("")) {
                                    interviewRemarkText.setVisibility(View.VISIBLE);
                                    interviewRemarkText.setText(question.getTeacherAnswer());
                                }
                            } else {
                                // 显示备注
                                teacherLayout.setVisibility(View.VISIBLE);
                                if (question.getTeacherAnswer() != null && !question.getTeacherAnswer().equals("")) {
                                    interviewRemarkText.setVisibility(View.VISIBLE);
                                    interviewRemarkText.setText(question.getTeacherAnswer());
                                }
                            }
                        }
                        break;
                    default:
                        // Unrecognised statuses hide the status panel and show no evaluation or
                        // review.
                        statusLayout.setVisibility(View.GONE);
                        break;
                }
                // Runs after the switch for every status, so a reply recording is playable
                // whenever the server sends a non-blank URI.
                if (question.getUserReplyFileUri() != null && !question.getUserReplyFileUri().replace(" ", "").equals("")) {
                    stuVoiceLayout.setVisibility(View.VISIBLE);
                    prepareAnswerAudio(question.getUserReplyFileUri());
                }

            }

            @Override
            public String getUrl() {
                // The id is concatenated directly onto the endpoint, with no separator added here.
                return ApiUrls.interviewDetailUrl + superFaceQuestionId;
            }

            @Override
            protected String getRequestBody() {
                // No body is sent with the "get" request.
                return null;
            }
        }.execute(this);
    }


    @Override
    public void onClick(View v) {
        // Handles taps from the five views registered in initViews.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_status:
                // 动态权限
                String[] permissions = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // Request code 101 tags this runtime permission request. The tap goes no further
                // unless checkPermissions returns true for recording and both storage permissions.
                boolean hasPermissionDone = PermissionUtils.checkPermissions(context, permissions, 101);
                if (!hasPermissionDone){
                    return;
                }
                // Recording opens only for a pending question whose isLastAnswer is true.
                // RecordActivity receives the fixed type tag and the supervisor face question id.
                if (question.isLastAnswer() && status == 1) {
                    Intent intent = new Intent(context, RecordActivity.class);
                    intent.putExtra("type", "InspectorInterView");//面试
                    intent.putExtra("questionId", question.getSupervisorFaceQuestionId());
                    startActivity(intent);
                }
                break;
            case R.id.rela_mp3_topic:
                // Toggles the question track. Before starting it, any playing reply or tutor track
                // is paused, so these taps keep at most one track playing. The flag is set before
                // playTopic so that, if the player is still preparing, onPrepared starts it later.
                if (topicPlaying) {//题目
                    topicPlaying = false;
                    startTopicIcon.setVisibility(View.VISIBLE);
                    pauseTopicIcon.setVisibility(View.GONE);
                    topicPlayer.pause();
                } else {
                    if (answerPlaying) {
                        answerPlaying = false;
                        startAnswerIcon.setVisibility(View.VISIBLE);
                        pauseAnswerIcon.setVisibility(View.GONE);
                        answerPlayer.pause();
                    }
                    if (teacherPlaying) {//导师点评
                        teacherPlaying = false;
                        startTeacherIcon.setVisibility(View.VISIBLE);
                        pauseTeacherIcon.setVisibility(View.GONE);
                        teacherPlayer.pause();
                    }
                    topicPlaying = true;
                    startTopicIcon.setVisibility(View.GONE);
                    pauseTopicIcon.setVisibility(View.VISIBLE);
                    playTopic();
                }

                break;
            case R.id.rela_mp3_answer:
                // Same exclusive toggle for the reply track, pausing the question and tutor tracks
                // before playAnswer.
                if (answerPlaying) {//回答
                    answerPlaying = false;
                    startAnswerIcon.setVisibility(View.VISIBLE);
                    pauseAnswerIcon.setVisibility(View.GONE);
                    answerPlayer.pause();
                } else {
                    if (topicPlaying) {
                        topicPlaying = false;
                        startTopicIcon.setVisibility(View.VISIBLE);
                        pauseTopicIcon.setVisibility(View.GONE);
                        topicPlayer.pause();
                    }
                    if (teacherPlaying) {//导师点评
                        teacherPlaying = false;
                        startTeacherIcon.setVisibility(View.VISIBLE);
                        pauseTeacherIcon.setVisibility(View.GONE);
                        teacherPlayer.pause();
                    }
                    answerPlaying = true;
                    startAnswerIcon.setVisibility(View.GONE);
                    pauseAnswerIcon.setVisibility(View.VISIBLE);
                    playAnswer();
                }

                break;
            case R.id.rela_mp3_teacher:
                // Same exclusive toggle for the tutor track, pausing the question and reply tracks
                // before playTeacher.
                if (teacherPlaying) {//导师点评
                    teacherPlaying = false;
                    startTeacherIcon.setVisibility(View.VISIBLE);
                    pauseTeacherIcon.setVisibility(View.GONE);
                    teacherPlayer.pause();
                } else {
                    if (topicPlaying) {//题目
                        topicPlaying = false;
                        startTopicIcon.setVisibility(View.VISIBLE);
                        pauseTopicIcon.setVisibility(View.GONE);
                        topicPlayer.pause();
                    }
                    if (answerPlaying) {//回答
                        answerPlaying = false;
                        startAnswerIcon.setVisibility(View.VISIBLE);
                        pauseAnswerIcon.setVisibility(View.GONE);
                        answerPlayer.pause();
                    }
                    teacherPlaying = true;
                    startTeacherIcon.setVisibility(View.GONE);
                    pauseTeacherIcon.setVisibility(View.VISIBLE);
                    playTeacher();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are copied to an array before the fields are nulled, so any progress task
        // that runs afterwards reads null and returns.
        final MediaPlayer[] players = {topicPlayer, answerPlayer, teacherPlayer};
        topicPlayer = null;
        answerPlayer = null;
        teacherPlayer = null;
        // 在计时线程上依次释放播放器并停止计时器
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                for (MediaPlayer player : players) {
                    if (player != null) {
                        player.release();
                    }
                }
            }
        }, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses whichever track is playing and resets its icon. Clearing the
        // flag also keeps a later onPrepared from starting playback while the screen is in the
        // background.
        if (topicPlaying) {//题目
            topicPlaying = false;
            startTopicIcon.setVisibility(View.VISIBLE);
            pauseTopicIcon.setVisibility(View.GONE);
            topicPlayer.pause();
        }
        if (answerPlaying) {//回答
            answerPlaying = false;
            startAnswerIcon.setVisibility(View.VISIBLE);
            pauseAnswerIcon.setVisibility(View.GONE);
            answerPlayer.pause();
        }
        if (teacherPlaying) {//导师点评
            teacherPlaying = false;
            startTeacherIcon.setVisibility(View.VISIBLE);
            pauseTeacherIcon.setVisibility(View.GONE);
            teacherPlayer.pause();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the detail each time the activity returns from the stopped state, such as
        // after RecordActivity closes, so the panel matches the current server status.
        loadInspectorDetail();
    }
}
