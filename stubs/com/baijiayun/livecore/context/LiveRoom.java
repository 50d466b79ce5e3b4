// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the live room. It keeps the room's state itself (there is no
// server here): what a user sends or starts comes back through the room's own observables. Entering asks the room's host (the
// backend stand-in, where the teacher's side is held) for the room: its title and marquee, or why it can't be entered; then
// the room takes what the teacher's side starts (roll calls, lotteries) from the host and passes it to its view models.
package com.baijiayun.livecore.context;

import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserInModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.MediaVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
    private final LPUserModel currentUser;
    private final RoomInfo roomInfo = new RoomInfo();
    private final PartnerConfig partnerConfig = new PartnerConfig();
    private final AdminAuth adminAuth = new AdminAuth();
    private final ChatVM chatVM;
    private final OnlineUserVM onlineUserVM;
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final ToolBoxVM toolBoxVM;
    private final StudyRoomVM studyRoomVM = new StudyRoomVM();
    private final MediaVM mediaVM = new MediaVM();
    private final ZXYBVM zxybvm = new ZXYBVM();
    private final LPRecorder recorder = new LPRecorder();
    private final LPPlayer player = new LPPlayer();
    private final List<LPExpressionModel> expressions = new ArrayList<>();
    private final Map<String, LPKVModel> broadcastCache = new HashMap<>();
    private final PublishSubject<LPKVModel> broadcasts = PublishSubject.create();
    private final PublishSubject<LPKVModel> broadcastCaches = PublishSubject.create();
    private final PublishSubject<LPInteractionAwardModel> awards = PublishSubject.create();
    private final PublishSubject<IUserInModel> userIn = PublishSubject.create();
    private final BehaviorSubject<Boolean> forbidRaiseHand = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> forbidAllAudio = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> forbidStudentSwitchPPT = BehaviorSubject.createDefault(false);
    private LPInteractionAwardModel awardValue;
    private boolean classStarted;
    private BJNetworkClientType roomServerConnectType = BJNetworkClientType.WS;
    private LPEnterRoomNative.LPHorseLamp horseLamp;
    private String launchError;
    private volatile boolean quit;

    public LiveRoom(LPUserModel currentUser, String roomId, String title, LPConstants.LPRoomType roomType) {
        this.currentUser = currentUser;
        roomInfo.roomId = roomId;
        roomInfo.title = title;
        roomInfo.roomType = roomType;
        chatVM = new ChatVM(currentUser);
        onlineUserVM = new OnlineUserVM(currentUser);
        toolBoxVM = new ToolBoxVM(currentUser);
    }

    public IUserModel getCurrentUser() { return currentUser; }
    public RoomInfo getRoomInfo() { return roomInfo; }
    public PartnerConfig getPartnerConfig() { return partnerConfig; }
    public AdminAuth getAdminAuth() { return adminAuth; }
    public ChatVM getChatVM() { return chatVM; }
    public OnlineUserVM getOnlineUserVM() { return onlineUserVM; }
    public SpeakQueueVM getSpeakQueueVM() { return speakQueueVM; }
    public ToolBoxVM getToolBoxVM() { return toolBoxVM; }
    public StudyRoomVM getStudyRoomVM() { return studyRoomVM; }
    public MediaVM getMediaVM() { return mediaVM; }
    public ZXYBVM getZxybvm() { return zxybvm; }
    public LPRecorder getRecorder() { return recorder; }
    public LPPlayer getPlayer() { return player; }
    public List<LPExpressionModel> getExpressions() { return expressions; }
    public LPInteractionAwardModel getAwardValue() { return awardValue; }
    /** The lesson's marquee, if the teacher's side set one. */
    public LPEnterRoomNative.LPHorseLamp getHorseLamp() { return horseLamp; }
    /** Why the room could not be entered (the host's answer), or null. */
    public String getLaunchError() { return launchError; }

    /** Enters the room at its host: takes its title, marquee and whether the class is on, then listens for what the teacher's side starts. */
    public void enter(String host) {
        String query = "?code=" + roomInfo.roomId + "&number=" + currentUser.getNumber() + "&name=";
        try {
            JsonObject room = JsonParser.parseString(http(host + "live/room" + query + URLEncoder.encode(currentUser.getName(), "UTF-8"), null)).getAsJsonObject();
            roomInfo.title = room.get("title").getAsString();
            classStarted = room.get("started").getAsBoolean();
            if (room.has("marquee")) horseLamp = new Gson().fromJson(room.get("marquee"), LPEnterRoomNative.LPHorseLamp.class);
        } catch (IOException e) {
            launchError = e.getMessage();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Thread events = new Thread(() -> {
            for (int since = 0; !quit; ) {
                try {
                    for (JsonElement event : JsonParser.parseString(http(host + "live/events?code=" + roomInfo.roomId + "&since=" + since, null)).getAsJsonArray()) {
                        since++;
                        main.post(() -> onEvent(host, event.getAsJsonObject()));
                    }
                    Thread.sleep(200);
                } catch (IOException | InterruptedException e) {
                    quit = true;
                }
            }
        }, "live-room-events");
        events.setDaemon(true);
        events.start();
    }

    private void onEvent(String host, JsonObject event) {
        if ("lottery".equals(event.get("type").getAsString())) {
            toolBoxVM.drawLottery(new Gson().fromJson(event, LPLotteryResultModel.class), (beginTime, name, mobile) -> {
                try {
                    http(host + "live/lottery/result", "code=" + roomInfo.roomId + "&beginTime=" + beginTime
                            + "&name=" + URLEncoder.encode(name, "UTF-8") + "&mobile=" + URLEncoder.encode(mobile, "UTF-8"));
                    return true;
                } catch (IOException e) {
                    return false;   // the host didn't keep them
                }
            });
        } else if ("rollcall".equals(event.get("type").getAsString())) {
            toolBoxVM.rollCall(event.get("seconds").getAsInt(), () -> new Thread(() -> {
                try {
                    http(host + "live/rollcall/answer", "code=" + roomInfo.roomId + "&number=" + currentUser.getNumber()
                            + "&name=" + URLEncoder.encode(currentUser.getName(), "UTF-8"));
                } catch (IOException ignored) {
                    // the roll call was over at the host
                }
            }).start());
        }
    }

    /** A GET (or, with a form, a POST) to the host; an error answer throws with the host's message. */
    private static String http(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        boolean ok = c.getResponseCode() < 400;
        try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!ok) throw new IOException(JsonParser.parseString(body).getAsJsonObject().get("message").getAsString());
            return body;
        }
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.getType() == LPConstants.LPUserType.Teacher || currentUser.getType() == LPConstants.LPUserType.Assistant;
    }
    public boolean isGroupTeacherOrAssistant() { return isTeacherOrAssistant() && currentUser.getGroup() != 0; }
    public boolean isGroupClass() { return roomInfo.roomType == LPConstants.LPRoomType.SmallGroup; }
    public boolean isNewGroupClass() { return roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup; }
    public boolean isParentRoom() { return currentUser.getGroup() == 0; }
    public boolean isClassStarted() { return classStarted; }
    public void setClassStarted(boolean classStarted) { this.classStarted = classStarted; }
    public void requestClassStart() { classStarted = true; }
    public boolean isSyncPPTVideo() { return false; }
    public boolean isBroadcasting() { return false; }
    public String getCustomizeAssistantLabel() { return ""; }
    public LPConstants.TemplateType getTemplateType() { return LPConstants.TemplateType.TRIPLE; }
    public LPConstants.RoomLayoutMode getCurrentRoomLayout() { return LPConstants.RoomLayoutMode.SPEAKER; }
    public BJNetworkClientType getRoomServerConnectType() { return roomServerConnectType; }
    public void switchToWS() { roomServerConnectType = BJNetworkClientType.WS; }
    public void requestPPTVideoSwitch(boolean on) { }

    public Observable<LPInteractionAwardModel> getObservableOfAward() { return awards; }
    public Observable<IUserInModel> getObservableOfUserIn() { return userIn; }
    public Observable<Boolean> getObservableOfForbidRaiseHand() { return forbidRaiseHand; }
    public Observable<Boolean> getObservableOfForbidAllAudioStatus() { return forbidAllAudio; }
    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() { return forbidStudentSwitchPPT; }
    public boolean getForbidRaiseHandStatus() { return forbidRaiseHand.getValue(); }
    public void requestForbidRaiseHand(boolean forbid) { forbidRaiseHand.onNext(forbid); }
    public boolean getForbidAllAudioStatus() { return forbidAllAudio.getValue(); }
    public void requestForbidAllAudio(boolean forbid) { forbidAllAudio.onNext(forbid); }
    public boolean getForbidStudentSwitchPPTStatus() { return forbidStudentSwitchPPT.getValue(); }
    public void requestForbidStudentSwitchPPT(boolean forbid) { forbidStudentSwitchPPT.onNext(forbid); }
    /** The room's TCP CDN lines; the stand-in has none. */
    public List<String> getTcpCdnTags() { return new ArrayList<>(); }

    /** Gives an award; the room sends it back to every award listener. */
    public void sendAward(LPInteractionAwardModel award) {
        awardValue = award;
        awards.onNext(award);
    }

    /** A broadcast goes back to the room's listeners; with cache it is kept for requestBroadcastCache. */
    public void sendBroadcast(String key, Object value, boolean cache) {
        LPKVModel model = new LPKVModel();
        model.key = key;
        model.value = value == null ? null : new com.google.gson.Gson().toJsonTree(value);
        if (cache) broadcastCache.put(key, model);
        broadcasts.onNext(model);
    }
    public void requestBroadcastCache(String key) {
        LPKVModel model = broadcastCache.get(key);
        if (model != null) broadcastCaches.onNext(model);
    }
    public Observable<LPKVModel> getObservableOfBroadcast() { return broadcasts; }
    public Observable<LPKVModel> getObservableOfBroadcastCache() { return broadcastCaches; }

    /** Study reports: the request answers a task number; the task is done at once (state 3). */
    public Observable<String> requestStudyReport() { return Observable.just("task-" + roomInfo.roomId); }
    public Observable<Integer> getTaskStateSegment(String taskNo) { return Observable.just(3); }
    public Observable<List<LPStudyReportModel>> getStudyReportList() {
        LPStudyReportModel report = new LPStudyReportModel();
        report.userName = currentUser.getName();
        report.userNumber = currentUser.getNumber();
        report.reportUrl = "about:blank";
        List<LPStudyReportModel> list = new ArrayList<>();
        list.add(report);
        return Observable.just(list);
    }

    public void quitRoom() {
        quit = true;
        chatVM.destroy();
    }

    public static class RoomInfo {
        public String roomId = "";
        public String title = "";
        public LPConstants.LPRoomType roomType = LPConstants.LPRoomType.Multi;
        public boolean isMockLive;
        public boolean isPushLive;
        public int webRTCType = 1;
    }

    public static class PartnerConfig {
        public boolean enableHideOtherStudentVideo;
        public boolean enableOpenWebPageWithIframe;
        public boolean enableStudentOperateWebpage;
        public String toolboxOpenUrlTemplateWebpage = "";
        public boolean enableSwitchMirrorMode;
        public boolean liveEnableUseHandWritingBoard;
        public boolean enableMusicMode;
        public int PPTAnimationDisable;
        public LPConstants.LPResolutionType smallCourseResolution = LPConstants.LPResolutionType._720;
    }

    public static class AdminAuth {
        public boolean classStartEnd = true;
    }
}
