/*
 * Plays a video from an intent-supplied path full-screen, with a gesture layer over the player. A
 * single tap shows or hides the top and bottom bars, a double tap pauses or resumes, and a
 * horizontal drag previews a new position and then seeks to it. While the screen is visible, a
 * background heartbeat reports watched time spans every two minutes, either to a novice-record URL
 * or to the watch-record endpoint, depending on the postType extra. A self-restarting countdown
 * records a statistics event each period, and for network paths a connectivity receiver warns
 * about the network type. onCreate reads the extras before building views, and onStop halts
 * playback (kept on when the back-play setting is on), statistics and the heartbeat, which
 * onResume starts again.
 */
package com.example.zonghenggongkao.View.activity.videoPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.NetworkUtils;
import com.example.zonghenggongkao.Utils.ShowChangeLayout;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.VideoGestureRelativeLayout;
import com.example.zonghenggongkao.View.activity.PlayerSettings;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.example.zonghenggongkao.network.NetRequest;
import com.example.zonghenggongkao.network.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerActivity extends AppCompatActivity {

    private NiceVideoPlayer player;
    /**
     * Whether the top and bottom bars are shown; the single-tap gesture flips it and reapplies
     * both visibilities.
     */
    private boolean controlsVisible = true;
    private LinearLayout topLayout;
    private VideoGestureRelativeLayout gestureLayout;
    private ShowChangeLayout seekIndicator;
    private LinearLayout bottomLayout;
    /**
     * The double-tap gesture reads and flips this flag, the speed button sets it when it resumes
     * playback, and it starts true because initView starts an idle player.
     */
    private boolean playing = true;
    private TextView positionView;
    private String positionText;
    /**
     * Target position in milliseconds computed during a drag; it is applied only when the drag
     * ends, in onEndFF_REW.
     */
    private long seekPosition;
    private TextView durationView;
    private int retryCount = 0;
    /**
     * A formatted seek time containing this character comes from a negative target, for example
     * "0-1" fields, and is shown as "00:00" instead.
     */
    private String placeholderText = "-";

    /**
     * The following fields are filled from intent extras in readIntentExtras, with defaults 0, 1,
     * "", false and "".
     */
    private int lessonId;
    private int videoType;
    private String postType = "";
    private boolean audition;
    private String videoPath;
    private String noviceUserId = "";

    /**
     * Converts milliseconds to zero-padded hours:minutes:seconds by integer division: 3725000 ms
     * gives 3725 s, which is 1 h, 2 min and 5 s, so the result is "01:02:05". Hours are not
     * capped, so 100 h prints as "100".
     */
    public static String formatTime(int _ms) {
        int seconds = _ms / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = (seconds) % 60;

        String hourString = String.valueOf(hours);
        hourString = (hours < 10) ? "0" + hourString : hourString;
        String minutesString = String.valueOf(minutes);
        minutesString = (minutes < 10) ? "0" + minutesString : minutesString;
        String secondsString = String.valueOf(seconds);
        secondsString = (seconds < 10) ? "0" + secondsString : secondsString;
        return hourString + ":" + minutesString + ":" + secondsString;
    }

    /**
     * Loop condition of the heartbeat thread; onStop clears it and onRestart sets it again.
     */
    private boolean heartbeatRunning = true;
    private volatile Thread heartbeatThread;
    private float playbackSpeed = 1.0f;

    private PlayerBroadcast playerBroadcast;
    /**
     * The period in milliseconds comes from the "statisticalTime" preference, stored as a string
     * with default "5000"; a stored value that is not a decimal number makes this initializer
     * throw when the activity is constructed. The timer ticks every second, and on finishing it
     * hands off to statisticsHandler, which restarts it, so recording repeats once per period
     * until it is cancelled.
     */
    CountDownTimer statisticsTimer = new CountDownTimer(Long.parseLong((String) SpUtils.get(MyApplication.getAppContext(), "statisticalTime", "5000")), 1000) {
        @Override
        public void onTick(long durationTime) {

            // Splits the remaining milliseconds into days, hours, minutes and seconds; for
            // example, 65000 ms gives 1 minute and 5 seconds.
            long days = durationTime / (1000 * 60 * 60 * 24);
            long hours = (durationTime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (durationTime - days * (1000 * 60 * 60 * 24)
                    - hours * (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (durationTime - days * (1000 * 60 * 60 * 24)
                    - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            String timer = String.format("%d分%d秒", minutes, seconds);

        }

        @Override
        public void onFinish() {
            // Recording and restarting go through the handler's message queue rather than running
            // inline in the callback.
            statisticsHandler.sendEmptyMessage(0);
        }
    };
    /**
     * On message 0, records statistics event 14 of kind "p" for the current lesson and audition
     * flag, then starts the next period.
     */
    Handler statisticsHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //存储统计数据
                    StatisticsUtils.getInstance().record(14, "p", lessonId, audition);
                    statisticsTimer.start();
                    break;

            }
        }

        ;
    };
    /**
     * Receives the heartbeat thread's messages on the thread that created the handler and sends
     * the report from there.
     */
    private Handler heartbeatHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    sendWatchRecord();

                    break;

            }
        }
    };
    /**
     * Epoch-millisecond strings bounding the span to report; onResume sets the start, and each
     * successful report moves the start to the old end, so successive spans join without gaps.
     */
    String startTimeSpan;
    String endTimeSpan;

    /**
     * The end is always stamped now. A failed report leaves startTimeSpan unchanged, so the next
     * report covers the missed time as well.
     */
    private void sendWatchRecord() {
        endTimeSpan = currentTimeStamp();
        if (postType.equals("noviceType")) {
            // Novice path: a GET whose query string carries the novice user id and both time
            // stamps.
            new NetRequest("get") {


                @Override
                protected void onSuccess(String result) {

                    startTimeSpan = endTimeSpan;
                }

                @Override
                public String getUrl() {
                    return ApiUrls.noviceRecordUrl + noviceUserId + "&startTimeSpan=" + startTimeSpan + "&endTimeSpan=" + endTimeSpan;
                }

                @Override
                protected String getBody() {
                    return null;
                }
            }.setContext(this);
        } else {
            // Other path: parameters name the lesson as roomId, fix type to "record" and pass
            // videoType as way.
            new SimpleRequest() {


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();


                    map.put("roomId", lessonId + "");
                    map.put("type", "record");
                    map.put("startTimeSpan", startTimeSpan);
                    map.put("endTimeSpan", (endTimeSpan));
                    map.put("way", videoType+"");

                    return map;
                }

                @Override
                protected Context getContext() {
                    return VideoPlayerActivity.this;
                }

                @Override
                protected void onResult(String result) {
                    startTimeSpan = endTimeSpan;
                }

                @Override
                public String getUrl() {
                    return ApiUrls.watchRecordUrl;
                }
            };
        }
    }

    /**
     * Advances the speed cycle, updates the label (for example "x1.25"), resumes playback and then
     * applies the new speed.
     */
    private void toggleSpeed(View view) {
        TextView tv = (TextView) view;
        playbackSpeed = nextSpeed(playbackSpeed);
        tv.setText("x" + playbackSpeed);
        player.restart();
        playing = true;
        player.setSpeed(playbackSpeed);
    }

    /**
     * Formats milliseconds as unpadded total minutes and two-digit seconds, without an hours
     * field: 3725000 ms gives "62:05".
     */
    private String formatDuration(int _ms) {
        int seconds = _ms / 1000;
        seconds = seconds % 60;
        if (seconds < 10) {
            return _ms / 1000 / 60 + ":" + "0" + seconds;
        } else {
            return _ms / 1000 / 60 + ":" + seconds;
        }
    }

    // Reports the watched time span every two minutes while running
    private void startHeartbeat() {
        // Sleeps two minutes before each report, so the first report comes two minutes after
        // onResume. The flag is checked only after a sleep ends, so one report can still be posted
        // after onStop. An interrupt is printed and the loop continues unless a newer heartbeat
        // thread has replaced this one.
        if (heartbeatThread != null)
            heartbeatThread.interrupt();
        heartbeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (heartbeatRunning && Thread.currentThread() == heartbeatThread) {
                    try {
                        Thread.sleep(1000 * 60 * 2);
                        heartbeatHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        heartbeatThread.start();
    }

    /**
     * Binds the player to videoPath with type 111 and a controller on a black placeholder image.
     * It then hides share, center-start, retry and full-screen, wires the back button to finish,
     * and starts playback if the player is idle.
     */
    private void initView() {
        player = (NiceVideoPlayer) this.findViewById(R.id.nicevideoplayer);
        player.setPlayerType(111);
        player.setUp(videoPath, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setImage(R.drawable.img_black_bg);
        player.setController(controller);
        topLayout = (LinearLayout) this.findViewById(R.id.top);
        bottomLayout = (LinearLayout) this.findViewById(R.id.bottom);
        ImageView fullScreen = (ImageView) this.findViewById(R.id.full_screen);
        ImageView back = (ImageView) this.findViewById(R.id.back);
        TextView share = (TextView) this.findViewById(R.id.share);
        share.setVisibility(View.GONE);
        ImageView centerStart = (ImageView) this.findViewById(R.id.center_start);
        centerStart.setVisibility(View.GONE);
        positionView = (TextView) this.findViewById(R.id.position);
        durationView = (TextView) this.findViewById(R.id.duration);
        TextView retry = (TextView) this.findViewById(R.id.retry);
        TextView replay = (TextView) this.findViewById(R.id.replay);
        replay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        replay.setText(R.string.video_compelet);
        retry.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.this.finish();
            }
        });
        fullScreen.setVisibility(View.GONE);
        // Only an idle player is started, so calling start on one that already began is avoided.
        if (player.isIdle()) {
            player.start();

        }
        topLayout.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        // The clarity view is reused as a speed button, which is shown only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextView speed = (TextView) this.findViewById(R.id.clarity);
            speed.setVisibility(View.VISIBLE);
            speed.setText("x" + playbackSpeed);
            speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSpeed(view);
                }
            });
        }
        seekIndicator = (ShowChangeLayout) findViewById(R.id.scl);
        gestureLayout = (VideoGestureRelativeLayout) findViewById(R.id.ly_VG);
        gestureLayout.setVideoGestureListener(new VideoGestureRelativeLayout.VideoGestureListener() {
            @Override
            public void onDown(MotionEvent e) {
            }

            @Override
            public void onSingleTapGesture(MotionEvent e) {
                if (controlsVisible)
                    controlsVisible = false;
                else controlsVisible = true;
                topLayout.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
                bottomLayout.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDoubleTapGesture(MotionEvent e) {
                if (playing) {
                    player.pause();
                    playing = false;
                } else {
                    player.restart();
                    playing = true;
                }
            }

            @Override
            public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // A positive deltaX (drag to the right) means fast-forward, and a negative one
                // means rewind; it is measured from the gesture's starting touch.
                float mOldX = e2.getX();
                int windowWidth = ((WindowManager) VideoPlayerActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                float deltaX = mOldX - e1.getX();
                if (deltaX > 0) {
                    seekIndicator.setImageResource(R.drawable.ff);
                } else {
                    seekIndicator.setImageResource(R.drawable.fr);
                }

                // A tenth of the screen width corresponds to one minute
                float average = windowWidth / 10f / 60;
                long duration = Math.round(deltaX / average * 1000);

                // The current position is parsed back from the on-screen text, "mm:ss" or
                // "hh:mm:ss"; for example, "01:30" gives 90000 ms.
                String str = positionView.getText().toString();
                long position = 0;
                String[] split = str.split(":");
                if (split.length == 2) {
                    position = Integer.parseInt(split[0]) * 60 * 1000 + Integer.parseInt(split[1]) * 1000;

                } else {
                    position = Integer.parseInt(split[0]) * 60 * 60 * 1000 + Integer.parseInt(split[1]) * 60 * 1000 + Integer.parseInt(split[2]) * 1000;
                }


                String mChangePosition;
                long target;
                target = position + duration;

                position = target;
                seekPosition = position;
                mChangePosition = formatTime((int) seekPosition);

                // A negative target formats with minus signs, so the preview shows "00:00"
                // instead, while seekPosition keeps the raw value.
                if (mChangePosition.indexOf(placeholderText) != -1) {

                    mChangePosition = "00:00";

                }
                positionText = mChangePosition;
                seekIndicator.setText(mChangePosition);
                seekIndicator.show();
            }

            @Override
            public void onEndFF_REW(MotionEvent e) {
                // The seek happens only when the finger lifts, using the last previewed target.
                player.seekTo((int) seekPosition);
            }

        });

    }

    /**
     * The "path" extra must be present, because contains is called on it directly. A connectivity
     * receiver is registered only for paths containing "http", so onDestroy unregisters it only
     * when it exists.
     */
    private void readIntentExtras() {

        videoPath = getIntent().getStringExtra("path");
        postType = getIntent().getStringExtra("postType") != null ? getIntent().getStringExtra("postType") : "";
        noviceUserId = getIntent().getStringExtra("noviceUserId") != null ? getIntent().getStringExtra("noviceUserId") : "";
        lessonId = getIntent().getIntExtra("lessonId", 0);
        videoType = getIntent().getIntExtra("VideoType", 1);
        audition = getIntent().getBooleanExtra("audition", false);
        LogUtils.log("VideoPlayer", "videoType:" + videoType + "--lessonId:" + lessonId);
        if (videoPath.contains("http")) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            playerBroadcast = new PlayerBroadcast();
            registerReceiver(playerBroadcast, filter);
        }
        // The statistics timer starts here and runs independently of the heartbeat.
        statisticsTimer.start();
    }

    @Override
    public void onBackPressed() {
        // If the shared player is in full-screen or tiny-window mode, back only leaves that mode;
        // otherwise the activity finishes.
        if (PlayerManager.getInstance().exitFullOrTiny())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Keeps the screen awake during playback and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras must be read first, because initView passes videoPath to the player.
        readIntentExtras();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the statistics timer and releases the player, clearing the field so later
        // callbacks that check for null skip it.
        statisticsTimer.cancel();
        if (playerBroadcast != null)
            unregisterReceiver(playerBroadcast);
        if (player != null) {
            player.pause();
            player.release();
            player = null;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes playback paused by onStop and re-arms the heartbeat flag; the onResume that
        // follows starts a new heartbeat thread.
        if (!player.isPlaying())
            player.restart();
        heartbeatRunning = true;
        statisticsTimer.start();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Heartbeats run only for a real lesson or the novice flow. Resetting the start to now
        // leaves time spent stopped out of the next report.
        if (lessonId != 0 || postType.equals("noviceType")) {

            startTimeSpan = currentTimeStamp();
            startHeartbeat();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback (unless the back-play setting is on) and stops both the statistics
        // timer and the heartbeat loop while the activity is not visible.
        if (!PlayerSettings.create().isBackPlayerOpen())
            player.pause();
        statisticsTimer.cancel();
        heartbeatRunning = false;

    }

    /**
     * Milliseconds since the epoch as a decimal string, the format used for both span bounds.
     */
    public String currentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());


    }
    /**
     * Cycles 1 → 1.25 → 1.5 → 1.75 → 2 → 1. Exact float comparison works because every step is
     * exactly representable in binary, and any other value is returned unchanged.
     */
    public static float nextSpeed(float speed) {
        if (speed == 1.0f) {
            speed = 1.25f;
        } else if (speed == 1.25f) {
            speed = 1.5f;
        } else if (speed == 1.5f) {
            speed = 1.75f;
        } else if (speed == 1.75f) {
            speed = 2f;
        } else if (speed == 2f) {
            speed = 1f;
        }
        return speed;
    }
    /**
     * Handles connectivity changes. Network type -1 shows a no-network toast, 0 is ignored, 1
     * shows a Wi-Fi toast, and 2 shows a mobile-data toast. On mobile data with caching disabled,
     * it also pauses the player and shows a dialog that cannot be dismissed: one button finishes
     * the activity, and the other opens settings and then finishes.
     */
    public class PlayerBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PlayerSettings setting = PlayerSettings.create();
            boolean isCache = setting.isCacheOpen();
            int flag = NetworkUtils.getNetworkType(context);
            switch (flag) {
                case -1:

                    ToastUtils.show(VideoPlayerActivity.this, "当前无网络");

                    break;
                case 0:

                    break;
                case 1:
                    Log.e("PlayBackActivity", "wifi");
                    ToastUtils.show(VideoPlayerActivity.this, "当前为WIFI播放");

                    break;
                case 2:

                    ToastUtils.show(VideoPlayerActivity.this, "当前为流量播放");
                    if (!isCache) {
                        Log.e("PlayBackActivity", "net");

                        if (player != null) {
                            player.pause();

                            new AlertDialog.Builder(VideoPlayerActivity.this)
                                    .setTitle("网络提醒")
                                    .setMessage("啊噢~~当前设置不允许使用手机流量播放或下载")
                                    .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            VideoPlayerActivity.this.finish();
                                        }
                                    })
                                    .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(VideoPlayerActivity.this, SetActivity.class);
                                            startActivity(intent);
                                            VideoPlayerActivity.this.finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }

                    }
                    break;
                default:
                    break;
            }
        }

    }

}
