/*
 * Runs a JSON-RPC client for the room service on top of WSServer: each outgoing request gets the
 * next rpcId and is appended to workingQueue in send order, while non-login requests made before
 * any login result are held in waitingList and sent once the login reply has been handled.
 * Incoming messages without an id are treated as server pushes and go straight to handleMessage by
 * their method field; messages with an id are replies, which judge releases strictly in request
 * order, holding early arrivals in cashQueue and labelling each reply with the method of the
 * request it answers. handleMessage turns payloads into emissions on the Rx subjects exposed by
 * the getters and reports selected events through ReportManager. While the socket is connected a
 * heartbeat request is sent every HEART_PERIOD seconds.
 */
package com.baijiayun.blive.network;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientState;
import com.baijiahulian.common.networkv2_ws.common.IBJNetworkClient;
import com.baijiayun.blive.bean.Agent;
import com.baijiayun.blive.bean.LoginReq;
import com.baijiayun.blive.bean.LoginRes;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.bean.RpcReqModel;
import com.baijiayun.blive.bean.RpcResModel;
import com.baijiayun.blive.bean.User;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.utils.BLiveLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class RoomServer extends WSServer {
    private static final String TAG = "BRoomServer";
    /**
     * These strings are both the JSON-RPC method values sent on the wire and the switch keys in
     * handleMessage; MIX_NOTIFICATION and USER_UPDATE are also reused as report action names.
     */
    private static final String MIX_NOTIFICATION = "mixedNotification";
    private static final String START_MIX_TRANSCODE = "startMixTranscode";
    private static final String STOP_MIX_TRANSCODE = "stopMixTranscode";
    private static final String HEART_BEAT = "heartbeat";
    private static final String STREAM_UPDATE = "streamUpdate";
    private static final String STREAM_ADDED = "streamAdded";
    private static final String STREAM_REMOVED = "streamRemoved";
    private static final String SWITCH_ROLE = "switchRole";
    private static final String USER_UPDATE = "userUpdate";
    private static final String JSON_RPC = "jsonrpc";
    private static final String TIMESTAMP = "timestamp";
    private static final String RELEASE_ROOM = "releaseRoom";
    private static final String CONFLICT_LOGIN = "conflictLogin";
    private static final String KICK_OUT = "kickOutUser";
    private static final String LOGIN_REQ = "loginReq";
    private static final String METHOD = "method";
    private static final String PARAMS = "params";
    private static final String ID = "id";
    private static final String RESULT = "result";
    private static final int HEART_PERIOD = 10; // 以秒为单位

    private PublishSubject<User> subjectOfSwitchRole;
    /**
     * The mix-address subjects are BehaviorSubjects, so a late subscriber immediately receives the
     * most recent add, update or remove.
     */
    private BehaviorSubject<MixSteamAddressBean> subjectOfMixAddressAdd;
    private BehaviorSubject<MixSteamAddressBean> subjectOfMixAddressUpdate;
    private BehaviorSubject<MixSteamAddressBean> subjectOfMixAddressRemove;
    /**
     * Created lazily by getSubjectOfLogin; its current value stays null until the first login
     * reply, and sendMessage uses that null to decide whether to hold a request back.
     */
    private BehaviorSubject<Boolean> subjectOfLogin;
    private PublishSubject<Boolean> subjectOfConflictLogin;
    private PublishSubject<String> subjectOfKickOut;
    private PublishSubject<String> subjectOfReleaseRoom;
    private PublishSubject<String> subjectOfStartMixTranscode;
    private PublishSubject<String> subjectOfStopMixTranscode;
    private PublishSubject<Throwable> subjectOfFailure;

    private Disposable disposableOfHeartbeat;

    /**
     * Pre-incremented before each send, so real request ids start at 1; pushes are wrapped in
     * Tasks with id 0.
     */
    private volatile long rpcId = 0; // rpc请求id
    private final ConcurrentLinkedQueue<Task> workingQueue = new ConcurrentLinkedQueue<>();//存rpc请求对象
    private final HashMap<Long, Task> cashQueue = new HashMap<>();//存返回的
    /**
     * Requests made before any login result; the ids stored here are discarded and replaced with
     * fresh ones in checkWaitingList.
     */
    private final List<Task> waitingList = new ArrayList<>();
    private ReportManager reportManager = ReportManager.getInstance();

    public RoomServer() {
        this.setClientName(RoomServer.class.getSimpleName());
        subjectOfMixAddressAdd = BehaviorSubject.create();
        subjectOfMixAddressUpdate = BehaviorSubject.create();
        subjectOfMixAddressRemove = BehaviorSubject.create();
        subjectOfConflictLogin = PublishSubject.create();
        subjectOfKickOut = PublishSubject.create();
        subjectOfReleaseRoom = PublishSubject.create();
    }

    /**
     * Sends every held request in the order it was queued, giving each a new id and appending it
     * to workingQueue so its reply can be matched by judge like any other.
     */
    private void checkWaitingList() {
        for (Task task : waitingList) {
            ++rpcId;
            workingQueue.add(new Task(rpcId, task.method, task.content));
            RpcReqModel reqModel = new RpcReqModel();
            reqModel.setId(rpcId);
            reqModel.setMethod(task.method);
            reqModel.setParams(task.content);
            sendMessage(gson.toJson(reqModel));
        }
        waitingList.clear();
    }


    /**
     * Removes the head of workingQueue, the request this reply answers, and copies its method onto
     * the reply, since replies carry only an id. Exceptions from handling are printed and
     * swallowed so the draining loop in judge can go on to the next cached reply.
     */
    private void divideMessageThroughQueue(Task curTask) {
        Task task = workingQueue.poll();
        if (task != null) {
            curTask.method = task.method;
        }
        try {
            handleMessage(curTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按方法分发服务端消息，并上报部分事件
     */
    private void handleMessage(Task curTask) {
        RpcResModel resModel;
        JsonObject params = new JsonObject();
        String action = "";
        // 上报类型，流变化与用户更新为3，其余为2
        int reportType = 2;
        // For replies the method comes from the matching request; for pushes it is the message's
        // own method field, or empty when absent, which matches no case and reports nothing.
        switch (curTask.method) {
            case STREAM_UPDATE:
                // 混流地址更新
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<MixSteamAddressBean>>() {
                }.getType());
                if (resModel.getResult() != null) {
                    subjectOfMixAddressUpdate.onNext((MixSteamAddressBean) resModel.getResult());
                    params.addProperty("taskId", ((MixSteamAddressBean) resModel.getResult()).getTaskId());
                    action = "streamUpdate";
                    reportType = 3;
                }
                break;
            case START_MIX_TRANSCODE:
                // 开始混流转码
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<MixSteamAddressBean>>() {
                }.getType());
                if (resModel.getResult() != null) {
                    getSubjectOfStartMixTranscode().onNext(((MixSteamAddressBean) resModel.getResult()).getTaskId());
                    params.addProperty("taskId", ((MixSteamAddressBean) resModel.getResult()).getTaskId());
                    action = "mixedNotification";
                }
                break;
            case SWITCH_ROLE:
                // 切换角色
                action = "";
                String switchRole = "handleMessage: switch_role: " + curTask.content;
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<User>>() {
                }.getType());
                // A role switch is forwarded to subscribers only when the returned user has code
                // 0.
                if (resModel.getResult() != null && ((User) resModel.getResult()).getCode() == 0) {
                    getSubjectOfSwitchRole().onNext((User) resModel.getResult());
                }
                break;
            case STOP_MIX_TRANSCODE:
                // 结束混流
                action = "";
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<MixSteamAddressBean>>() {
                }.getType());
                if (resModel.getResult() != null) {
                    getSubjectOfStopMixTranscode().onNext(((MixSteamAddressBean) resModel.getResult()).getTaskId());
                }
                break;
            case RELEASE_ROOM:
                // 释放房间
                action = "";
                JsonObject json = curTask.content;
                String json_s = json.toString();
                // Release and kick-out messages are read from the raw params object rather than
                // from result; nothing is emitted when params or the expected key is missing.
                if (json.has("params")) {
                    JsonObject js = json.get("params").getAsJsonObject();
                    if (js != null && js.has("reason")) {
                        String reason = js.get("reason").getAsString();
                        getSubjectOfReleaseRoom().onNext(reason);
                    }
                }
                break;
            case CONFLICT_LOGIN:
                // 冲突登陆
                action = "";
                // No payload is read: any conflictLogin message emits true.
                subjectOfConflictLogin.onNext(true);
                break;
            case KICK_OUT:
                // 踢出用户
                action = "";
                JsonObject jo = curTask.content;
                if (jo.has("params")) {
                    JsonObject js = jo.get("params").getAsJsonObject();
                    if (js != null && js.has("userId")) {
                        String userId = js.get("userId").getAsString();
                        getSubjectOfKickOut().onNext(userId);
                    }
                }
                break;
            case STREAM_REMOVED:
                // 移除流
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<MixSteamAddressBean>>() {
                }.getType());
                if (resModel.getResult() != null) {
                    subjectOfMixAddressRemove.onNext((MixSteamAddressBean) resModel.getResult());
                    params.addProperty("taskId", ((MixSteamAddressBean) resModel.getResult()).getTaskId());
                    action = "streamRemove";
                    reportType = 3;
                }
                break;
            case STREAM_ADDED:
                // 添加流
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<MixSteamAddressBean>>() {
                }.getType());
                if (resModel.getResult() != null) {
                    subjectOfMixAddressAdd.onNext((MixSteamAddressBean) resModel.getResult());
                    params.addProperty("taskId", ((MixSteamAddressBean) resModel.getResult()).getTaskId());
                    action = "streamAdded";
                    reportType = 3;
                }
                break;
            case USER_UPDATE:
                // A user update emits on no subject; it is only reported, and only when both
                // userId and roleType are present.
                action = "";
                String tag1 = "handleMessage: user_update: " + curTask.content;
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<User>>() {
                }.getType());
                User user = (User) resModel.getResult();
                if (user != null && user.getUserId() != null && user.getRoleType() != null) {
                    params.addProperty("userId", user.getUserId());
                    params.addProperty("roleType", user.getRoleType().getType());
                    action = USER_UPDATE;
                    reportType = 3;
                }
                break;
            case MIX_NOTIFICATION:
                // Mix notifications are only reported, never emitted, and only when params carries
                // a taskId.
                if (curTask.content.get("params") != null) {
                    JsonObject jo1 = curTask.content.get("params").getAsJsonObject();
                    if (jo1.has("taskId") && jo1.get("taskId") != null) {
                        params.addProperty("taskId", jo1.get("taskId").getAsString());
                        action = MIX_NOTIFICATION;
                    } else {
                        action = "";
                    }
                } else {
                    action = "";
                }
                break;
            case LOGIN_REQ:
                // 房间服务登陆 ，并且处理队列中的请求
                resModel = gson.fromJson(curTask.content, new TypeToken<RpcResModel<LoginRes>>() {
                }.getType());

                String json_ = curTask.content.toString();
                // The callId is passed to reportManager before the login result is emitted; a null
                // result counts as a failed login.
                if (resModel.getResult() != null) {
                    String callId = ((LoginRes)resModel.getResult()).getCallId();
                    if (callId != null) {
                        reportManager.setCallId(callId);
                    }

                    if (((LoginRes) resModel.getResult()).getCode() == 0) {
                        BLiveLogger.d(TAG, "login success");
                        getSubjectOfLogin().onNext(true);
                    } else {
                        BLiveLogger.d(TAG, "login fail");
                        getSubjectOfLogin().onNext(false);
                    }
                }else{
                    BLiveLogger.d(TAG, "login fail");
                    getSubjectOfLogin().onNext(false);
                }

                //发送等待队列中的请求
                checkWaitingList();
                break;
        }
        // Only branches that set a non-empty action report; every other case and any unmatched
        // method end here silently.
        if (!action.isEmpty()) {
            reportManager.reportRetrofit("action", action, System.currentTimeMillis(), 1, 0, 0, "", 200, params, reportType);
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Pending request records and early replies are dropped so replies from the old connection
        // cannot be matched; waitingList and rpcId are left as they are.
        workingQueue.clear();
        cashQueue.clear();
    }

    /**
     * Keeps reply handling in request order. Example: requests 1, 2 and 3 sent and replies
     * arriving 2, 3, 1: replies 2 and 3 are cached, reply 1 matches the head and is handled, then
     * the loop finds 2 and 3 at the head in turn and handles them from the cache. A reply that
     * arrives while workingQueue is empty is dropped.
     */
    private void judge(Task curTask) {
        if (curTask == null) return;
        Task task = workingQueue.peek();
        if (task == null) return;
        // workingQueue队列第一个
        if (task.id == curTask.id) {
            divideMessageThroughQueue(curTask);
            // Stops as soon as the new head has no cached reply, so later cached replies wait for
            // the missing one.
            while (!cashQueue.isEmpty()) {
                if (workingQueue.isEmpty()) {
                    break;
                }
                task = workingQueue.peek();//查看（但不移除）位于队列首部的任务
                if (task == null || !cashQueue.containsKey(task.id)) {
                    break;
                }
                long id = task.id;
                divideMessageThroughQueue(cashQueue.get(id));
                cashQueue.remove(id);
            }
        } else {
            cashQueue.put(curTask.id, curTask);
        }
    }

    /**
     * Goes through sendMessage(method, params), so each heartbeat consumes an id and a
     * workingQueue slot; its reply is matched in order but has no case in handleMessage and is
     * ignored.
     */
    private void requestHeart() {
        JsonObject params = new JsonObject();
        params.addProperty(TIMESTAMP, System.currentTimeMillis());
        sendMessage(HEART_BEAT, params);
    }

    private Disposable subscribeHeartBeat() {
        // The first tick comes after one full period; ticks the main thread cannot keep up with
        // are dropped, and requestHeart runs on the Android main thread.
        return Flowable.interval(HEART_PERIOD, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestHeart();
                    }
                });
    }

    public PublishSubject<Boolean> getSubjectOfConflictLogin() {
        return subjectOfConflictLogin;
    }

    public PublishSubject<Throwable> getSubjectOfFailure() {
        if (subjectOfFailure == null) {
            subjectOfFailure = PublishSubject.create();
        }
        return subjectOfFailure;
    }

    public PublishSubject<String> getSubjectOfKickOut() {
        return subjectOfKickOut;
    }

    public BehaviorSubject<Boolean> getSubjectOfLogin() {
        if (subjectOfLogin == null) {
            subjectOfLogin = BehaviorSubject.create();
        }
        return subjectOfLogin;
    }


    public BehaviorSubject<MixSteamAddressBean> getSubjectOfMixAddressAdd() {
        return subjectOfMixAddressAdd;
    }

    public BehaviorSubject<MixSteamAddressBean> getSubjectOfMixAddressRemove() {
        return subjectOfMixAddressRemove;
    }

    public BehaviorSubject<MixSteamAddressBean> getSubjectOfMixAddressUpdate() {
        return subjectOfMixAddressUpdate;
    }

    /**
     * 房间被释放时发出释放原因
     */
    public PublishSubject<String> getSubjectOfReleaseRoom() {
        return subjectOfReleaseRoom;
    }

    public PublishSubject<String> getSubjectOfStartMixTranscode() {
        if (subjectOfStartMixTranscode == null) {
            subjectOfStartMixTranscode = PublishSubject.create();
        }
        return subjectOfStartMixTranscode;
    }

    public PublishSubject<String> getSubjectOfStopMixTranscode() {
        if (subjectOfStopMixTranscode == null) {
            subjectOfStopMixTranscode = PublishSubject.create();
        }
        return subjectOfStopMixTranscode;
    }

    public PublishSubject<User> getSubjectOfSwitchRole() {
        if (subjectOfSwitchRole == null) {
            subjectOfSwitchRole = PublishSubject.create();
        }
        return subjectOfSwitchRole;
    }

    public void login(LoginReq loginReq) {
        // The request bean is serialized and parsed back into a JsonObject because sendMessage
        // takes a JsonObject; LOGIN_REQ is the one method that bypasses the waiting-list gate.
        JsonElement reqJson = jsonParser.parse(gson.toJson(loginReq));
        JsonObject jsonObject = reqJson.getAsJsonObject();
        sendMessage(LOGIN_REQ, jsonObject);
    }

    @Override
    public void onFailure(IBJNetworkClient socket, Throwable t) {
        // backupIndex rotates through the backup list and wraps around; starting from -1 with
        // three entries it goes 0, 1, 2, 0. With an empty list it is left unchanged. A reconnect
        // follows every failure.
        if (backupIpAddrs.size() > 0) {
            backupIndex = (++backupIndex) % backupIpAddrs.size();
        }
        reconnectCount++;
        connect();
    }

    @Override
    public void onMessage(IBJNetworkClient socket, String res) {
        super.onMessage(socket, res);
        BLiveLogger.d(TAG, "res:" + res);
        JsonObject result = jsonParser.parse(res).getAsJsonObject();
        // A message with an id is a reply to a request; one without is a server push handled
        // immediately, outside the ordering in judge.
        if (!result.has(ID)) {
            String method = result.has(METHOD) ? result.get(METHOD).getAsString() : "" ;
            handleMessage(new Task(0, method, result));
        } else {
            if (result.has(ID)) {
                // The id is read as an int and widened to long to compare with rpcId.
                long id = result.get(ID).getAsInt();
                judge(new Task(id, result));
            }
        }
    }

    @Override
    public void onStateChanged(IBJNetworkClient socket, BJNetworkClientState state) {
        super.onStateChanged(socket, state);
        BLiveLogger.d(TAG, "onStateChanged:"+ state);

        if (state == BJNetworkClientState.Connected) {
            // The heartbeat is started on Connected and disposed on any other state, so it runs
            // only while connected.
            disposableOfHeartbeat = subscribeHeartBeat();
        } else {
            if (disposableOfHeartbeat != null) {
                disposableOfHeartbeat.dispose();
            }
        }
    }

    /**
     * Returns to the state before any failure: the next onFailure selects backup index 0.
     */
    public void reset() {
        backupIndex = -1;
        reconnectCount = 0;
    }

    @Override
    protected void sendMessage(String request) {
        super.sendMessage(request);
        BLiveLogger.d(TAG, "req:" + request);
    }

    public void setBackupIpAddrs(List<Agent> backupIpAddrs) {
        if (backupIpAddrs != null) {
            // The list is copied, and null becomes an empty list; the index is reset so rotation
            // starts again from the first entry.
            this.backupIpAddrs = new ArrayList<>(backupIpAddrs);
        } else {
            this.backupIpAddrs = new ArrayList<>();
        }
        backupIndex = -1;
    }

    public void startMixTranscode(@NotNull BLiveDef.MixStreamParams mixLayoutBean, String appId, String roomId) {
        JsonObject params = new JsonObject();
        params.addProperty("appId", appId);
        params.addProperty("roomId", roomId);
        // An empty mix stream id is sent as an empty taskId; the whole MixStreamParams object is
        // serialized under layouts.
        params.addProperty("taskId", TextUtils.isEmpty(mixLayoutBean.getMixStreamId()) ? "" : mixLayoutBean.getMixStreamId());
        params.add("layouts", jsonParser.parse(gson.toJson(mixLayoutBean)));

        long t = System.currentTimeMillis();
        sendMessage(START_MIX_TRANSCODE, params);
        JsonObject result = new JsonObject();
        // The report is made when the request is sent, not when the server replies, and carries an
        // empty object.
        reportManager.reportRetrofit("action", "startMixTranscode", t, 1, t, 0, "", 200, result, 2);

    }

    /**
     * 以 stop=all 停止指定的混流任务
     */
    public void stopMixTranscode(String mixStreamId) {
        JsonObject params = new JsonObject();
        params.addProperty("taskId", mixStreamId);
        params.addProperty("stop", "all");

        long t = System.currentTimeMillis();
        sendMessage(STOP_MIX_TRANSCODE, params);
        JsonObject result = new JsonObject();
        result.addProperty("taskId", mixStreamId);
        reportManager.reportRetrofit("action","stopMixTranscode", t, 1, t, 0, "", 200, result, 2);
    }

    public void switchRole(BLiveDef.BLiveRoleType userRole) {
        JsonObject params = new JsonObject();
        params.addProperty("roleType", userRole.getType());
        sendMessage(SWITCH_ROLE, params);
        // The reported params are the same object that was sent, so they contain the roleType.
        ReportManager.getInstance().reportRetrofit("action", "switchRole", System.currentTimeMillis(), 1, 0, 0, "", 200, params, 2);
    }

    private void sendMessage(String method, JsonObject jsonObj) {
        if (!LOGIN_REQ.equals(method)) {
            // Until the first login result exists, any non-login request is held instead of sent
            // and gets no id yet.
            if (getSubjectOfLogin().getValue() == null) {
                waitingList.add(new Task(rpcId, method, jsonObj));
                BLiveLogger.d(TAG, "rs state error");
                return;
            }
        }

        // The id is assigned and the request recorded in workingQueue before the message goes out,
        // so a reply can never arrive ahead of its record.
        ++rpcId;
        workingQueue.add(new Task(rpcId, method, jsonObj));
        RpcReqModel reqModel = new RpcReqModel();
        reqModel.setId(rpcId);
        reqModel.setMethod(method);
        reqModel.setParams(jsonObj);
        sendMessage(gson.toJson(reqModel));
    }

    /**
     * A request record or a received message: for replies created by onMessage the method is null
     * until divideMessageThroughQueue copies it from the matching request.
     */
    private static class Task {
        public long id;
        public String method;
        public JsonObject content;

        public Task(long id, JsonObject content) {
            this.id = id;
            this.content = content;
        }

        public Task(long id, String method, JsonObject content) {
            this.id = id;
            this.method = method;
            this.content = content;
        }
    }
}
