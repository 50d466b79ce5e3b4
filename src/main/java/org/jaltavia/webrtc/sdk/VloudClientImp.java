/*
 * Wraps a native client handle and forwards each room, user, message, presence, stream and music
 * request to a matching JNI method on this instance. Native code reads the handle and the observer
 * pointers back through getNativeVloudClient and getNativeObserver. It reports events through the
 * ClientObserver, ConnectObserver and MusicPlayObserver interfaces and builds the value classes
 * declared at the end through their private constructors. Most requests return void, so their
 * outcome can only come back through those callbacks; getUser and the music queries return a value
 * directly. The constructor rejects a zero handle, and dispose sets it back to zero.
 */
package org.jaltavia.webrtc.sdk;

import androidx.annotation.NonNull;

import com.baijiayun.CalledByNative;
import com.baijiayun.audio.WebRtcAudioControl;

import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.bean.RoomState;
import org.jaltavia.webrtc.sdk.bean.UpdateUserInfo;
import org.jaltavia.webrtc.sdk.bean.VloudConnectConfig;
import org.jaltavia.webrtc.sdk.bean.VloudPresence;
import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;

/**
 * VloudClient实现类
 */
public class VloudClientImp extends VloudClient {

    //Native VloudClient
    private long nativeClient;

    /**
     * Holder whose nativeObservers array native code fetches through getNativeObserver; it is
     * assigned once, in the constructor.
     */
    private NativeObserverHold observerHold;

    /**
     * Default observer that setObserver delegates to, so an application observer is swapped inside
     * it rather than replacing this reference.
     */
    private DefaultVloudClientObserver observer;

    /**
     * 这个接口是导出给native用的,不混淆
     */
    @CalledByNative
    Long[] getNativeObserver() {
        // Returns the holder's array itself, not a copy, so native code and the holder share the
        // same array.
        return observerHold.nativeObservers;
    }

    /**
     * 这个接口是导出给native用的,不混淆
     * 返回native VloudClient
     */
    @CalledByNative
    long getNativeVloudClient() {
        // Reports 0 once dispose has run, because dispose only resets this field.
        return nativeClient;
    }

    @Override
    public void setObserver(@NonNull final VloudClientObserver observer) {
        // Only the inner observer of the object passed to the constructor changes; the
        // DefaultVloudClientObserver instance held here stays the same.
        this.observer.setObserver(observer);
    }

    @Override
    public void setSystemVolumeType(@NonNull final int usageType) {
        // Goes to the static audio control, not to the native client, so the setting does not
        // depend on this instance's handle.
        WebRtcAudioControl.setAudioTrackUsageAttribute(usageType);
    }

    @Override
    public void updateRoom(RoomState roomState) {
        // Passes the whole RoomState object, whose fields native code reads on its side.
        nativeUpdateRoomState(roomState);
    }

    @Override
    public void updateUser(String roomId, UpdateUserInfo userInfo) {
        nativeUpdateUser(roomId, userInfo);
    }

    @Override
    public void refreshToken(String token) {
        nativeRefreshToken(token);
    }

    @Override
    public void setReconnectConfig(VloudConnectConfig config) {
        nativeSetConnectConfig(config);
    }

    @Override
    public void reConnect(String token, int timeoutMs) {
        nativeReConnect(token, timeoutMs);
    }

    @Override
    public void addStream(@NonNull VloudStream stream) {
        // Passes the stream's native handle, not the Java object; removeStream does the same, so
        // both calls must use the same VloudStream.
        nativeAddStream(stream.getNativeVloudStream());
    }

    @Override
    public void removeStream(@NonNull VloudStream stream) {
        nativeRemoveStream(stream.getNativeVloudStream());
    }

    @Override
    public void dataChannelSendMessage(String msg) {
        nativeDataChannelSendMessage(msg);
    }

    @Override
    public void getMessageList(int start, int end) {
        nativeGetMessageList(start, end);
    }

    @Override
    public void sendCustomMessage(String message, String isPublic) {
        nativeSendCustomMessage(message, isPublic);
    }

    @Override
    public void sendMessage(int cmdid, String message, String from) {
        nativeSendMessage(cmdid, message, from);
    }

    @Override
    public void statisticsStatus(boolean isOn, int interval, int type) {
        // The public method has no timeout argument; a fixed 5000 is sent as the native method's
        // timeoutms.
        nativeStatisticsStatus(isOn, interval, type, 5000);
    }

    @Override
    public void leaveRoom() {
        nativeLeaveRoom();
    }

    @Override
    public void releaseRoom() {
        nativeReleaseRoom();
    }

    @Override
    public void changeMaster(String userId) {
        nativeChangeMaster(userId);
    }

    @Override
    public void appToggleBackground(boolean toBack) {
        nativeAppToggleBackground(toBack);
    }

    @Override
    public void setComments(String comments) {
        nativeSetComments(comments);
    }

    @Override
    public void AddDevice(VloudDevice device) {
        nativeAddDevice(device);
    }

    @Override
    public VloudUser getUser(String userId) {
        // Synchronous: native code builds the VloudUser and returns it here.
        return nativeGetUser(userId);
    }

    @Override
    public void getUserList(int start, int size) {
        // Returns nothing; a page of users can only come back through a callback such as
        // onUserList, whose UsersPageInfo carries total, pageSize and index.
        nativeGetUserList(start, size);
    }

    @Override
    public void CreatePresence(boolean isPublic, String data) {
        nativeCreatePresence(isPublic, data);
    }

    @Override
    public void GetPresenceInfo(@NonNull VloudPresence presence) {
        // Presence calls pass the presence's native handle, so the VloudPresence must still hold a
        // live handle when called.
        nativeGetPresenceInfo(presence.getNativePresence());
    }

    @Override
    public void GetPresencePubs(@NonNull VloudPresence presence, long fromTimestamp, long limit) {
        nativeGetPresencePubs(presence.getNativePresence(), fromTimestamp, limit);
    }

    @Override
    public void RequestPresence(@NonNull VloudPresence presence) {
        nativeRequestPresence(presence.getNativePresence());
    }

    @Override
    public void ReleasePresence(@NonNull VloudPresence presence) {
        nativeReleasePresence(presence.getNativePresence());
    }

    @Override
    public void UpdatePresence(@NonNull VloudPresence presence, Boolean isPublic, String data, String mark) {
        // isPublic is a boxed Boolean here, unlike the primitive in CreatePresence, so callers can
        // pass null.
        nativeUpdatePresence(presence.getNativePresence(), isPublic, data, mark);
    }

    @Override
    public void PubPresence(@NonNull VloudPresence presence, String data) {
        nativePubPresence(presence.getNativePresence(), data);
    }

    @Override
    public void dispose() {
        // Sets the handle to 0; no native release is called here, and the other methods call
        // native code without reading this field.
        this.nativeClient = 0;
    }

    /**
     * A zero handle throws before any field is set, so every constructed instance starts with a
     * non-zero handle. The holder and observer are stored as given, without null checks.
     */
    VloudClientImp(final long nativeClient,
                   NativeObserverHold observerHold,
                   DefaultVloudClientObserver clientObserver) {
        if (nativeClient == 0) {
            throw new RuntimeException("Failed to construct VloudClientImpl with empty native client!");
        }
        this.nativeClient = nativeClient;
        this.observerHold = observerHold;
        this.observer = clientObserver;
    }

    @Override
    public void joinRoom(JoinConfig config, String token) {
        // The timeout is fixed at 8000, and the argument order differs from the public method:
        // config, timeout, then token.
        nativeJoinRoom(config, 8000, token);
    }

    @Override
    public long GetMusicDurationInMS(String path) {
        return nativeGetMusicDurationInMS(path);
    }

    @Override
    public long GetMusicCurrentPosInMS(int id) {
        return nativeGetMusicCurrentPosInMS(id);
    }

    @Override
    public void SeekMusicToPosInMS(int id, int millsecond) {
        nativeSeekMusicToPosInMS(id, millsecond);
    }

    @Override
    public boolean StartPlayMusic(VloudMusicParam param) {
        // Unpacks id, path and publish from the param object; the id is the key that the other
        // music methods take.
        return nativeStartPlayMusic(param.id, param.path, param.publish);
    }

    @Override
    public void StopPlayMusic(int id) {
        nativeStopPlayMusic(id);
    }

    @Override
    public void PausePlayMusic(int id) {
        nativePausePlayMusic(id);
    }

    @Override
    public void ResumePlayMusic(int id) {
        nativeResumePlayMusic(id);
    }

    @Override
    public void SetMusicPitch(int id, float pitch) {
        nativeSetMusicPitch(id, pitch);
    }

    @Override
    public void SetMusicSpeedRate(int id, float speedRate) {
        nativeSetMusicSpeedRate(id, speedRate);
    }

    @Override
    public void SetMusicPlayoutVolume(int id, int volume) {
        nativeSetMusicPlayoutVolume(id, volume);
    }

    @Override
    public void SetMusicPublishVolume(int id, int volume) {
        nativeSetMusicPublishVolume(id, volume);
    }

    @Override
    public void SetAllMusicVolume(int volume) {
        nativeSetAllMusicVolume(volume);
    }

    @Override
    public void SetMusicObserver(int id, VloudMusicObserver observer) {
        // Observers are set per music id, so each playing track can have its own.
        nativeSetMusicObserver(id, observer);
    }

    @Override
    public void EnableVoiceEarMonitor(boolean enable) {
        nativeEnableVoiceEarMonitor(enable);
    }

    @Override
    public void SetVoiceEarMonitorVolume(int volume) {
        nativeSetVoiceEarMonitorVolume(volume);
    }

    @Override
    public void evictUser(String userId) {
        nativeEvictUser(userId);
    }

    private native void nativeUpdateRoom(Boolean shouldPublishAudio,
                                         Boolean shouldPublishVideo,
                                         String userExtraData);

    private native void nativeUpdateRoomState(@NonNull RoomState roomState);

    private native void nativeUpdateUser(String roomId, @NonNull UpdateUserInfo userInfo);

    private native void nativeChangeMaster(String newMasterId);

    private native void nativeRefreshToken(@NonNull String token);

    private native void nativeSetConnectConfig(@NonNull VloudConnectConfig config);

    private native void nativeReConnect(@NonNull String token, int timeoutMs);

    private native void nativeAddStream(long stream);

    private native void nativeAddStreamToRoom(String roomId, long stream);

    private native void nativeRemoveStream(long stream);

    private native void nativeDataChannelSendMessage(String msg);

    private native void nativeGetMessageList(int start, int end);

    private native void nativeSendCustomMessage(String message, String isPublic);

    private native void nativeSendMessage(int cmdid, String message, String from);

    private native void nativeLeaveRoom();

    private native void nativeReleaseRoom();

    private native void nativeAppToggleBackground(boolean toBack);

    private native void nativeSetComments(String comments);

    private native void nativeAddDevice(VloudDevice device);

    private native void nativeCreatePresence(boolean isPublic, String data);

    private native void nativeGetPresenceInfo(long presence);

    private native void nativeGetPresencePubs(long presence, long fromTimestamp, long limit);

    private native void nativeRequestPresence(long presence);

    private native void nativeReleasePresence(long presence);

    private native void nativeUpdatePresence(long presence, Boolean isPublic, String data, String mark);

    private native void nativePubPresence(long presence, String data);

    private native void nativeJoinRoom(JoinConfig config, int timeoutMs, String token);

    private native void nativeSharedRoom(String id);

    private native void nativeUnSharedRoom(String id);

    private native VloudUser nativeGetUser(String id);

    private native void nativeEvictUser(String userId);

    private native void nativeStatisticsStatus(boolean isOn, int interval, int type, int timeoutms);

    private native void nativeGetUserList(int start, int size);

    private native long nativeGetMusicDurationInMS(String path);

    private native long nativeGetMusicCurrentPosInMS(int id);

    private native void nativeSeekMusicToPosInMS(int id, int millsecond);

    private native boolean nativeStartPlayMusic(int id, String localPath, boolean publish);

    private native void nativeStopPlayMusic(int id);

    private native void nativePausePlayMusic(int id);

    private native void nativeResumePlayMusic(int id);

    private native void nativeSetMusicPitch(int id, float pitch);

    private native void nativeSetMusicSpeedRate(int id, float speedRate);

    private native void nativeSetMusicPlayoutVolume(int id, int volume);

    private native void nativeSetMusicPublishVolume(int id, int volume);

    private native void nativeSetAllMusicVolume(int volume);

    private native void nativeSetMusicObserver(int id, VloudMusicObserver observer);

    private native void nativeEnableVoiceEarMonitor(boolean enable);

    private native void nativeSetVoiceEarMonitorVolume(int volume);

    interface ClientObserver {
        @Deprecated
        @CalledByNative("ClientObserver")
        void onUpdateStats(String type, String content, String extra, boolean local, boolean audio, boolean video);

        @CalledByNative("ClientObserver")
        void onUpdateStats(String roomId, RoomState roomState);

        @CalledByNative("ClientObserver")
        void onRoomJoined(String roomId, VloudRoomInfo info);

        @CalledByNative("ClientObserver")
        void onParticipantJoin(String roomId, VloudUser participant);

        @CalledByNative("ClientObserver")
        void onUserRejoined(String roomId, UserRejoinedInfo user);

        @CalledByNative("ClientObserver")
        void onParticipantLeft(String roomId, VloudUser participant);

        @CalledByNative("ClientObserver")
        void onUpdateUser(String roomId, VloudUser participant, UpdateUserInfo userInfo);

        @CalledByNative("ClientObserver")
        void onRoomSynced(String roomId, VloudRoomInfo roomInfo);

        @Deprecated
        @CalledByNative("ClientObserver")
        void onMessage(String roomId, VloudUser user, String msg);

        @CalledByNative("ClientObserver")
        void onMessage(String roomId, MessageInfo msg);

        @CalledByNative("ClientObserver")
        void onCustomMessage(String from, MessageInfo mgs);

        @CalledByNative("ClientObserver")
        void onMessageList(String roomId, MessageListInfo list);

        @CalledByNative("ClientObserver")
        void onLeaveRoom(String roomId);

        @CalledByNative("ClientObserver")
        void onChangeMaster(String roomId, String masterId);

        @Deprecated
        @CalledByNative("ClientObserver")
        void onUserList(String roomId, VloudUser[] userList, int pageNum, int pageIndex, int total);

        @CalledByNative("ClientObserver")
        void onUserList(String roomId, UsersPageInfo pageInfo);

        @CalledByNative("ClientObserver")
        void onTokenWillExpire(String roomId, int leftTimeSec);

        @CalledByNative("ClientObserver")
        void onTokenExpire(String roomId);

        @CalledByNative("ClientObserver")
        void OnStreamError(@NonNull String type);

        @CalledByNative("ClientObserver")
        void OnRoomError(@NonNull String type);

        @CalledByNative("ClientObserver")
        void onRoomClosed(@NonNull String type);

        @CalledByNative("ClientObserver")
        void onStreamPublished(VloudStream stream);

        @CalledByNative("ClientObserver")
        void onStreamUnpublished(VloudStream stream);

        @CalledByNative("ClientObserver")
        void onStreamDisconnect(VloudStream stream);

        @CalledByNative("ClientObserver")
        void OnCreatePresenceFaild(String mesage);

        @CalledByNative("ClientObserver")
        void OnGetPresenceInfo(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void OnGetPresencePubs(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void OnRequestPresence(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void OnUpdatePresenceFaild(String message);

        @CalledByNative("ClientObserver")
        void OnGetPresences(VloudPresence[] presences, String message);

        @CalledByNative("ClientObserver")
        void OnCreatePresence(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void OnUpdatePresence(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void OnPubPresence(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void OnReleasePresence(VloudPresence presence, String message);

        @CalledByNative("ClientObserver")
        void onEvicted(String roomId, VloudUser participant);

        @CalledByNative("ClientObserver")
        void onClientStateChanged(int state, String roomId);

        @CalledByNative("ClientObserver")
        void onFailed(int errorCode, String errorMessage, int subErrorCode, String subErrorMessage);
    }

    /**
     * Connection life-cycle callbacks; only onConnectFailed carries an error code and message.
     */
    interface ConnectObserver {
        @CalledByNative("ConnectObserver")
        void onConnect();

        @CalledByNative("ConnectObserver")
        void onDisConnect();

        @CalledByNative("ConnectObserver")
        void onConnectLost();

        @CalledByNative("ConnectObserver")
        void onReConnect();

        @CalledByNative("ConnectObserver")
        void onReConnectFailed();

        @CalledByNative("ConnectObserver")
        void onTryToReConnect();

        @CalledByNative("ConnectObserver")
        void onConnectFailed(int errorCode, String errorMessage);
    }

    /**
     * One page of a user list, built by native code through the private constructor; the fields
     * stay public and mutable afterwards.
     */
    public static class UsersPageInfo {

        public int total;
        public int pageSize;
        public int index;
        public VloudUser[] users;

        @CalledByNative("UsersPageInfo")
        private UsersPageInfo(int total, int pageSize, int index, VloudUser[] users) {
            this.total = total;
            this.pageSize = pageSize;
            this.index = index;
            this.users = users;
        }
    }

    /**
     * Reply to a message-list request: the sequence bounds plus the messages, filled in by native
     * code.
     */
    public static class MessageListInfo {

        public int startSeq;
        public int endSeq;
        public MessageInfo[] list;

        @CalledByNative("MessageListInfo")
        private MessageListInfo(int startSeq, int endSeq, MessageInfo[] list) {
            this.startSeq = startSeq;
            this.endSeq = endSeq;
            this.list = list;
        }
    }

    /**
     * The initial values false and -1 never show on an instance, because the only constructor
     * assigns every field, privateMsg and seq included.
     */
    public static class MessageInfo {

        public String roomId;
        public String userId;
        public String to;
        public int cmdid;
        public String msg;
        public boolean privateMsg = false;
        public int seq = -1;

        @CalledByNative("MessageInfo")
        private MessageInfo(String roomId, String userId, String to, int cmdid, String msg, boolean privateMsg, int seq) {
            this.roomId = roomId;
            this.userId = userId;
            this.to = to;
            this.cmdid = cmdid;
            this.msg = msg;
            this.privateMsg = privateMsg;
            this.seq = seq;
        }
    }

    /**
     * Payload of onUserRejoined: a user id and an info string, both as native code passes them.
     */
    public static class UserRejoinedInfo {
        public String userId;

        public String info;

        @CalledByNative("UserRejoinedInfo")
        private UserRejoinedInfo(String userId, String info) {
            this.userId = userId;
            this.info = info;
        }
    }

    /**
     * Playback callbacks keyed by music id; public, unlike the package-private ClientObserver and
     * ConnectObserver.
     */
    public interface MusicPlayObserver {
        @CalledByNative("MusicPlayObserver")
        void onStart(int id, int errorCode);

        @CalledByNative("MusicPlayObserver")
        void onPlayProgress(int id, long curProgress, long total);

        @CalledByNative("MusicPlayObserver")
        void onComplete(int id, int errorCode);
    }
}
