/*
 * Shows one interview question page with optional material, the stem, an audio recording with a
 * seek bar, an analysis and a sample answer, and hides each section whose text is empty. Server
 * HTML goes through formatContent before Html.fromHtml renders it. initPlayer prepares the audio
 * asynchronously, and tapping the button toggles the playing flag. While playing, a one-second
 * timer sends the position to a handler that moves the seek bar and the elapsed time. Theme and
 * text size come from stored preferences at setup and from sticky EventBus events while the view
 * exists. The question, type and material survive recreation as JSON in the saved instance state.
 */
package com.example.zonghenggongkao.View.activity.interViewQuestion.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import com.alibaba.fastjson.JSON;

import com.example.zonghenggongkao.Bean.interViewBean.InterViewQuestionBean;
import com.example.zonghenggongkao.Bean.interViewBean.InterViewTextSize;
import com.example.zonghenggongkao.Bean.interViewBean.QuestionMaterialBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.View.activity.newTopic.DarkModeFlag;
import com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageGetter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class InterViewQuestionFragment extends BaseFragment implements MediaPlayer.OnCompletionListener {

    private InterViewQuestionBean.AbstractQuestionsBean question;
    private TextView materialTitle, questionTitle, analysisTitle, answerTitle;
    private TextView materialContent, questionContent, analysisContent, answerContent, startTime, endTime;
    private SeekBar seekBar;
    private RelativeLayout mp3Button, materialLayout, questionLayout, analysisLayout, answerLayout, recordLayout;
    private ImageView startIcon, pauseIcon;
    private String questionType;
    /**
     * The user's intent to play. It can be true before the audio is prepared, and onPrepared reads
     * it then.
     */
    private boolean playing = false;
    /**
     * Set in onPrepared and cleared in onDetach. Starting the player is only allowed while this is
     * true.
     */
    private boolean prepared = false;
    private int position = 0;
    private QuestionMaterialBean material;
    private MediaPlayer mediaPlayer;
    private Timer progressTimer;
    /**
     * Context used for preferences and image getters: the constructor argument, or getContext()
     * after the system re-creates the fragment.
     */
    private Context context2;
    private NestedScrollView scrollView;
    private LinearLayout rootLayout;
    private TextView topTitle;
    /**
     * Set once the content view is inflated, so that setUserVisibleHint does not touch text views
     * that do not exist yet.
     */
    private boolean created;


    /**
     * The system uses this no-argument constructor when it re-creates the fragment; onCreate then
     * restores the fields from the saved Bundle.
     */
    public InterViewQuestionFragment() {
    }

    /**
     * The arguments live only in fields, so they outlast re-creation only through
     * onSaveInstanceState and onCreate.
     */
    public InterViewQuestionFragment(Context context, InterViewQuestionBean.AbstractQuestionsBean question, String questionType) {
        this.context2 = context;
        this.question = question;
        this.questionType = questionType;
    }

    public InterViewQuestionFragment(Context context, InterViewQuestionBean.AbstractQuestionsBean question, String questionType, QuestionMaterialBean materialBean) {
        this.context2 = context;
        this.question = question;
        this.questionType = questionType;
        this.material = materialBean;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    private void initView() {
        // The material section is shown only for the "material" type, and its HTML is rendered
        // with the material image getter. For other types the section's visibility is left as the
        // layout sets it.
        if (questionType.equals("material")) {
            materialLayout.setVisibility(View.VISIBLE);
            materialContent.setText(Html.fromHtml(formatContent(material.getDescribe()), HtmlImageGetter.forMaterial(context2, materialContent), null));
        }
        if (question.getStem() == null || question.getStem().equals("")) {
            questionLayout.setVisibility(View.GONE);
        } else {
            questionLayout.setVisibility(View.VISIBLE);
            questionContent.setText(Html.fromHtml(formatContent(question.getStem()), HtmlImageGetter.forContent(context2, questionContent), null));
        }
        // Spaces are stripped first, so a URI of " " counts as no audio. initPlayer makes the same
        // check, so the player row appears exactly when a source is set. The pause icon starts
        // hidden, so only the start icon shows.
        if ((question.getAudioUri() == null || question.getAudioUri().replace(" ", "").equals(""))) {
            recordLayout.setVisibility(View.GONE);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
        }
        if (question.getAnalysis() == null || question.getAnalysis().equals("")) {
            analysisLayout.setVisibility(View.GONE);
        } else {
            analysisLayout.setVisibility(View.VISIBLE);
            analysisContent.setText(Html.fromHtml(formatContent(question.getAnalysis()), HtmlImageGetter.forContent(context2, analysisContent), null));
        }
        if (question.getExample() == null || question.getExample().equals("")) {
            answerLayout.setVisibility(View.GONE);
        } else {
            answerLayout.setVisibility(View.VISIBLE);
            answerContent.setText(Html.fromHtml(formatContent(question.getExample()), HtmlImageGetter.forContent(context2, answerContent), null));
        }
    }

    /**
     * The timer thread sends the playback position in milliseconds as msg.what. The handler
     * belongs to the thread that built the fragment, so seek bar and label updates stay off the
     * timer thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seekBar.setProgress(msg.what);
            startTime.setText(formatTime(msg.what));
        }
    };

    /**
     * Only changes made by the user's drag (fromUser true) seek the player. Progress set by the
     * handler is ignored, which avoids seeking back on every tick.
     */
    public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (b) mediaPlayer.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private void play() {
        // a tap before the audio has loaded starts it once it has (onPrepared)
        if (prepared) mediaPlayer.start();
        // Each start cancels the previous timer, so repeated pause/play taps never leave two
        // timers running.
        if (progressTimer != null) progressTimer.cancel();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reports only while audio is really playing and the user is not holding the seek
                // bar, so a drag is not overwritten by the next tick. The delay is 0 and the
                // period is 1000 ms.
                if (mediaPlayer == null) return;
                if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                    progressHandler.sendEmptyMessage(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 1000);
    }

    private void bindViews(View root) {
        materialTitle = (TextView) root.findViewById(R.id.tv_interview_material);
        materialContent = (TextView) root.findViewById(R.id.tv_content_material);
        materialLayout = (RelativeLayout) root.findViewById(R.id.rela_material);
        answerLayout = (RelativeLayout) root.findViewById(R.id.rela_answer);
        analysisLayout = (RelativeLayout) root.findViewById(R.id.rela_analysis);
        questionTitle = (TextView) root.findViewById(R.id.tv_interview_question);
        questionContent = (TextView) root.findViewById(R.id.tv_content_question);
        questionLayout = (RelativeLayout) root.findViewById(R.id.rela_question);
        recordLayout = (RelativeLayout) root.findViewById(R.id.rela_record);
        analysisTitle = (TextView) root.findViewById(R.id.tv_interview_analysis);
        analysisContent = (TextView) root.findViewById(R.id.tv_content_analysis);
        answerTitle = (TextView) root.findViewById(R.id.tv_interview_answer);
        answerContent = (TextView) root.findViewById(R.id.tv_content_answer);
        mp3Button = (RelativeLayout) root.findViewById(R.id.rela_mp3_btn);
        // The icon fields are assigned further down but read only on click, after bindViews has
        // finished. Pausing checks isPlaying, so a tap before preparation merely flips the flag
        // and the icons.
        mp3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {//暂停
                    playing = false;
                    pauseIcon.setVisibility(View.GONE);
                    startIcon.setVisibility(View.VISIBLE);
                    if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                } else {//开始
                    playing = true;
                    startIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    play();
                }
            }
        });
        startIcon = (ImageView) root.findViewById(R.id.iv_start);
        pauseIcon = (ImageView) root.findViewById(R.id.iv_pause);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        endTime = (TextView) root.findViewById(R.id.tv_end_time);
        startTime = (TextView) root.findViewById(R.id.tv_start_time);
        scrollView = root.findViewById(R.id.interview_scrollview);
        rootLayout = root.findViewById(R.id.linear_all);
        topTitle = root.findViewById(R.id.tv_top);
    }

    /**
     * Treats the milliseconds as a UTC instant and keeps minutes and seconds, so 75000 gives
     * "01:15". Hours are dropped: 3,725,000 ms shows "02:05".
     */
    private String formatTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * The light theme sets the same views as applyDarkTheme, so switching in either direction
     * overwrites every background changed before.
     */
    private void applyLightTheme() {
        scrollView.setBackgroundResource(R.color.color_f5);
        rootLayout.setBackgroundResource(R.color.color_f5);
        topTitle.setBackgroundResource(R.color.colorWhite);
        materialLayout.setBackgroundResource(R.color.colorWhite);
        questionLayout.setBackgroundResource(R.drawable.interview_rela);
        recordLayout.setBackgroundResource(R.drawable.interview_rela);
        answerLayout.setBackgroundResource(R.drawable.interview_rela);
        analysisLayout.setBackgroundResource(R.drawable.interview_rela);
    }

    private void initPlayer() {
        // The player is reused if one exists. Only a non-blank URI, with spaces removed, gets a
        // data source and an async prepare; otherwise the player stays idle with no listeners.
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        if ((question.getAudioUri() != null && !question.getAudioUri().replace(" ", "").equals(""))) {
            String url = question.getAudioUri();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An IOException from setDataSource is only printed. The listeners below are still
            // attached.
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The seek bar's max becomes the duration in ms, so progress values map
                    // directly to seekTo and getCurrentPosition. If the user tapped play during
                    // preparation, playback starts here.
                    prepared = true;
                    int duration = mediaPlayer.getDuration();
                    endTime.setText(formatTime(duration));
                    seekBar.setMax(duration);
                    if (playing) mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    private void applyDarkTheme() {
        scrollView.setBackgroundResource(R.color.colorDark_back);
        rootLayout.setBackgroundResource(R.color.colorDark_back);
        topTitle.setBackgroundResource(R.color.colorDark);
        materialLayout.setBackgroundResource(R.color.colorDark);
        questionLayout.setBackgroundResource(R.drawable.interview_rela_night);
        recordLayout.setBackgroundResource(R.drawable.interview_rela_night);
        answerLayout.setBackgroundResource(R.drawable.interview_rela_night);
        analysisLayout.setBackgroundResource(R.drawable.interview_rela_night);
    }

    /**
     * 改变正文字体大小
     */
    private void applyTextSize() {
        // The size is stored under the key "InterViewFragment", with 14 passed as the default. The
        // int goes to setTextSize(float), which uses sp units. setUserVisibleHint repeats this
        // same read.
        int fontSize = (int) SpUtils.get(context2, "InterViewFragment", 14);
        materialContent.setTextSize(fontSize);
        questionContent.setTextSize(fontSize);
        analysisContent.setTextSize(fontSize);
        answerContent.setTextSize(fontSize);
    }

    /**
     * @param string 处理接口返回内容
     */
    private String formatContent(String string) {
        Log.e("InterViewFragment", string + "--");
        // A trailing "<br/>" is cut only when the text has at least 25 characters, so "abc<br/>"
        // (8) keeps it.
        if (string.length() >= 25) {
            String sub = string.substring(string.length() - 5);
            if (sub.equals("<br/>")) {
                string = string.substring(0, string.length() - 5);
            }
        }
        // Only the first "<img " gets a "<br/>" in front of it; later images are left unchanged.
        int index = string.indexOf("<img ");
        if (index != -1) {
            StringBuffer stringBuffer = new StringBuffer(string);
            string = stringBuffer.insert(index, "<br/>").toString();
        }
        // Removes each opening tag that starts with <p style=" up to its first ">". The closing
        // </p> tags stay. For example, <p style="color:red">Hi</p> becomes Hi</p>.
        while (true) {
            int index1 = string.indexOf("<p style=\"");
            if (index1 == -1) {
                break;
            }
            int index2 = string.indexOf(">", index1);
            String sub2 = string.substring(index1, index2 + 1);
            string = string.replace(sub2, "");
        }
        // Each pass rewrites one text-decoration declaration as <u> tags around the span's text.
        // </u> goes in at the later index first, so index5 is still valid for the <u> insert. Then
        // the declaration text from index3 through its ";" is cut, which lies before both inserts.
        // So <span style="text-decoration:underline;">x</span> becomes <span
        // style=""><u>x</u></span>, and the loop repeats until none remains.
        while (true) {
            int index3 = string.indexOf("text-decoration:");
            if (index3 == -1) {
                break;
            }
            int index4 = string.indexOf(";", index3);
            int index5=string.indexOf(">",index4);
            int index6=string.indexOf("</span>",index5);
            StringBuffer stringBuffer = new StringBuffer(string);
            StringBuffer stringBuffer2 = stringBuffer.insert(index6, "</u>");
            StringBuffer stringBuffer3=stringBuffer2.insert(index5+1,"<u>");
            String mstr=stringBuffer3.toString();
            String result=mstr.substring(0,index3)+mstr.substring(index4+1);
            string=result;
        }
        return string;
    }


    /**
     * A sticky subscription, so on registration the last posted DarkModeFlag is delivered at once
     * and the page matches the current mode even when it was created after the toggle.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ChengeBack(DarkModeFlag darkModeflag) {
        if (darkModeflag.dark) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Marks views as existing for setUserVisibleHint. The layout is inflated without a parent,
        // so root-level layout params from XML are not applied.
        created = true;
        View root = inflater.inflate(R.layout.interview_question_fragment, null);
        bindViews(root);
        return root;
    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void setupViews(Bundle bundle) {

        // setupViews reads the stored dark flag here. During the same view's life, sticky
        // DarkModeFlag events can override it through ChengeBack.
        seekBar.setOnSeekBarChangeListener(new ProgressChangeListener());
        applyTextSize();
        if ((boolean) SpUtils.get(context2, "isDark", false)) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }

        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The player is prepared here rather than in setupViews. It relies on question being set,
        // either by a constructor or by the restore in onCreate.
        initPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playing = false;
        startTime.setText("00:00");
        pauseIcon.setVisibility(View.GONE);
        startIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {   // re-created by the system: the question it was given
            context2 = getContext();
            questionType = savedInstanceState.getString("questionType");
            // Reverses onSaveInstanceState. The JSON strings are turned back into the beans with
            // fastjson, and a fresh context replaces the one from before.
            question = JSON.parseObject(savedInstanceState.getString("question"), InterViewQuestionBean.AbstractQuestionsBean.class);
            material = JSON.parseObject(savedInstanceState.getString("material"), QuestionMaterialBean.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("questionType", questionType);
        outState.putString("question", JSON.toJSONString(question));
        outState.putString("material", JSON.toJSONString(material));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration if the view is created again before unregister
        // runs. Registration here delivers both sticky events while the views are bound.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Frees the native player and forgets its prepared state. A later initPlayer builds a new
     * MediaPlayer, and the timer is stopped so it cannot reach the released player.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (progressTimer != null) progressTimer.cancel();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses audio and resets the icons, so returning shows a paused state
        // that needs another tap.
        if (mediaPlayer != null) {
            playing = false;
            pauseIcon.setVisibility(View.GONE);
            startIcon.setVisibility(View.VISIBLE);
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the stored size is re-applied, provided its views
        // were inflated. This picks up a size saved while another page was showing.
        if (isVisibleToUser && created) {
            int fontSize = (int) SpUtils.get(context2, "InterViewFragment", 14);
            materialContent.setTextSize(fontSize);
            questionContent.setTextSize(fontSize);
            analysisContent.setTextSize(fontSize);
            answerContent.setTextSize(fontSize);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(InterViewTextSize interViewTextSize) {
        // Only 12, 14 and 16 are applied and saved; any other size is ignored. The stored key is
        // removed and then written again, so applyTextSize and setUserVisibleHint read the new
        // value later.
        if (interViewTextSize.getInt() == 12) {
            materialContent.setTextSize(interViewTextSize.getInt());
            questionContent.setTextSize(interViewTextSize.getInt());
            analysisContent.setTextSize(interViewTextSize.getInt());
            answerContent.setTextSize(interViewTextSize.getInt());

            SpUtils.remove(context2, "InterViewFragment");
            SpUtils.put(context2, "InterViewFragment", interViewTextSize.getInt());
        } else if (interViewTextSize.getInt() == 14) {
            materialContent.setTextSize(interViewTextSize.getInt());
            questionContent.setTextSize(interViewTextSize.getInt());
            analysisContent.setTextSize(interViewTextSize.getInt());
            answerContent.setTextSize(interViewTextSize.getInt());

            SpUtils.remove(context2, "InterViewFragment");
            SpUtils.put(context2, "InterViewFragment", interViewTextSize.getInt());
        } else if (interViewTextSize.getInt() == 16) {
            materialContent.setTextSize(interViewTextSize.getInt());
            questionContent.setTextSize(interViewTextSize.getInt());
            analysisContent.setTextSize(interViewTextSize.getInt());
            answerContent.setTextSize(interViewTextSize.getInt());

            SpUtils.remove(context2, "InterViewFragment");
            SpUtils.put(context2, "InterViewFragment", interViewTextSize.getInt());
        }
    }
}
