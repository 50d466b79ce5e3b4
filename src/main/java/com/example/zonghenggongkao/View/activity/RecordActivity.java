/*
 * Records voice answers in segments, joins the segments into one AMR file, and lists the stored
 * recordings so they can be played, deleted or chosen, then uploads the chosen file. The record
 * button switches between startRecording and stopRecording, and each start writes a new
 * timestamped segment whose path goes into segmentPaths. The done button stops any active segment
 * and calls mergeRecordings, which joins the segments into a named file and adds that name to
 * recordNames. Submit uploads selectedFilePath through SingleFileUploader, and for other types
 * uploadRecord then posts the returned URI with questionId. The recording flags, segment list and
 * timer counters are shared state across these methods.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.inspectorBean.InspectorSubmitBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.adapter.RecordListAdapter;
import com.example.zonghenggongkao.network.NetRequest;
import com.example.zonghenggongkao.network.SingleFileUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts recording, playback and upload in one screen and acts as the click listener for its four
 * action views.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageButton backButton;
    private TextView submitText;
    private RecyclerView recordList;
    private RelativeLayout recordStateLayout;
    private ImageView startIcon,pauseIcon;
    private RelativeLayout doneRecordLayout;
    private TextView startRecordText,timeText;
    private XHLoadingView loadingView;
    private Context context=this;
    private boolean isRecording=false;//记录是否正在录音
    /**
     * Each recording path is built by appending a name and ".amr" directly to this string, with no
     * separator added in between.
     */
    private String recordDirectory= MyApplication.filesPath;
    /**
     * Segment files of the recording in progress, in recording order; they are merged in this
     * order and deleted after a successful merge.
     */
    private List<String> segmentPaths=new ArrayList<>();
    /**
     * Recording names without the ".amr" extension; their indices are the positions the adapter
     * reports to the listeners below.
     */
    private List<String> recordNames=new ArrayList<>();
    private MediaPlayer mediaPlayer=null;
    private MediaRecorder mediaRecorder=null;
    private RecordListAdapter recordAdapter;
    private Timer recordTimer;
    private String recordTime;
    /**
     * Advanced once a second by the timer thread and read on the main thread by timeHandler;
     * minutes and seconds also go into the merged file's name, and all three reset after a
     * successful merge.
     */
    private int seconds=0,minutes=0,hours=0;
    /**
     * noError is cleared when a merge fails so cleanup is skipped. isResumed is true after a
     * segment stops, so the next start keeps the earlier segments instead of clearing them.
     */
    private boolean noError=true,isResumed=false;
    /**
     * An empty selectedFilePath means no recording is chosen, and submit refuses in that case;
     * currentFilePath is the file being recorded, merged or uploaded.
     */
    private String recordType,currentFilePath,selectedFilePath="";
    /**
     * playingPosition -1 means no list item is loaded in the player.
     */
    private int questionId,playingPosition=-1;

    @Override
    protected void initParams(Bundle savedInstanceState) {

    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!DeviceUtils.isTablet(context)){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}//固定竖屏
        setContentView(R.layout.activity_record);
        initViews();
        // The launching intent has to supply a "type" extra, because it is compared with equals
        // straight away and again after upload.
        recordType=getIntent().getStringExtra("type");
        if (recordType.equals("InspectorInterView")) {
            titleText.setText("答题录音");
            // questionId is read only for the inspector type; uploadRecord later sends it with the
            // file URI.
            questionId=getIntent().getIntExtra("questionId",0);
        }else if(recordType.equals("AnswerQuestion")){
            titleText.setText("答疑录音");
        }
        loadingView.setEmptyText("还没有进行录音哦~").setEmptyIcon(R.drawable.sxicon)
                .setEmptyButtonEnabled(false).setErrorIcon(R.drawable.sxicon)
                .setErrorText("暂时没有数据").setErrorButtonText("重新加载")
                .setNoNetworkText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
                .setNoNetworkIcon(R.drawable.sxicon).setNoNetworkButtonText("网弄好了，重试")
                .setLoadingIcon(R.drawable.sxicon).setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                }).build();
        loadingView.setVisibility(View.VISIBLE);
        // The empty state shows by default and is hidden below only when stored recordings are
        // found.
        loadingView.setState(LoadingState.STATE_EMPTY);
        // Fills recordNames with every file name under the directory that ends in "amr", searching
        // subfolders too.
        findFiles(recordDirectory,"amr",true);
        if (recordNames.size()!=0){
            Log.e("GETFiles",recordNames.size()+"--"+recordNames.get(0).toString());
            loadingView.setVisibility(View.GONE);
            for (int i=0;i<recordNames.size();i++){
                // Strips the extension for display, so "x.amr" becomes "x"; every later path
                // rebuilds it as recordDirectory + name + ".amr".
                recordNames.set(i,recordNames.get(i).replace(".amr",""));
            }
        }
        recordList.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter=new RecordListAdapter(context,recordNames);
        recordList.setAdapter(recordAdapter);

        // Deletes the file behind the tapped item and drops its name, then clears the check marks,
        // playing position and selection, because positions shift after a removal.
        recordAdapter.setDeleteListener(new RecordListAdapter.OndeleteClick() {
            @Override
            public void deleteClickListener(int position) {
                String deleteItem=recordNames.get(position).toString();
                for (int i=0;i<recordNames.size();i++){
                    if (deleteItem==recordNames.get(i)){
                        File delectFile=new File(recordDirectory+recordNames.get(i)+".amr");
                        if (delectFile.exists()){
                            delectFile.delete();
                            recordNames.remove(i);
                            recordAdapter.setData(recordNames);
                        }
                    }
                }
                recordAdapter.clearChecked();
                playingPosition=-1;
                selectedFilePath="";
                // Removing the last recording brings the empty placeholder back.
                if (recordNames.size()==0){
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                }
            }
        });
        recordAdapter.setChooseListener(new RecordListAdapter.OnChooseItemClick() {
            @Override
            public void chooseClickListener(int position) {
                // Stores the full file path of the chosen item; submit uploads this path.
                selectedFilePath=recordDirectory+recordNames.get(position).toString()+".amr";
            }
        });
        recordAdapter.setPlayVoiceListener(new RecordListAdapter.playVoice() {
            @Override
            public void playVoice(int position) {
                // Tapping the item already loaded toggles pause and resume on the same player
                // without reloading the file.
                if (playingPosition==position){
                    if (mediaPlayer.isPlaying()){
                        pausePlayback();
                    }else {
                        mediaPlayer.start();
                    }
                }else {
                    // Any other position loads and plays that file through playRecording, which
                    // resets the player first.
                    playingPosition=position;
                    String voiceName=recordNames.get(position).toString();
                    Log.e("PlayVoiceName",voiceName);
                    for (int i=0;i<recordNames.size();i++){
                        if (voiceName==recordNames.get(i)){
                            playRecording(recordDirectory+recordNames.get(i).toString()+".amr");
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the views and registers this activity for clicks on back, submit, the record toggle
     * and the done button.
     */
    private void initViews() {
        titleText=findViewById(R.id.tv_title);
        backButton=findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        submitText=findViewById(R.id.tv_submit);
        submitText.setOnClickListener(this);
        recordList=findViewById(R.id.rcv_record);
        recordStateLayout=findViewById(R.id.rela_record_state);
        recordStateLayout.setOnClickListener(this);
        startIcon=findViewById(R.id.iv_start);
        pauseIcon=findViewById(R.id.iv_pause);
        doneRecordLayout=findViewById(R.id.rela_done_record);
        doneRecordLayout.setOnClickListener(this);
        startRecordText=findViewById(R.id.tv_start_record);
        timeText=findViewById(R.id.tv_time);
        loadingView=findViewById(R.id.lv_load);
    }

    private String getCurrentTime(){
        // The pattern uses hyphens and underscores instead of colons, so the result can be used
        // directly in file names.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss");
        String times=sdf.format(new Date(System.currentTimeMillis()));
        Log.e("GetTime",times);
        this.recordTime=times;
        return times;
    }

    //开始录音时启动一个计时器
    private void startTimer() {
        // Runs on the Timer's background thread after a one-second delay, then once every second.
        // The counters carry at 60: seconds 59 becomes 60, which resets to 0 and adds one to
        // minutes.
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                seconds++;
                if (seconds>=60){
                    seconds=0;
                    minutes++;
                    if (minutes>=60){
                        minutes=0;
                        hours++;
                    }
                }
                // The view cannot be touched from the timer thread, so the update goes through a
                // message to timeHandler.
                timeHandler.sendEmptyMessage(1);
            }
        };
        recordTimer=new Timer();
        recordTimer.schedule(task,1000,1000);
    }
    /**
     * A Handler made without a Looper argument binds to the thread that creates the activity, so
     * handleMessage runs on the main thread and may update timeText.
     */
    Handler timeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Shows zero-padded minutes and seconds only; 3 minutes 7 seconds shows as 03:07.
            timeText.setText(String.format("%1$02d:%2$02d",minutes,seconds));
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submitting needs at least one stored recording and a chosen item, checked in
                // that order.
                if (recordNames.size()==0){
                    ToastUtils.show(context,"请先进行录音!");
                }else if(selectedFilePath.equals("")){
                    ToastUtils.show(context,"请选择一条录音!");
                }else{
                    //上传文件
                    submitFile(selectedFilePath);
                }

                break;
            // Pausing closes the current segment file. Continuing starts a new segment file, and
            // the segments are joined later by mergeRecordings.
            case R.id.rela_record_state:
                if (isRecording){
                    isRecording=false;
                    startIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.GONE);
                    startRecordText.setText("继续录音");
                    //暂停录音
                    stopRecording();
                }else {
                    isRecording=true;
                    startIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    startRecordText.setText("录音中...");
                    //开始录音
                    startRecording();
                }
                break;
            // A segment still recording is stopped first so its path is in segmentPaths before the
            // merge runs.
            case R.id.rela_done_record:
                if (isRecording){
                    isRecording=false;
                    startIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.GONE);
                    startRecordText.setText("开始录音");
                    stopRecording();
                }
                // Merging runs only when at least one segment was recorded; otherwise the user is
                // told nothing has been recorded.
                if (segmentPaths.size()!=0){ mergeRecordings(); }
                else{
                    Toast.makeText(this,"您还没有进行录音！",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Stores the path in currentFilePath, because getFile and getFileName on the uploader read
     * that field rather than the argument; an empty path keeps the previous value.
     */
    private void submitFile(String filePath) {
        if (!filePath.equals("")){
            this.currentFilePath=filePath;
        }
        new SingleFileUploader("supervisorFace"){
            @Override
            public String getUrl() {
                return ApiUrls.SUPERVISOR_FACE_UPLOAD_URL;
            }

            @Override
            protected void onUploaded(String responseBack) {
                // A null response is ignored, so the screen stays open.
                if (responseBack==null){ return;}
                Common common=JSON.parseObject(responseBack,Common.class);
                if (common.isSuccess()){
                    // For answer-question recordings, the server's message, the uploaded file's
                    // address, goes back to the caller with result code 1002. All local recordings
                    // are then deleted and the screen closes.
                    if (recordType.equals("AnswerQuestion")){
                        Intent intent=new Intent();
                        intent.putExtra("recordUrl",common.getMessage());
                        setResult(1002,intent);
                        for (int i=0;i<recordNames.size();i++){
                            File file=new File(recordDirectory+recordNames.get(i)+".amr");
                            if (file.exists()){
                                file.delete();
                            }
                        }
                        recordNames.clear();
                        finish();
                    }else {
                        // For inspector recordings, a second request links the uploaded file to
                        // the question.
                        uploadRecord(common.getMessage());
                    }
                }else {
                    ToastUtils.show(context,common.getMessage());
                }
            }

            @Override
            protected File getFile() {
                File recordFile= new File(currentFilePath);
                return recordFile;
            }

            @Override
            protected String getFileName() {
                return currentFilePath;
            }
        }.setContext(context);
    }

    /**
     * Posts the file URI together with questionId as JSON. On success it deletes every local
     * recording and closes the screen; on failure it shows the raw response text.
     */
    private void uploadRecord(final String fileUri) {
        new NetRequest("post") {
            @Override
            public String getUrl() {
                return ApiUrls.INSPECTOR_SUBMIT_URL;
            }

            @Override
            protected String getBody() {
                InspectorSubmitBean tmpBean=new InspectorSubmitBean();
                tmpBean.setFaceQuestionId(questionId);
                tmpBean.setFileUri(fileUri);
                return JSON.toJSONString(tmpBean);
            }

            @Override
            protected void onSuccess(String responseBack) {
                if (responseBack==null){
                    return;
                }
                Common back= JSON.parseObject(responseBack, Common.class);
                Log.e("submitRecordFile",responseBack);
                if (back.isSuccess()){
                    ToastUtils.show(context,"上传成功!");
                    for (int i=0;i<recordNames.size();i++){
                        File file=new File(recordDirectory+recordNames.get(i)+".amr");
                        if (file.exists()){
                            file.delete();
                        }
                    }
                    recordNames.clear();
                    finish();
                }
                else {
                    ToastUtils.show(context,responseBack);
                }
            }
        }.execute(context);
    }

    /**
     * Adds to recordNames the name of each file whose path ends with keyWord, checked by comparing
     * the last keyWord.length() characters, so "x.amr" matches "amr". Folders whose path contains
     * "/." are skipped. With isRecursive false, the loop stops after the first regular file,
     * whether it matched or not.
     */
    public void findFiles(String path, String keyWord, boolean isRecursive) {
        File file=new File(path);
        File[] files=file.listFiles();
        for (int i=0;i<files.length;i++){
            File file1=files[i];
            if (file1.isFile()){
                String tmp=file1.getPath().substring(file1.getPath().length()-keyWord.length());
                if (tmp.equals(keyWord)){
                    recordNames.add(file1.getName());
                }
                if (!isRecursive){
                    break;
                }
            }else if(file1.isDirectory()){
                if (file1.getPath().indexOf("/.")==-1){
                    findFiles(file1.getPath(),keyWord,isRecursive);
                }
            }
        }
    }

    public void startRecording() {
        // Every start writes to a new file named by the current time, so no segment overwrites
        // another.
        this.currentFilePath=recordDirectory+getCurrentTime()+".amr";
        // A fresh recording, not a resumed one, clears any leftover segment list first.
        if (!isResumed){
            segmentPaths.clear();
        }
        isResumed=false;
        mediaRecorder=new MediaRecorder();
        // MediaRecorder needs the source before the output format, and the format before the
        // encoder and output file, all before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//指定麦克风为音频源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);//设置输出格式
        mediaRecorder.setOutputFile(currentFilePath);//设置输出文件的路径
        Log.e("InspectorInterURL",currentFilePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置编码格式
        try {
            mediaRecorder.prepare();
        }catch (IOException e){
            Log.e("InspectorInterView","开启 .prepare()方法启动失败,E:"+e);
            mediaRecorder.release();
            mediaRecorder=null;
            isRecording=false;
            isResumed=segmentPaths.size()!=0;
            startIcon.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
            startRecordText.setText(isResumed?"继续录音":"开始录音");
            return;
        }
        // The timer starts only after recording has begun, so a failed prepare never starts it.
        mediaRecorder.start();
        //启动计时
        startTimer();
    }

    /**
     * One MediaPlayer is reused. reset returns it to the idle state so a new data source can be
     * set each time.
     */
    public void playRecording(String filePath){
        if (mediaPlayer==null){
            mediaPlayer=new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (IOException e){
            Log.e("InspectorInterView","音频 播放失败");
        }
        //设置播放完成监听，通知列表重置播放状态
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, the adapter clears its playing state.
                recordAdapter.clearPlaying();
            }
        });
    }

    public void pausePlayback() {
        mediaPlayer.pause();
    }

    /**
     * Ends the current segment. The timer is cancelled but the counters keep their values, so the
     * next segment continues the count. The finished file's path is added to segmentPaths.
     */
    public void stopRecording() {
        mediaRecorder.stop();
        mediaRecorder.release();
        recordTimer.cancel();
        isResumed=true;
        segmentPaths.add(currentFilePath);
    }

    public void mergeRecordings(){
        mediaRecorder=null;
        recordTimer.cancel();
        isResumed=false;
        // The name holds the finish time plus the elapsed time; after 1 minute 5 seconds it ends
        // with "(1分5秒)".
        String recordName=getCurrentTime()+"("+minutes+"分"+seconds+"秒)";
        currentFilePath=recordDirectory+recordName+".amr";
        FileOutputStream fileOutputStream=null;
        try {
            fileOutputStream=new FileOutputStream(currentFilePath);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        FileInputStream fileInputStream=null;
        try {
            for (int i=0;i<segmentPaths.size();i++){
                File file=new File(segmentPaths.get(i));
                fileInputStream=new FileInputStream(file);
                int fileLength=fileInputStream.available();
                byte[] fileContent = new byte[fileLength];
                // The first segment is copied in full, header included, so the merged file keeps
                // exactly one header.
                if (i==0){
                    while (fileInputStream.read(fileContent)!=-1){
                        fileOutputStream.write(fileContent,0,fileLength);
                    }
                }else {
                    //后续片段跳过6字节的AMR文件头
                    while (fileInputStream.read(fileContent)!=-1){
                        fileOutputStream.write(fileContent,6,fileLength-6);
                    }
                }
                fileInputStream.close();
            }
            // The merged name is added to the list only after every segment has been copied
            // without an exception.
            recordNames.add(recordName);
            recordAdapter.setData(recordNames);
        }catch (Exception e){
            e.printStackTrace();
            noError=false;
            Toast.makeText(this,"录音合成出错，请重新完成录音！",Toast.LENGTH_LONG).show();
        }finally {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
                fileInputStream.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            //整个流程完成后，删除缓存文件，重置文件路径列表和秒表等
            Log.e("Done-finally",segmentPaths.size()+"--"+recordNames.size());
            // Only after a successful merge are the clock and label reset and the segment files
            // deleted. On failure the counters and segment files are left as they are.
            if (noError){
                timeText.setText("00:00");
                startRecordText.setText("开始录音");
                loadingView.setVisibility(View.GONE);
                minutes=0;hours=0;seconds=0;
                for (int i=0;i<segmentPaths.size();i++){
                    File file=new File(segmentPaths.get(i));
                    if (file.exists()){
                        file.delete();
                    }
                }
                segmentPaths.clear();
            }
            // noError is reset so the next merge starts clean whatever happened here.
            noError=true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if (mediaRecorder!=null){
            if (isRecording){
                mediaRecorder.stop();
                mediaRecorder.release();
                recordTimer.cancel();
            }
            mediaRecorder=null;
        }
    }

    @Override
    protected void loadData() {

    }
}
