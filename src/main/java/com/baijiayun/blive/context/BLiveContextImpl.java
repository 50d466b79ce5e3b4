/*
 * Connects a live-streaming client to a room and relays room events to one BLiveListener. The
 * constructor subscribes to the room server's mix-stream, role-switch and transcode subjects. It
 * keeps streamMap of mix streams keyed by task id and reports them to the listener only while the
 * role is audience. createRoomTaskQueue builds the ordered join steps: a network check, a token
 * request, the room-server login and, for anchors, entry to the BRTC room. The token step fills
 * token, agentsList and publicIP, and the room-server step reads them. setLiveParams must be
 * called before the queue is built or any room event arrives, because both read bLiveParams.
 */
package com.baijiayun.blive.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiayun.blive.R;
import com.baijiayun.blive.bean.Agent;
import com.baijiayun.blive.bean.LoginReq;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.bean.StreamResolution;
import com.baijiayun.blive.bean.User;
import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.network.ApiService;
import com.baijiayun.blive.network.ReportManager;
import com.baijiayun.blive.network.RetrofitManager;
import com.baijiayun.blive.network.RoomServer;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.BLiveView;
import com.baijiayun.blive.utils.BLiveLogger;
import com.baijiayun.blive.utils.SDKTaskQueue;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jaltavia.sdk.BRTC;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jetbrains.annotations.NotNull;

public class BLiveContextImpl implements BLiveContext {
    /**
     * One Gson instance serves two jobs: serializing the token request body and parsing the agents
     * array from the token reply.
     */
    private final Gson gson = new Gson();
    private Context context;
    /**
     * The constants from TOKEN to PUBLIC_IP are keys: three of them name fields of the token
     * request, and the others name fields of the token reply and its "services" object.
     */
    private static final String TOKEN = "bt";
    private static final String AGENTS = "agents";
    private static final String USER_ID = "user_id";
    private static final String ROOM_ID = "room_id";
    private static final String SIG = "sig";
    private static final String APP_ID = "app_id";
    private static final String SERVICES = "services";
    private static final String PLAYER_REPORT = "collection";
    /**
     * Fallback report address, used when the services object of the token reply carries no
     * PLAYER_REPORT entry.
     */
    private static final String REPORT_URL = "https://collector.example/collection/player/reports";
    private static final String SDK_LOG_LEVEL = "sdk_log_level";
    private static final String PUBLIC_IP_URL = "ip_url";
    private static final String PUBLIC_IP_ACCURATE = "ip_accurate";
    private static final String PUBLIC_IP = "ip";

    private BLiveDef.BLiveParams bLiveParams;
    /**
     * Filled by TaskItemRoomTokenEnter and sent in the room-server LoginReq, so that task must
     * succeed first.
     */
    private String token = "";
    /**
     * Replaced wholesale by the token step. Element 0 becomes the room server's primary address
     * and the whole list becomes its backups; an empty list makes the room-server step fail.
     */
    private List<Agent> agentsList = new ArrayList<>();
    private BLiveListener bLiveListener;
    private RoomServer bRoomServer;
    private SDKTaskQueue initiateTaskQueue;
    /**
     * Set to true in either BRTC listener's onEnterRoom and to false in onExitRoom. A switch to
     * audience reads it to decide whether to call exitRoom.
     */
    private boolean isJoinWebRTCRoom = false;
    private BLiveRtmpEngine rtmpEngine;
    /**
     * Mix streams keyed by task id. The map is filled whatever the role, so a later switch to
     * audience can replay every entry.
     */
    private final Map<String, MixSteamAddressBean> streamMap = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Held at class level, not in the task, so each run of TaskItemRoomServer can dispose the
     * previous failure subscription and destroy() can dispose the last one.
     */
    private Disposable subscriptionOfRoomServerFailure;
    private int kDeployType = 0;
    /**
     * Stays "" unless the token reply marks the IP as accurate. It is sent to the RTMP engine and
     * in the enterRoom report.
     */
    private String publicIP = "";
    private ReportManager reportManager = ReportManager.getInstance();
    /**
     * The deploy type is read from the "brtc" preferences with a default of 0, then copied into
     * the static RetrofitManager.deployType. The room-server subscriptions are made here, so
     * events are tracked from construction until destroy().
     */
    public BLiveContextImpl(Context context) {
        this.context = context;
        SharedPreferences p = context.getSharedPreferences("brtc", Context.MODE_PRIVATE);
        kDeployType = p.getInt("kDeployType", 0);
        RetrofitManager.deployType = kDeployType;

        // Each added stream is stored even when no listener is set or the role is anchor. An
        // audience first pushes the stream's resolution list and timeout into the RTMP engine
        // through setHttpDnsInfo, then notifies the listener, so the engine holds that data before
        // the app asks to play.
        disposables.add(getRoomServer().getSubjectOfMixAddressAdd().observeOn(AndroidSchedulers.mainThread())
            .subscribe(bLiveMixStreamAddBean -> {
                streamMap.put(bLiveMixStreamAddBean.getTaskId(), bLiveMixStreamAddBean);
                if (bLiveListener != null) {
                    if (bLiveParams.getType() == BLiveDef.BLiveRoleType.BLiveRoleAudience) {
                        setHttpDnsInfo(bLiveMixStreamAddBean);
                        bLiveListener.onMixStreamAdded(bLiveMixStreamAddBean.getTaskId(), bLiveMixStreamAddBean);
                    }
                }

            }));


        // An update overwrites the stored entry under the same task id. Unlike the add path, it
        // does not refresh the RTMP engine's resolution data.
        disposables.add(getRoomServer().getSubjectOfMixAddressUpdate().observeOn(AndroidSchedulers.mainThread())
            .subscribe(bLiveMixStreamUpdateBean -> {
                streamMap.put(bLiveMixStreamUpdateBean.getTaskId(), bLiveMixStreamUpdateBean);
                if (bLiveListener != null) {
                    if (bLiveParams.getType() == BLiveDef.BLiveRoleType.BLiveRoleAudience) {
                        bLiveListener.onMixStreamUpdate(bLiveMixStreamUpdateBean.getTaskId(), bLiveMixStreamUpdateBean);
                    }
                }
            }));


        // Removing an unknown task id leaves the map unchanged, but an audience listener is still
        // told about the removal.
        disposables.add(getRoomServer().getSubjectOfMixAddressRemove().observeOn(AndroidSchedulers.mainThread())
            .subscribe(bLiveMixStreamRemoveBean -> {
                streamMap.remove(bLiveMixStreamRemoveBean.getTaskId());
                if (bLiveListener != null) {
                    if (bLiveParams.getType() == BLiveDef.BLiveRoleType.BLiveRoleAudience) {
                        bLiveListener.onMixStreamRemoved(bLiveMixStreamRemoveBean.getTaskId());
                    }
                }
            }));

        // The new role is written into bLiveParams first, so later checks such as
        // createRoomTaskQueue and the mix-stream filters see it. Switching to audience leaves the
        // RTC room only if it was joined, reports the exit, notifies the listener and then replays
        // every stored stream as onMixStreamAdded. Any other role enters the RTC room through
        // loginBRTCRoom.
        disposables.add(getRoomServer().getSubjectOfSwitchRole().observeOn(AndroidSchedulers.mainThread())
            .subscribe(user -> {
                bLiveParams.setType(user.getRoleType());
                if (user.getRoleType() == BLiveDef.BLiveRoleType.BLiveRoleAudience) {
                    if (isJoinWebRTCRoom) {
                        BRTC.sharedInstance(context).exitRoom();
                        JsonObject data = new JsonObject();
                        data.addProperty("reason", BLiveDef.BLiveExitReason.ReJoined.name());
                        reportManager.reportRetrofit("sdkAction", "exitRtcRoom", System.currentTimeMillis(), 1, 0,0, "", 200, data, 2);
                    }
                    if (bLiveListener != null) {
                        bLiveListener.onSwitchRole(user.getRoleType());
                    }
                    if (bLiveListener != null && !streamMap.isEmpty()) {
                        for (String taskId : streamMap.keySet()) {
                            MixSteamAddressBean stream = streamMap.get(taskId);
                            if (stream != null) {
                                bLiveListener.onMixStreamAdded(stream.getTaskId(), stream);
                            }
                        }
                    }
                } else {
                    // For non-audience roles, onSwitchRole is not sent here. The BRTC listener in
                    // loginBRTCRoom sends it once onEnterRoom fires.
                    loginBRTCRoom(user);
                }
            }));


        // The transcode start and stop events are forwarded whatever the current role, unlike the
        // mix-stream events.
        disposables.add(getRoomServer().getSubjectOfStartMixTranscode().observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                if (bLiveListener != null) {
                    bLiveListener.onStartTranscode(s);
                }
            }));

        disposables.add(getRoomServer().getSubjectOfStopMixTranscode().observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                if (bLiveListener != null) {
                    bLiveListener.onStopTranscode(s);
                }
            }));
    }

    @Override
    public SDKTaskQueue createRoomTaskQueue(SDKTaskQueue.BTaskQueueListener listener) {
        initiateTaskQueue = new SDKTaskQueue(listener);
        //初始化tasks
        initiateTaskQueue.addTaskItem(new TaskItemNetCheck(null));
        // The network check above and the items that follow are built with a null item listener,
        // so their progress is reported only through the queue's own listener.
        initiateTaskQueue.addTaskItem(new TaskItemRoomTokenEnter(null));
        initiateTaskQueue.addTaskItem(new TaskItemRoomServer(null));
        if (bLiveParams.getType() == BLiveDef.BLiveRoleType.BLiveRoleAnchor) {
            initiateTaskQueue.addTaskItem(new TaskItemBRTCRoomServer(null));
        }
        return initiateTaskQueue;
    }

    @Override
    public void playMixStream(BLiveView bLiveView, String mixStreamId, String playUrl, boolean videoOn, boolean audioOn) {
        // The public overload always asks for quality 0, which becomes the stream bean's index
        // before a stream is picked.
        playMixStream(bLiveView, mixStreamId, playUrl, videoOn, audioOn, 0);
    }
    /**
     * Used for role switches outside the task queue, so its listener reports to bLiveListener
     * directly and has no task to fail. onEnterRoom sends onSwitchRole before onEnterRoom, and a
     * non-QUIT exit is raised as an RTC-loss error. The params come from bLiveParams as they are
     * when this method is called.
     */
    private void loginBRTCRoom(final User user) {
        BRTCDef.BRTCParams brtcParams = new BRTCDef.BRTCParams(bLiveParams.getAppId(), bLiveParams.getRoomId(), bLiveParams.getUserId(), bLiveParams.getSig());
        // The start time is taken before enterRoom is called, so joinConsume covers the whole
        // join. For example, a start at 1000 ms and a callback at 1450 ms gives joinConsume 450.
        long enterRtcStart = System.currentTimeMillis();
        BRTC.sharedInstance(context).setListener(new BRTCListener() {
            @Override
            public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
                if (bLiveListener != null) {
                    // An RTC error is reported as exitRtcRoom only when a listener is set, because
                    // the report sits inside the null check.
                    reportManager.reportRetrofit("sdkAction", "exitRtcRoom", System.currentTimeMillis(), 0, 0, 0, errorMsg, errorCode, null, 2);
                    bLiveListener.onError(errorCode, errorMsg, extraInfo);
                }
            }

            @Override
            public void onEnterRoom(long result) {
                long enterRemoteState = System.currentTimeMillis();
                BLiveLogger.d("onEnterRoom");
                isJoinWebRTCRoom = true;
                if (bLiveListener != null) {
                    bLiveListener.onSwitchRole(user.getRoleType());
                }
                if (bLiveListener != null) {
                    bLiveListener.onEnterRoom(result);
                }
                JsonObject data = new JsonObject();
                data.addProperty("joinConsume", enterRemoteState - enterRtcStart);
                reportManager.reportRetrofit("sdkAction", "enterRtcRoom", enterRtcStart, 1, enterRtcStart, enterRemoteState, "", 200, data, 2);
            }

            @Override
            public void onExitRoom(int reason) {
                BLiveLogger.d("onExitRoom");
                isJoinWebRTCRoom = false;
                BLiveError error = BLiveError.getNewError(BLiveError.CODE_ERROR_RTC_ROOM_LOSS_CONNECTION);
                // A leave whose reason equals the QUIT ordinal counts as a normal exit. Any other
                // reason first raises an RTC-loss error through onBLiveError, then onExitRoom is
                // forwarded as well.
                if (reason != BRTCDef.BRTC_USER_LEAVE_REASON.QUIT.ordinal()) {
                    onBLiveError(error);
                }
                if (bLiveListener != null) {
                    bLiveListener.onExitRoom(reason);
                }
            }

            @Override
            public void onSwitchRole(int errCode, String errMsg) {

            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                if (bLiveListener != null) {
                    bLiveListener.onRemoteUserEnterRoom(userId);
                }
            }


            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                if (bLiveListener != null) {
                    bLiveListener.onRemoteUserLeaveRoom(userId, reason);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                if (bLiveListener != null) {
                    bLiveListener.onUserVideoAvailable(userId, available);
                }
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                if (bLiveListener != null) {
                    bLiveListener.onUserSubStreamAvailable(userId, available);
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                if (bLiveListener != null) {
                    bLiveListener.onUserAudioAvailable(userId, available);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                if (bLiveListener != null) {
                    bLiveListener.onFirstVideoFrame(userId, streamType, width, height);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                if (bLiveListener != null) {
                    bLiveListener.onFirstAudioFrame(userId);
                }
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                if (bLiveListener != null) {
                    bLiveListener.onSendFirstLocalVideoFrame(streamType);
                }
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                if (bLiveListener != null) {
                    bLiveListener.onSendFirstLocalAudioFrame();
                }
            }

            @Override
            public void onTryToReconnect() {
                if (bLiveListener != null) {
                    bLiveListener.onTryToReconnect();
                }
            }

            @Override
            public void onConnectionRecovery() {
                if (bLiveListener != null) {
                    bLiveListener.onConnectionRecovery();
                }
            }

            @Override
            public void onConnectionLost() {
                if (bLiveListener != null) {
                    bLiveListener.onConnectionLost();
                    // As with onError, the loss is reported only when a listener is set.
                    reportManager.reportRetrofit("sdkAction", "exitRtcRoom", System.currentTimeMillis(), 0, 0, 0, "rtc loss connection", BLiveError.CODE_ERROR_RTC_ROOM_LOSS_CONNECTION, null, 2);
                }
            }

            @Override
            public void onScreenCaptureStarted() {
                if (bLiveListener != null) {
                    bLiveListener.onScreenCaptureStarted();
                }
            }

            @Override
            public void onScreenCapturePaused() {
                if (bLiveListener != null) {
                    bLiveListener.onScreenCapturePaused();
                }
            }

            @Override
            public void onScreenCaptureResumed() {
                if (bLiveListener != null) {
                    bLiveListener.onScreenCaptureResumed();
                }
            }

            @Override
            public void onScreenCaptureStoped(int reason) {
                if (bLiveListener != null) {
                    bLiveListener.onScreenCaptureStoped(reason);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
                if (bLiveListener != null) {
                    bLiveListener.onUserVoiceVolume(userVolumes, totalVolume);
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
                if (bLiveListener != null) {
                    bLiveListener.onRecvCustomCmdMsg(userId, cmdId, seq, message);
                }
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] message) {
                if (bLiveListener != null) {
                    bLiveListener.onRecvSEIMsg(userId, message);
                }
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed) {
                if (bLiveListener != null) {
                    bLiveListener.onMissCustomCmdMsg(userId, cmdId, errCode, missed);
                }
            }

            @Override
            public void onStreamConnectionChange(String userId, BRTCDef.BRTCStreamState state) {
                if (bLiveListener != null) {
                    bLiveListener.onStreamConnectionChange(userId, state);
                }
            }

            @Override
            public void onStatistics(BRTCStatistics statistics) {
                if (bLiveListener != null) {
                    bLiveListener.onStatistics(statistics);
                }
            }
        });
        // enterRoom is called only after the listener is installed, so the entry callbacks reach
        // this listener.
        BRTC.sharedInstance(context).enterRoom(brtcParams);
    }

    /**
     * The task connects the room server's websocket to the first agent and logs in with the stored
     * token. Its result is true only when the login subject emits true. Failures become task
     * errors and are also sent to bLiveListener where shown.
     */
    public class TaskItemRoomServer extends SDKTaskQueue.TaskItem<Boolean> {
        private Disposable subscription;

        TaskItemRoomServer(SDKTaskQueue.BTaskItemListener itemListener) {
            super(itemListener);
        }

        @Override
        public String getTaskName() {
            return "TaskItemRoomServer";
        }

        @Override
        public void onCancel() {
            super.onCancel();
            if (subscription != null) {
                subscription.dispose();
            }
        }

        @Override
        public void run() {
            BLiveLogger.d(getTaskName());
            RoomServer roomServer = getRoomServer();
            // An existing connection is closed and the server reset so that a rerun starts from a
            // clean state instead of stacking a second connection.
            if (roomServer.getWSConnectionState() == BJNetworkClientState.Connected) {
                roomServer.disconnect();
            }

            roomServer.reset();
            // The previous failure subscription is disposed first, so only one failure observer is
            // active and each failure raises one error.
            if (subscriptionOfRoomServerFailure != null) {
                subscriptionOfRoomServerFailure.dispose();
            }
            subscriptionOfRoomServerFailure = getRoomServer().getSubjectOfFailure().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(throwable -> {
                        // An IOException is mapped to the room-server connection-lost code with a
                        // fixed message. Other throwables keep the error BLiveError.getNewError
                        // builds from them.
                        BLiveError error = BLiveError.getNewError(throwable);
                        if (throwable instanceof IOException) {
                            error = new BLiveError(BLiveError.CODE_ERROR_ROOM_SERVER_LOSE_CONNECTION, "rs服务已断开，请确认网络连接，并尝试重连");
                        }
                        // The error goes straight to the listener only when getQueue() returns
                        // null. setError is called in both cases.
                        if (getQueue() == null) {
                            bLiveListener.onError(error.getCode(), error.getMessage(), null);
                        }
                        setError(error);
                        JsonObject data = new JsonObject();
                        data.addProperty("reason", BLiveDef.BLiveExitReason.SocketClose.name());
                        reportManager.reportRetrofit("sdkAction", "exitRoom", System.currentTimeMillis(), 0, 0, 0, "rs服务已断开，请确认网络连接，并尝试重连", BLiveError.CODE_ERROR_ROOM_SERVER_LOSE_CONNECTION, data, 2);
                    });
            // With no agents there is no address to connect to, so the task fails with invalid
            // params before any connect attempt.
            if (agentsList.isEmpty()) {
                bLiveListener.onError(BLiveError.CODE_ERROR_INVALID_PARAMS, "", null);
                reportManager.reportRetrofit("sdkAction", "enterRoom", System.currentTimeMillis(), 0, 0, 0, "agentsList empty", BLiveError.CODE_ERROR_INVALID_PARAMS, null, 2);
                setError(BLiveError.getNewError(BLiveError.CODE_ERROR_INVALID_PARAMS));
                return;
            }
            Agent agent = agentsList.get(0);
            if (agent == null) {
                bLiveListener.onError(BLiveError.CODE_ERROR_INVALID_PARAMS, "", null);
                reportManager.reportRetrofit("sdkAction", "enterRoom", System.currentTimeMillis(), 0, 0, 0, "agentUrl empty", BLiveError.CODE_ERROR_INVALID_PARAMS, null, 2);
                setError(BLiveError.getNewError(BLiveError.CODE_ERROR_INVALID_PARAMS));
                return;
            }
            // The first agent's URL is the primary address, and the full list, including that
            // first agent, is handed over as backups.
            roomServer.setAddress(agent.getUrl());
            roomServer.setBackupIpAddrs(agentsList);
            try {
                roomServer.connect();
            } catch (Exception e) {
                BLiveLogger.d(e.getMessage());
                roomServer.disconnect();
                setError(BLiveError.getNewError(BLiveError.CODE_ERROR_HOST_UNKNOW));
                e.printStackTrace();
                reportManager.reportRetrofit("sdkAction", "enterRoom", System.currentTimeMillis(), 0, 0, 0, "host unknown", BLiveError.CODE_ERROR_HOST_UNKNOW, null, 2);
                return;
            }
            // The login subscription is set up before login() is sent, so a reply that comes at
            // once already has a subscriber. On false the error reaches both the task and the
            // listener.
            subscription = roomServer.getSubjectOfLogin().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            setResult(true);
                        } else {
                            BLiveError error = BLiveError.getNewError(BLiveError.CODE_ERROR_ROOM_SERVER_FAILED, "roomserver登录失败");
                            setError(error);
                            onBLiveError(error);
                            reportManager.reportRetrofit("sdkAction", "enterRoom", System.currentTimeMillis(), 0, 0, 0, "roomserver登录失败", BLiveError.CODE_ERROR_ROOM_SERVER_FAILED, null, 2);

                        }
                    });
            // The room id sent to the server is roomId@appId; for example, room "100" with app id
            // "7" gives "100@7". The token comes from the token step.
            roomServer.login(new LoginReq(bLiveParams.getRoomId() + "@" + bLiveParams.getAppId(), bLiveParams.getUserId(), bLiveParams.getType().getType(), token, bLiveParams.getExtra()));
            JsonObject data = new JsonObject();
            data.addProperty("roleType", bLiveParams.getType().getType());
            // A throwaway WebView is created only to read the device's default user-agent string
            // for the report, and it is destroyed right after.
            WebView wv = new WebView(context);
            String userAgent = wv.getSettings().getUserAgentString();
            wv.destroy();
            data.addProperty("ua", userAgent);
            data.addProperty("ip", publicIP);
            // This success report is sent as soon as the login request goes out, before the login
            // reply arrives.
            reportManager.reportRetrofit("action", "enterRoom", System.currentTimeMillis(), 1, 0, 0, "", 200, data, 2);
        }

    }

    /**
     * The task enters the BRTC room as an anchor. Its result comes from the BRTC listener's
     * onEnterRoom, and errors, non-QUIT exits and lost connections fail the task. onCancel does
     * nothing, so cancelling the task does not leave the room.
     */
    public class TaskItemBRTCRoomServer extends SDKTaskQueue.TaskItem<Boolean> {

        TaskItemBRTCRoomServer(SDKTaskQueue.BTaskItemListener itemListener) {
            super(itemListener);
        }

        @Override
        public void run() {
            BLiveLogger.d(getTaskName());
            BRTCDef.BRTCParams brtcParams = new BRTCDef.BRTCParams(bLiveParams.getAppId(), bLiveParams.getRoomId(), bLiveParams.getUserId(), bLiveParams.getSig());
            long enterRoomStart = System.currentTimeMillis();
            BRTC.sharedInstance(context).setListener(new BRTCListener() {
                @Override
                public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
                    // Whatever BRTC error arrives, the task fails with the RTC room-failure code,
                    // while the listener still receives BRTC's own code and message.
                    BLiveError blError = BLiveError.getNewError(BLiveError.CODE_ERROR_RTC_ROOM_FAIL);
                    setError(blError);
                    if (bLiveListener != null) {
                        bLiveListener.onError(errorCode, errorMsg, extraInfo);
                    }
                    reportManager.reportRetrofit("sdkAction", "exitRtcRoom", System.currentTimeMillis(), 0, 0, 0, errorMsg, errorCode, null, 2);

                }

                @Override
                public void onEnterRoom(long result) {
                    long enterRoomEnd = System.currentTimeMillis();
                    BLiveLogger.d("onEnterRoom");
                    // The flag is set before setResult, so code running on the task's completion
                    // sees the room as joined.
                    isJoinWebRTCRoom = true;
                    setResult(true);
                    if (bLiveListener != null) {
                        bLiveListener.onEnterRoom(result);
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("joinConsume", enterRoomEnd - enterRoomStart);
                    reportManager.reportRetrofit("sdkAction", "enterRtcRoom", enterRoomStart, 1, enterRoomStart, enterRoomEnd, "", 200, data, 2);
                }

                @Override
                public void onExitRoom(int reason) {
                    BLiveLogger.d("onExitRoom");
                    isJoinWebRTCRoom = false;
                    BLiveError error = BLiveError.getNewError(BLiveError.CODE_ERROR_RTC_ROOM_LOSS_CONNECTION);
                    // A non-QUIT leave fails the task and notifies the listener through
                    // onBLiveError. A QUIT leave only forwards onExitRoom.
                    if (reason != BRTCDef.BRTC_USER_LEAVE_REASON.QUIT.ordinal()) {
                        setError(error);
                        onBLiveError(error);
                    }
                    if (bLiveListener != null) {
                        bLiveListener.onExitRoom(reason);
                    }
                }

                @Override
                public void onSwitchRole(int errCode, String errMsg) {

                }

                @Override
                public void onRemoteUserEnterRoom(String userId) {
                    if (bLiveListener != null) {
                        bLiveListener.onRemoteUserEnterRoom(userId);
                    }
                }


                @Override
                public void onRemoteUserLeaveRoom(String userId, int reason) {
                    if (bLiveListener != null) {
                        bLiveListener.onRemoteUserLeaveRoom(userId, reason);
                    }
                }

                @Override
                public void onUserVideoAvailable(String userId, boolean available) {
                    if (bLiveListener != null) {
                        bLiveListener.onUserVideoAvailable(userId, available);
                    }
                }

                @Override
                public void onUserSubStreamAvailable(String userId, boolean available) {
                    if (bLiveListener != null) {
                        bLiveListener.onUserSubStreamAvailable(userId, available);
                    }
                }

                @Override
                public void onUserAudioAvailable(String userId, boolean available) {
                    if (bLiveListener != null) {
                        bLiveListener.onUserAudioAvailable(userId, available);
                    }
                }

                @Override
                public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                    if (bLiveListener != null) {
                        bLiveListener.onFirstVideoFrame(userId, streamType, width, height);
                    }
                }

                @Override
                public void onFirstAudioFrame(String userId) {
                    if (bLiveListener != null) {
                        bLiveListener.onFirstAudioFrame(userId);
                    }
                }

                @Override
                public void onSendFirstLocalVideoFrame(int streamType) {
                    if (bLiveListener != null) {
                        bLiveListener.onSendFirstLocalVideoFrame(streamType);
                    }
                }

                @Override
                public void onSendFirstLocalAudioFrame() {
                    if (bLiveListener != null) {
                        bLiveListener.onSendFirstLocalAudioFrame();
                    }
                }

                @Override
                public void onTryToReconnect() {
                    if (bLiveListener != null) {
                        bLiveListener.onTryToReconnect();
                    }
                }

                @Override
                public void onConnectionRecovery() {
                    if (bLiveListener != null) {
                        bLiveListener.onConnectionRecovery();
                    }
                }

                @Override
                public void onConnectionLost() {

                    // Unlike the loginBRTCRoom version, a lost connection here also fails the
                    // task, and the report is sent whether or not a listener is set.
                    BLiveError error = BLiveError.getNewError(BLiveError.CODE_ERROR_RTC_ROOM_LOSS_CONNECTION);
                    setError(error);
                    if (bLiveListener != null) {
                        bLiveListener.onConnectionLost();
                    }
                    reportManager.reportRetrofit("sdkAction", "exitRtcRoom", System.currentTimeMillis(), 0, 0, 0, "rtc loss connection", BLiveError.CODE_ERROR_RTC_ROOM_LOSS_CONNECTION, null, 2);

                }

                @Override
                public void onScreenCaptureStarted() {
                    if (bLiveListener != null) {
                        bLiveListener.onScreenCaptureStarted();
                    }
                }

                @Override
                public void onScreenCapturePaused() {
                    if (bLiveListener != null) {
                        bLiveListener.onScreenCapturePaused();
                    }
                }

                @Override
                public void onScreenCaptureResumed() {
                    if (bLiveListener != null) {
                        bLiveListener.onScreenCaptureResumed();
                    }
                }

                @Override
                public void onScreenCaptureStoped(int reason) {
                    if (bLiveListener != null) {
                        bLiveListener.onScreenCaptureStoped(reason);
                    }
                }

                @Override
                public void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
                    if (bLiveListener != null) {
                        bLiveListener.onUserVoiceVolume(userVolumes, totalVolume);
                    }
                }

                @Override
                public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
                    if (bLiveListener != null) {
                        bLiveListener.onRecvCustomCmdMsg(userId, cmdId, seq, message);
                    }
                }

                @Override
                public void onRecvSEIMsg(String userId, byte[] message) {
                    if (bLiveListener != null) {
                        bLiveListener.onRecvSEIMsg(userId, message);
                    }
                }

                @Override
                public void onMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed) {
                    if (bLiveListener != null) {
                        bLiveListener.onMissCustomCmdMsg(userId, cmdId, errCode, missed);
                    }
                }

                @Override
                public void onStreamConnectionChange(String userId, BRTCDef.BRTCStreamState state) {
                    if (bLiveListener != null) {
                        bLiveListener.onStreamConnectionChange(userId, state);
                    }
                }

                @Override
                public void onStatistics(BRTCStatistics statistics) {
                    if (bLiveListener != null) {
                        bLiveListener.onStatistics(statistics);
                    }
                }
            });
            BRTC.sharedInstance(context).enterRoom(brtcParams);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public String getTaskName() {
            return "TaskItemBRTCRoomServer";
        }
    }

    /**
     * The task POSTs room id, user id and sig as JSON to get a token and the service settings. It
     * stores the token, report settings, public IP and agents, and sets its result only after all
     * of them are stored.
     */
    public class TaskItemRoomTokenEnter extends SDKTaskQueue.TaskItem<Boolean> {

        private Disposable subscriptionOfRequest;

        TaskItemRoomTokenEnter(SDKTaskQueue.BTaskItemListener itemListener) {
            super(itemListener);
        }

        @Override
        public void onCancel() {
            if (subscriptionOfRequest != null) {
                subscriptionOfRequest.dispose();
            }
        }

        @Override
        public String getTaskName() {
            return "TaskItemRoomTokenEnter";
        }

        @Override
        public void run() {
            BLiveLogger.d(getTaskName());
            Map<String, String> param = new HashMap<>();
            param.put(ROOM_ID, bLiveParams.getRoomId());
            param.put(USER_ID, bLiveParams.getUserId());
            param.put(SIG, bLiveParams.getSig());
            // The body is the JSON of the three-entry map, for example
            // {"room_id":…,"user_id":…,"sig":…}, in HashMap order.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(param));
            // The request runs on the IO scheduler, and the reply is handled on the main thread,
            // where the shared fields are written.
            subscriptionOfRequest = getWebServer().getTokenBySign(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responModel -> {
                        // There are three failure branches. A response that is not a success gives
                        // error -15. A reply missing TOKEN or SERVICES, or services missing
                        // AGENTS, gives error -5. Each branch fails the task and notifies the
                        // listener.
                        if (responModel.isSuccess()) {
                            JsonObject jsonObject = (JsonObject) responModel.getData();
                            if (jsonObject != null && jsonObject.has(TOKEN) && jsonObject.has(SERVICES)) {
                                token = jsonObject.get(TOKEN).getAsString();
                                JsonObject servicesJson = jsonObject.getAsJsonObject(SERVICES);
                                if (servicesJson.has(AGENTS)) {
                                    // REPORT_URL is the default, replaced when services carries a
                                    // PLAYER_REPORT string.
                                    String reportUrl = REPORT_URL;
                                    String publicIPUrl = "";
                                    if (servicesJson.has(PLAYER_REPORT)) {
                                        reportUrl = servicesJson.get(PLAYER_REPORT).getAsString();
                                    }
                                    // All three IP keys must be present. The IP URL is then kept
                                    // in any case, but publicIP is overwritten only when the
                                    // accurate flag is true; otherwise it keeps its previous
                                    // value, "" at first.
                                    if (servicesJson.has(PUBLIC_IP_URL) && servicesJson.has(PUBLIC_IP_ACCURATE) && servicesJson.has(PUBLIC_IP)) {
                                        publicIPUrl = servicesJson.get(PUBLIC_IP_URL).getAsString();
                                        Boolean accurate = servicesJson.get(PUBLIC_IP_ACCURATE).getAsBoolean();
                                        if (accurate) {
                                            publicIP = servicesJson.get(PUBLIC_IP).getAsString();
                                        }
                                    }
                                    // The RTMP engine gets the full report URL and the IP data
                                    // before the agents are parsed.
                                    BLiveRtmpEngine.getInstance(context).setReportParams(bLiveParams.getAppId(),
                                            bLiveParams.getRoomId(), bLiveParams.getUserId(),
                                            bLiveParams.getExtra().getUserNumber(), reportUrl, publicIPUrl, publicIP);
                                    // 只保留上报地址的协议和主机部分
                                    int hostEnd = reportUrl.indexOf("/", 8);
                                    String url = hostEnd < 0 ? reportUrl : reportUrl.substring(0, hostEnd);
                                    // The log level defaults to 1 when services has no
                                    // SDK_LOG_LEVEL entry.
                                    int sdkReportLevel = 1;
                                    if(servicesJson.has(SDK_LOG_LEVEL)) {
                                        sdkReportLevel = servicesJson.get(SDK_LOG_LEVEL).getAsInt();
                                    }
                                    BLiveLogger.d("bLiveReport", "url: " + url + " level: " + sdkReportLevel);
                                    reportManager.initReport(bLiveParams.getRoomId(), bLiveParams.getAppId(), bLiveParams.getUserId(), bLiveParams.getExtra().getUserNumber(), bLiveParams.getType().getType(), url, sdkReportLevel, context);
                                    // The agents array goes back to a string and is parsed as
                                    // List<Agent>, replacing agentsList. setResult comes last so
                                    // the next task sees the new list and token.
                                    JsonElement agents = servicesJson.get(AGENTS).getAsJsonArray();
                                    agentsList = gson.fromJson(agents.toString(), new TypeToken<List<Agent>>() {
                                    }.getType());
                                    setResult(true);
                                } else {
                                    BLiveError error = BLiveError.getNewError(-5);
                                    setError(error);
                                    BLiveContextImpl.this.onBLiveError(error);
                                }
                            } else {
                                BLiveError error = BLiveError.getNewError(-5);
                                setError(error);
                                BLiveContextImpl.this.onBLiveError(error);
                            }
                        } else {
                            BLiveError error = BLiveError.getNewError(-15);
                            setError(error);
                            BLiveContextImpl.this.onBLiveError(error);
                        }
                    }, throwable -> {
                        // Network or parse failures wrap the same throwable twice, giving separate
                        // error objects for the task and the listener.
                        setError(BLiveError.getNewError(throwable));
                        BLiveContextImpl.this.onBLiveError(BLiveError.getNewError(throwable));
                    });
        }
    }

    /**
     * The task waits on connectivity changes. The first CONNECTED state sets the result, and a
     * DISCONNECTED or UNKNOWN state fails the task with a message naming the network type. Other
     * states such as CONNECTING are ignored and the task keeps waiting.
     */
    public class TaskItemNetCheck extends SDKTaskQueue.TaskItem<Boolean> {
        private Disposable connectivitySubscription;

        TaskItemNetCheck(SDKTaskQueue.BTaskItemListener itemListener) {
            super(itemListener);
        }

        @Override
        public void onCancel() {
            if (connectivitySubscription != null) {
                connectivitySubscription.dispose();
            }
        }

        @Override
        public void run() {
            BLiveLogger.d(getTaskName());
            // The subscription stays active after the result is set and ends only in onCancel.
            connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(networkStatus -> {
                        if (networkStatus.state() == NetworkInfo.State.DISCONNECTED
                                || networkStatus.state() == NetworkInfo.State.UNKNOWN) {
                            setError(BLiveError.getNewError(BLiveError.CODE_ERROR_NETWORK_FAILURE, context.getString(R.string.blive_live_network_failure, networkStatus.typeName())));
                        } else if (networkStatus.state() == NetworkInfo.State.CONNECTED) {
                            setResult(true);
                        }
                    });
        }

        @Override
        public String getTaskName() {
            return "TaskItemNetCheck";
        }
    }

    @Override
    public void startMixTranscode(@NotNull BLiveDef.MixStreamParams mixStreamLayoutParams) {
        // The room is identified as roomId@appId, the same form used by the room-server login.
        getRoomServer().startMixTranscode(mixStreamLayoutParams, bLiveParams.getAppId(), bLiveParams.getRoomId() + "@" + bLiveParams.getAppId());
    }

    /**
     * Hands the stream's resolution list and timeout to the RTMP engine. The engine is fetched
     * once and then reused by play and stop.
     */
    private void setHttpDnsInfo(MixSteamAddressBean mixSteamAddressBean) {
        List<StreamResolution> streamResolutionList = mixSteamAddressBean.getStreamResolutionList();
        int timeout = mixSteamAddressBean.getTimeout();
        if (rtmpEngine == null) {
            rtmpEngine = BLiveRtmpEngine.getInstance(context);
        }
        rtmpEngine.setStreamAddedInfo(streamResolutionList, timeout);
    }

    /**
     * Playback needs either a non-empty playUrl or a stored stream with a non-empty stream list;
     * otherwise a mix-stream error goes to the listener and nothing plays. A non-empty playUrl
     * always wins over the stored stream.
     */
    private void playMixStream(BLiveView bLiveView, String mixStreamId, String playUrl, boolean videoOn, boolean audioOn, int videoQuality) {
        MixSteamAddressBean mixSteamAddressBean = streamMap.get(mixStreamId);
        if (TextUtils.isEmpty(playUrl) && (mixSteamAddressBean == null || mixSteamAddressBean.getStreamList() == null || mixSteamAddressBean.getStreamList().isEmpty())) {
            BLiveError blLiveError = BLiveError.getNewError(BLiveError.CODE_ERROR_MIX_STREAM_ERROR, "合流地址出错");
            onBLiveError(blLiveError);
            return;
        }
        // Despite its name, audioUrl is the single URL handed to playAV for both audio and video.
        String audioUrl = playUrl;
        if (mixSteamAddressBean != null && mixSteamAddressBean.getStreamList() != null && !mixSteamAddressBean.getStreamList().isEmpty()) {
            mixSteamAddressBean.setIndex(videoQuality);
            // The index is reduced modulo the stream count. For example, with three streams and an
            // index of 4, videoId is 1. That same videoId selects both the resolution entry and
            // the CDN entry whose RTMP URL is used.
            int videoId = mixSteamAddressBean.getIndex() % mixSteamAddressBean.getStreamList().size();
            audioUrl = mixSteamAddressBean.getStreamResolutionList().get(videoId).getCdnList().get(videoId).getRtmpUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                audioUrl = playUrl;
            }
        }
        if (rtmpEngine == null) {
            rtmpEngine = BLiveRtmpEngine.getInstance(context);
        }
        // The final argument is always 0, the same value stopMixStream passes to playAVClose.
        rtmpEngine.playAV(mixStreamId, audioUrl, audioOn, videoOn, bLiveView, 0);
    }

    /**
     * Without a listener the error is dropped, because nothing else records it.
     */
    private void onBLiveError(BLiveError error) {
        if (bLiveListener != null) {
            bLiveListener.onError(error.getCode(), error.getMessage(), null);
        }
    }

    @Override
    public void stopMixTranscode(String taskId) {
        getRoomServer().stopMixTranscode(taskId);
    }

    @Override
    public void stopMixStream(String mixStreamId, String playUrl) {
        if (rtmpEngine != null) {
            rtmpEngine.playAVClose(mixStreamId, 0);
        }
    }

    @Override
    public BLiveDef.BLiveParams getLiveParams() {
        return bLiveParams;
    }

    @Override
    public void setLiveParams(@NotNull BLiveDef.BLiveParams params) {
        bLiveParams = params;
    }

    @Override
    public RoomServer getRoomServer() {
        if (bRoomServer == null) {
            bRoomServer = new RoomServer();
        }
        return bRoomServer;
    }

    @Override
    public ApiService getWebServer() {
        return RetrofitManager.getApiService();
    }

    @Override
    public boolean isJoinWebRTCRoom() {
        return isJoinWebRTCRoom;
    }

    @Override
    public void setBLiveListener(BLiveListener bLiveListener) {
        this.bLiveListener = bLiveListener;
    }

    @Override
    public void destroy() {

        // A queue still in its Initial state is only dropped, not stopped. Any other state is
        // stopped first.
        if (initiateTaskQueue != null && initiateTaskQueue.getState() != SDKTaskQueue.TaskQueueState.Initial) {
            initiateTaskQueue.stop();
        }
        initiateTaskQueue = null;
        RetrofitManager.destroy();
        disposables.dispose();
        if (subscriptionOfRoomServerFailure != null) {
            subscriptionOfRoomServerFailure.dispose();
        }
        if (bRoomServer != null) {
            bRoomServer.disconnect();
        }
        if (rtmpEngine != null) {
            rtmpEngine.dispose();
        }
        streamMap.clear();
    }

}
