/*
 * Keeps one MediaPlayer per stream id for RTMP playback and forwards player events to a single
 * BLiveRtmpEventObserver. playAV validates the request and replaces any existing player for the
 * id. It then initialises a new player with the engine-wide buffer, display mode and report
 * settings, and starts a StreamQualityRtmp checker that calls back onRemoteFrameFreeze. Three maps
 * keyed by the id, holding players, their AVParameters and the checkers, are updated together on
 * play, close and dispose. Playback errors are retried after growing delays through
 * stopOrRestartAvStream, which disposes players but keeps their parameters so it can rebuild them
 * on a fresh surface view.
 */
package com.baijiayun.blive.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baijiayun.blive.bean.StreamResolution;
import com.baijiayun.blive.context.BLiveError;
import com.baijiayun.blive.network.ReportManager;
import com.baijiayun.utils.LogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BLiveRtmpEngine implements StreamQualityRtmp.StreamQualityRtmpEvent {
    private static final String TAG = "bjyrtc-BJYRtmpEngine";

    private static BLiveRtmpEngine mInstance;
    private static Context mContext;

    /**
     * Live players by stream id; for an id missing here, the query and control methods return
     * defaults or do nothing.
     */
    private ConcurrentHashMap<String, MediaPlayer> mediaPlayerList = new ConcurrentHashMap<>();
    /**
     * Parameters used to start each stream. The stop branch of stopOrRestartAvStream keeps an
     * entry after disposing its player (with isAutoClose set) so that it can replay it later.
     */
    private HashMap<String, MediaPlayer.AVParameters> mAVParams = new HashMap<>();
    /**
     * Freeze checkers per stream id; each is stopped and removed before the matching player is
     * disposed.
     */
    private ConcurrentHashMap<String, StreamQualityRtmp> mRemoteCalculator = new ConcurrentHashMap<>();
    private BLiveRtmpEventObserver mRtmpEventObserver = null;

    private float mBufferTcp;
    private int mDisplayMode = 0;
    /**
     * Error-retry counter shared by every stream rather than kept per id; it is reset when any
     * player reports prepared while an observer is set.
     */
    private int restartTimes = 0;

    private String appId = "";
    private String roomId = "";
    private String userId = "";
    private String userNumber = "";
    private String reportUrl = "";
    private String publicIp = "";
    private String queryIpUrl = "";
    private List<StreamResolution> streamResolutionList = new ArrayList<>();
    private int timeout = 1;

    /**
     * Only the application context is stored, so the singleton holds no reference to the caller's
     * Activity.
     */
    public static BLiveRtmpEngine getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BLiveRtmpEngine.class) {
                mContext = context.getApplicationContext();
                mInstance = new BLiveRtmpEngine();
            }
        }
        return mInstance;
    }

    /**
     * Players, parameters and checkers are cleared only when at least one player exists. The
     * observer is dropped in every case, so later callbacks reach no one until
     * setRtmpEngineObserver is called again.
     */
    public void dispose() {
        if (mediaPlayerList.size() > 0) {
            for (Map.Entry<String, StreamQualityRtmp> entry :
                mRemoteCalculator.entrySet()) {

                entry.getValue().stopCheckFreeze();
            }
            mRemoteCalculator.clear();
            for (MediaPlayer player : mediaPlayerList.values()) {
                player.dispose();
            }
            mediaPlayerList.clear();
            mAVParams.clear();
        }

        mRtmpEventObserver = null;
        LogUtil.i(TAG, "dispose BJYRtmpEngine");
    }

    /**
     * Like getDuration and getState, this returns 0 (or UINT for the state) when no player is
     * registered for uid.
     */
    public long getCurrentPosition(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return 0;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return 0;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        return player != null ? player.getDuration() : 0;
    }

    public MediaPlayer.PLAYER_STATE getState(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return MediaPlayer.PLAYER_STATE.UINT;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        return player != null ? player.getState() : MediaPlayer.PLAYER_STATE.UINT;
    }

    @Override
    public void onRemoteFrameFreeze(String id) {
        if (mRtmpEventObserver != null) {
            mRtmpEventObserver.onRtmpLag(id);
            LogUtil.i(TAG, "rtmp  onRemoteFrameFreeze is frozen uid:" + id);
        }
    }

    public void pause(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.pause();
        }
    }

    /**
     * sType is passed back unchanged in every observer callback raised by the player created here.
     */
    public void playAV(final String uid, String url, boolean enableAudio, boolean enableVideo, BLiveView view, final int sType) {
        LogUtil.i(TAG, "playAV, uid=" + uid + ", url=" + url + ", a=" + enableAudio +
            ", v=" + enableVideo + ", sessionType=" + sType + ", canvas=" + view);

        // The startPlay report is sent before validation, so rejected requests are reported too.
        JsonObject reqData1 = new JsonObject();
        reqData1.addProperty("mixStreamId", uid);
        reqData1.addProperty("url", url);
        reqData1.addProperty("videoOn", enableVideo);
        reqData1.addProperty("audioOn", enableAudio);
        ReportManager.getInstance().reportRetrofit("apiAction", "startPlay",
            System.currentTimeMillis(), 1, 0, 0, "",
            200, reqData1, 2);

        // url must be non-empty and at least one of audio or video enabled. Otherwise
        // CODE_ERROR_INVALID_PARAMS is raised and no map is touched.
        if (url == null || url.isEmpty() || (!enableAudio && !enableVideo)) {
            if (mRtmpEventObserver != null) {
                mRtmpEventObserver.onOccurError(BLiveError.getNewError(BLiveError.CODE_ERROR_INVALID_PARAMS), uid);
            }
            return;
        }

        if (mediaPlayerList.containsKey(uid)) {
            MediaPlayer player = mediaPlayerList.get(uid);
            LogUtil.w(TAG, "Exist player, current state=" + player.getState());
            // A player still in CREATING is kept and only retargeted to the new view, so the url
            // and audio/video flags of this call are not applied.
            if (player.getState() == MediaPlayer.PLAYER_STATE.CREATING) {
                LogUtil.w(TAG, "Previous player[uid=" + uid +
                    "] is creating, discard this playAV action");
                player.setRenderView(view);
                return;
            }

            // Teardown follows the same order as playAVClose: stop the freeze checker first, then
            // dispose the player, then drop all three map entries for uid.
            StreamQualityRtmp calcRtmp = mRemoteCalculator.get(uid);
            if (calcRtmp != null) {
                calcRtmp.stopCheckFreeze();
                mRemoteCalculator.remove(uid);
            }

            player.dispose();

            mediaPlayerList.remove(uid);
            mAVParams.remove(uid);
        }

        LogUtil.i(TAG, "Create a new bjy media player");
        // The engine-wide settings (buffer, display mode, report params and stream info) are read
        // now, so later setters only affect players created afterwards.
        final MediaPlayer.AVParameters avParams = new MediaPlayer.AVParameters(uid, url, view, sType,
            enableAudio, enableVideo, false, mBufferTcp);
        final MediaPlayer player = new MediaPlayer(avParams);
        player.enableMediaCodec(false);
        player.setRenderView(view);
        player.setMixedStreamDisplayMode(mDisplayMode);
        player.setReportParams(appId, roomId, userId, userNumber, reportUrl, queryIpUrl, publicIp);
        player.setStreamAddedInfo(streamResolutionList, timeout);
        // On init failure the player is disposed and never stored, so the maps hold nothing for
        // uid and playback resumes only through another playAV.
        if (!player.init(mContext)) {
            LogUtil.e(TAG, "Failed to init bjy media player");
            player.dispose();
            if (mRtmpEventObserver != null) {
                mRtmpEventObserver.onOccurError(BLiveError.getNewError(BLiveError.CODE_ERROR_PLAY_ERROR), uid);
            }
            return;
        }

        player.setObserver(new MediaPlayerObserver() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (mRtmpEventObserver != null) {
                    mRtmpEventObserver.onBufferingUpdate(player.getId(), sType, percent);
                }
            }

            @Override
            public void onCompletion() {
                if (mRtmpEventObserver != null) {
                    mRtmpEventObserver.onCompletion(player.getId(), sType);
                }
            }

            @Override
            public void onError(final int what, final int extra) {
                // The error is reported at once; the retry decision runs after a delay computed
                // from restartTimes at this moment, 1000 + 1000 * restartTimes ms.
                JsonObject errMsg = new JsonObject();
                errMsg.addProperty("extra", extra);
                errMsg.addProperty("restartTimes", restartTimes);
                ReportManager.getInstance().reportRetrofit("sdkAction", "startPlay",
                    System.currentTimeMillis(), 0, 0, 0, "pull stream error",
                    what, errMsg, 2);
                // Worked case: the first error (restartTimes 0) waits 1 s, sees 0 < 5 and retries,
                // leaving the counter at 1. Consecutive errors retry after 1 s to 5 s until the
                // sixth, which waits 6 s, fails the check and raises CODE_ERROR_PLAY_ERROR. A
                // retry stops and then restarts the streams matching uid.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    LogUtil.e(TAG, "pull stream error what=" + what + ", extra=" + extra +
                        ", auto close and pull again restartTimes=" + restartTimes);
                    // 拉流断开 自动重试5次
                    if (restartTimes++ < 5) {
                        LogUtil.w(TAG, "pull stream error, retry");
                        stopOrRestartAvStream(true, uid);
                        stopOrRestartAvStream(false, uid);
                    } else {
                        if (mRtmpEventObserver != null) {
                            mRtmpEventObserver.onOccurError(BLiveError.getNewError(BLiveError.CODE_ERROR_PLAY_ERROR), uid);
                        }
                    }
                }, (1000 + 1000L * restartTimes));

            }

            @Override
            public void onPrepared() {
                LogUtil.i(TAG, "~ bjy media player prepared ~ video size: " +
                    player.getVideoWidth() + "x" + player.getVideoHeight());
                if (mRtmpEventObserver != null) {
                    // Reaching prepared counts as success and resets the shared retry counter, but
                    // only when an observer is set.
                    mRtmpEventObserver.onRemoteVideoAvailable(uid, sType);
                    mRtmpEventObserver.onFirstFrameAvailable(uid, sType);
                    // 视频成功播放 重置restartTimes
                    restartTimes = 0;
                }
            }

            @Override
            public void onSeekComplete() {
                if (mRtmpEventObserver != null) {
                    mRtmpEventObserver.onSeekComplete(player.getId(), sType);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                LogUtil.i(TAG, "rtmp stream video size changed to: " + width + "x" + height);
                if (mRtmpEventObserver != null) {
                    mRtmpEventObserver.onFrameResolutionChanged(width, height, 0, sType, player.getId());
                }
            }
        });
        // Registration happens only after a successful init and observer setup; the new checker
        // watches this exact player instance.
        mediaPlayerList.put(uid, player);
        mAVParams.put(uid, avParams);
        StreamQualityRtmp calcRtmp = new StreamQualityRtmp(uid, player);
        calcRtmp.addStreamQualityRtmpEvent(this);
        calcRtmp.startCheckFreeze();
        mRemoteCalculator.put(uid, calcRtmp);
    }

    /**
     * Reports stopPlay with the stored url when known, then stops the checker, disposes the player
     * and removes the parameters, so a later stopOrRestartAvStream cannot replay this id.
     */
    public void playAVClose(String uid, int sType) {
        JsonObject reqData1 = new JsonObject();
        reqData1.addProperty("mixStreamId", uid);
        if (mAVParams.get(uid) != null) {
            reqData1.addProperty("url", mAVParams.get(uid).url);
        }
        ReportManager.getInstance().reportRetrofit("apiAction", "stopPlay",
            System.currentTimeMillis(), 1, 0, 0, "",
            200, reqData1, 2);
        LogUtil.i(TAG, "playAVClose, uid=" + uid + ", sessionType=" + sType +
            ", player size=" + mediaPlayerList.size());
        // When there are no players at all, this returns here and the parameters entry for uid is
        // left in place.
        if (mediaPlayerList.isEmpty()) {
            return;
        }

        StreamQualityRtmp calcRtmp = mRemoteCalculator.get(uid);
        if (calcRtmp != null) {
            calcRtmp.stopCheckFreeze();
            mRemoteCalculator.remove(uid);
        }

        MediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.dispose();
            mediaPlayerList.remove(uid);
            LogUtil.d(TAG, "remove mediaPlayerList key=" + uid);
        }
        mediaPlayerList.remove(uid);
        mAVParams.remove(uid);
    }


    public void resume(String uid) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(String uid, int msec) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void setBufferTcp(float buffertcp) {
        mBufferTcp = buffertcp;
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
    }

    public void setReportParams(String appId, String roomId, String userId,
                                String userNumber, String reportUrl, String queryIpUrl, String publicIp) {
        this.appId = appId;
        this.roomId = roomId;
        this.userId = userId;
        this.userNumber = userNumber;
        this.reportUrl = reportUrl;
        this.queryIpUrl = queryIpUrl;
        this.publicIp = publicIp;
    }

    public void setRtmpEngineObserver(BLiveRtmpEventObserver observer) {
        mRtmpEventObserver = observer;
    }

    public void setSpeed(String uid, float speed) {
        if (mediaPlayerList.isEmpty()) {
            return;
        }
        // Zero and negative speeds are ignored.
        if (speed <= 0) {
            return;
        }
        MediaPlayer player = mediaPlayerList.get(uid);
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * These values are handed to players created by later playAV calls.
     */
    public void setStreamAddedInfo(List<StreamResolution> streamList, int timeout) {
        this.streamResolutionList = streamList;
        this.timeout = timeout;
    }

    /**
     * With stop true, matching players are disposed but their AVParameters are kept and marked
     * isAutoClose. With stop false, only entries so marked are replayed. A null or empty
     * singleUserId selects every stream; otherwise keys equal to it ignoring case are selected.
     */
    public void stopOrRestartAvStream(boolean stop, String singleUserId) {
        LogUtil.i(TAG, "stopOrRestartAvStream, stop:" + stop + ", uid:" + singleUserId + ", av params size:" + mAVParams.size());
        for (String key : mAVParams.keySet()) {
            JsonObject reqData1 = new JsonObject();
            if (mAVParams.get(key) != null) {
                reqData1.addProperty("mixStreamId", mAVParams.get(key).uid);
                reqData1.addProperty("url", mAVParams.get(key).url);
            }
            if (singleUserId == null || singleUserId.isEmpty() || key.compareToIgnoreCase(singleUserId) == 0) {
                if (stop) {
                    ReportManager.getInstance().reportRetrofit("apiAction", "stopPlay",
                        System.currentTimeMillis(), 1, 0, 0, "",
                        200, reqData1, 2);
                    MediaPlayer player = mediaPlayerList.get(key);
                    if (player != null) {
                        StreamQualityRtmp calcRtmp = mRemoteCalculator.get(key);
                        if (calcRtmp != null) {
                            calcRtmp.stopCheckFreeze();
                            mRemoteCalculator.remove(key);
                        }

                        LogUtil.w(TAG, "Dispose bjy media player[uid=" + key + "] automatically");
                        player.dispose();

                        mediaPlayerList.remove(key);
                        // This flag is what lets the restart branch recognise the entry as one
                        // that was stopped here.
                        mAVParams.get(key).isAutoClose = true;
                    }
                } else {
                    ReportManager.getInstance().reportRetrofit("sdkAction", "resumePlay",
                        System.currentTimeMillis(), 1, 0, 0, "",
                        200, reqData1, 2);
                    // The flag is cleared before the replay, so a second restart call for the same
                    // key does nothing.
                    if (mAVParams.get(key).isAutoClose) {
                        LogUtil.w(TAG, "Replay bjy media player[uid=" + key + "] automatically");
                        mAVParams.get(key).isAutoClose = false;
                        BLiveView oldView = mAVParams.get(key).view;
                        if (oldView != null) {
                            LogUtil.i(TAG, "remove old surface view from parent");
                            // The old view is swapped for a new SurfaceRenderView in the same
                            // parent, so the replay renders into a fresh surface. If the view is
                            // detached, the old view object is passed to playAV unchanged.
                            ViewGroup parentView = (ViewGroup) oldView.getView().getParent();
                            if (parentView != null) {
                                parentView.removeView(oldView.getView());

                                LogUtil.i(TAG, "create a new surface view");
                                mAVParams.get(key).view = new SurfaceRenderView(mContext);
                                parentView.addView(mAVParams.get(key).view.getView());
                            }
                            // playAV stores a new AVParameters under this key, carrying the same
                            // values and the current view.
                            if (mAVParams.get(key) != null) {
                                playAV(mAVParams.get(key).uid, mAVParams.get(key).url, mAVParams.get(key).enableAudio,
                                    mAVParams.get(key).enableVideo, mAVParams.get(key).view, mAVParams.get(key).sessType);
                            }
                        } else {
                            // Without a saved view the entry is not replayed, and since its flag
                            // is already cleared, later restart calls will skip it.
                            LogUtil.e(TAG, "Surface view disappeared, cannot play automatically");
                        }
                    }
                }
            }
        }
    }
}
