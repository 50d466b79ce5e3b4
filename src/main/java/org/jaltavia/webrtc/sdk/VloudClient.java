/*
 * Loads the native library, builds one shared audio device module and a pair of video codec
 * factories, and passes them to the native layer. It also keeps a list of the clients made by
 * create so they can be destroyed one by one or all together. The order of calls matters: the
 * audio flags, decoder limits, field trials and hardware-acceleration setting must be set before
 * initGlobals, because they are only read while the module is set up. initGlobals must then run
 * before the volume and mute methods can act. uninitGlobals destroys every client that is still
 * listed, closes the native side and releases the audio module, which makes a later initGlobals
 * rebuild everything. The abstract instance methods define the API of each client, and create
 * returns a VloudClientImp for it.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baijiayun.BuiltinAudioDecoderFactoryFactory;
import com.baijiayun.BuiltinAudioEncoderFactoryFactory;
import com.baijiayun.ContextUtils;
import com.baijiayun.DefaultVideoDecoderFactory;
import com.baijiayun.DefaultVideoEncoderFactory;
import com.baijiayun.EglBase;
import com.baijiayun.JNILogging;
import com.baijiayun.Loggable;
import com.baijiayun.Logging;
import com.baijiayun.NativeLibrary;
import com.baijiayun.SoftwareVideoDecoderFactory;
import com.baijiayun.SoftwareVideoEncoderFactory;
import com.baijiayun.VideoDecoderFactory;
import com.baijiayun.VideoEncoderFactory;
import com.baijiayun.audio.AudioDeviceModule;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.webrtc.sdk.audio.AudioErrorHandler;
import org.jaltavia.webrtc.sdk.audio.AudioStateHandler;
import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.bean.RoomState;
import org.jaltavia.webrtc.sdk.bean.UpdateUserInfo;
import org.jaltavia.webrtc.sdk.bean.VloudConnectConfig;
import org.jaltavia.webrtc.sdk.bean.VloudPresence;

public abstract class VloudClient {
    private static final String TAG = "VloudClient";

    /**
     * Hardware echo cancelling is off by default, while noise suppression and gain control are on.
     * All three are read only inside createADM, so a change made after initGlobals has no effect
     * until uninitGlobals is called and initGlobals runs again.
     */
    static private boolean mAEC = false;
    static private boolean mNS = true;
    static private boolean mAGC = true;

    /**
     * When this is true, the audio module records from MIC instead of VOICE_COMMUNICATION. No
     * shown code ever resets it to false, so once initGlobals forces it on for a listed model, it
     * stays on.
     */
    static private boolean mToggleAudioSource = false;
    /**
     * Matched against Build.MODEL with an exact, case-sensitive contains check during initGlobals.
     */
    static private List<String> AUDIO_SOURCE_EXCEPTION_MODELS = new ArrayList<>(Arrays.asList("SM-G9500", "SM-G9810", "SM-T720"));

    public static void setAcousticEchoCanceler(boolean useAcousticEchoCanceler) {
        mAEC = useAcousticEchoCanceler;
    }

    public static void setNoiseSuppressor(boolean useNoiseSuppressor) {
        mNS = useNoiseSuppressor;
    }

    public static void setAutomaticGainControl(boolean useAutomaticGainControl) {
        mAGC = useAutomaticGainControl;
    }

    public static void setToggleAudioSource(boolean toggleAudioSource) {
        mToggleAudioSource = toggleAudioSource;
    }

    private native static void nativeInitializeAndroidGlobals();

    /**
     * Returns a holder whose nativeObservers array ends with the native client handle. create
     * removes that last entry and keeps the rest as the observer handles.
     */
    private native static NativeObserverHold nativeCreate(String token, VloudClientObserver observer);
    static native void nativeDeleteLoggable();

    static native void nativeInjectLoggable(JNILogging loggable, int severity);

    private native static void nativeInitializeFieldTrials(String fieldTrialsInitString);

    /**
     * The first three arguments and the last five are native pointers passed as longs. initGlobals
     * passes 0 for each of the last five.
     */
    private native static void nativeInit(long audioDeviceModule, long audioEncoderFactory, long audioDecoderFactory,
                                          VideoEncoderFactory encoderFactory, VideoDecoderFactory decoderFactory,
                                          long audioProcessor,
                                          long jitterBuffer,
                                          long codecTransfromInterceptor,
                                          long packetTransfromInterceptor,
                                          long preDecodeVideoInterceptor);

    /**
     * Called by destroy before the Java object's dispose, and only for a client that was still in
     * the list.
     */
    private native static void nativeDestroy(VloudClient vloudClient);

    private native static void nativeClose();

    public enum VideoLowQualityType {
        DISABLED,
        FRAMERATE,
        RESOLUTION,
        BALANCED
    }

    /**
     * The audio module is built with this handler object, not with the caller's callbacks. The
     * setters below therefore change what the handler forwards to, and the module does not need to
     * be rebuilt.
     */
    private static AudioErrorHandler audioErrorHandler = new AudioErrorHandler();
    public static void setRecordErrorCallback(JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback) {
        audioErrorHandler.setRecordErrorCallback(audioRecordErrorCallback);
    }

    public static void setTrackErrorCallback(JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback) {
        audioErrorHandler.setTrackErrorCallback(audioTrackErrorCallback);
    }

    /**
     * Uses the same pattern as the error handler: one shared state handler, whose record and track
     * callbacks can be replaced through the setters.
     */
    private static AudioStateHandler audioStateHandler = new AudioStateHandler();
    public static void setRecordStateCallback(JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback) {
        audioStateHandler.setAudioRecordStateCallback(audioRecordStateCallback);
    }

    public static void setTrackStateCallback(JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback) {
        audioStateHandler.setAudioTrackStateCallback(audioTrackStateCallback);
    }

    /**
     * Gets the application context from ContextUtils, which initializeGlobal sets up when it first
     * loads the library. The samples callback sends captured audio to the local audio pipe, which
     * is the same pipe prcessDebugFunction starts and stops dumping.
     */
    private static AudioDeviceModule createADM() {
        return JavaAudioDeviceModule.builder(ContextUtils.getApplicationContext())
                .setAudioSource(mToggleAudioSource ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_COMMUNICATION)
                .setSamplesReadyCallback(VloudSDKConfig.getLocalAudioPipe())
                .setAudioRecordErrorCallback(audioErrorHandler)
                .setAudioTrackErrorCallback(audioErrorHandler)
                .setAudioTrackStateCallback(audioStateHandler)
                .setAudioRecordStateCallback(audioStateHandler)
                .setUseHardwareAcousticEchoCanceler(mAEC)
                .setUseHardwareNoiseSuppressor(mNS)
                .setUseHardwareAutomaticGainControl(mAGC)
                .createAudioDeviceModule();
    }

    /**
     * Makes sure the one-time setup inside initGlobals runs once per cycle. It is set only after
     * nativeInit returns, and it is cleared by uninitGlobals.
     */
    private static boolean initialized = false;
    /**
     * Holds every client returned by create until destroy or uninitGlobals removes it. It is only
     * touched from synchronized static methods, which all share the class lock.
     */
    private static List<VloudClient> clients = new LinkedList<>();
    @NonNull
    public synchronized static VloudClient create(String token, @NonNull VloudClientObserver observer) {
        // Nothing here checks that initGlobals has run first.
        NativeObserverHold observerHold = nativeCreate(token, observer);
        // The last entry holds the native client; the rest are the native observers
        long nativeClient = observerHold.nativeObservers[observerHold.nativeObservers.length - 1];
        // The array must have at least one entry. For example, with four entries, index 3 becomes
        // nativeClient and indices 0 to 2 are copied into a new array of length 3.
        Long[] temp = new Long[observerHold.nativeObservers.length - 1];
        System.arraycopy(observerHold.nativeObservers, 0, temp, 0, temp.length);
        observerHold.nativeObservers = temp;
        // The caller's observer is wrapped in a DefaultVloudClientObserver and is not passed on
        // directly.
        VloudClientImp vloudClient = new VloudClientImp(nativeClient, observerHold,
                new DefaultVloudClientObserver(observer));
        clients.add(vloudClient);
        LogUtil.i(TAG, "Create new VloudClient, native object:" + nativeClient + ", current VloudClient count:" + clients.size());
        return vloudClient;
    }

    public synchronized static void destroy(VloudClient vloudClient) {
        // remove returns false for a client that was never listed or was already destroyed. A
        // second destroy is therefore a no-op, so nativeDestroy and dispose run once per client.
        if (clients.remove(vloudClient)) {
            nativeDestroy(vloudClient);
            vloudClient.dispose();
        }
    }

    /**
     * The logging, Opus redundancy and video setters below only pass their values on to
     * VloudSDKConfig.
     */
    public static void setLoggable(Loggable loggable, Logging.Severity severity) {
        VloudSDKConfig.setLoggable(loggable, severity);
    }


    public static void setLoggingLevel(Logging.Severity severity) {
        VloudSDKConfig.setLoggingLevel(severity);
    }


    public static void setLoggingStoragePath(String storage, int cacheDays, Logging.Severity severity){
        VloudSDKConfig.setLoggingStoragePath(storage, cacheDays, severity);
    }

    public static void setOpusEncodeRedundancy(float redundancy) { VloudSDKConfig.setOpusEncodeRedundancy(redundancy);}

    /**
     * This value decides between hardware and software codec factories, but only when initGlobals
     * performs its one-time setup.
     */
    public static void setVideoHwAcceleration(boolean enabled) { VloudSDKConfig.setVideoHwAcceleration(enabled); }

    public static void setVideoAdapter(VideoLowQualityType videoLowQualityType) { VloudSDKConfig.setVideoAdapter(videoLowQualityType); }

    /**
     * Maps a codec name to the largest number of hardware decoder instances allowed. Putting the
     * same name twice keeps the last value. A null name or value throws, as it always does with
     * ConcurrentHashMap.
     */
    private static ConcurrentHashMap<String, Integer> videoDecoderMaxInstanceLimitInfo = new ConcurrentHashMap<>();
    public static void addVideoDecoderLimitInfo(String codecName, int maxLimit) {
        if (videoDecoderMaxInstanceLimitInfo != null) {
            videoDecoderMaxInstanceLimitInfo.put(codecName, maxLimit);
        }
    }

    /**
     * Loads the library and sets up the Android globals only on the first call, while it is not
     * yet loaded. The return value tells whether the library is loaded after the attempt.
     */
    private static boolean initializeGlobal(Context context) {
        if (!NativeLibrary.isLoaded()) {
            ContextUtils.initialize(context);
            NativeLibrary.initialize(new NativeLibrary.DefaultLoader(), "vloud_so");
            nativeInitializeAndroidGlobals();
        }
        return NativeLibrary.isLoaded();
    }

    /**
     * Loads the library and starts logging without building the audio module or calling native
     * init, so it cannot replace initGlobals. A null context is ignored.
     */
    public static synchronized void initClient(Context context) {
        if (context != null) {
            initializeGlobal(context);
            VloudSDKConfig.initLog();
        }
    }

    /**
     * Logs the settings on every call, even one made after setup is done. The one-time block then
     * runs only if the library loaded and no earlier call finished setup. A null context does
     * nothing.
     */
    public static synchronized void initGlobals(Context context) {
        if (context != null && initializeGlobal(context)) {
            final String webrtcFieldTrial = VloudSDKConfig.getFieldTrials();
            LogUtil.i(TAG, "initGlobals(" + initialized + "), use hardware accelerate: " + VloudSDKConfig.getVideoHwAcceleration()
                    + ", hw aec: " + JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported()
                    + ", hw ns: " + JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported()
                    + ", field trials: " + webrtcFieldTrial
                    + ", version: 1.14.3012");

            if (!initialized) {
                // This must come before createADM, because createADM reads mToggleAudioSource to
                // choose the recording source.
                if (AUDIO_SOURCE_EXCEPTION_MODELS.contains(Build.MODEL)) {
                    mToggleAudioSource = true;
                }
                // The module is stored in a static field so that the volume and mute methods, and
                // uninitGlobals, can reach it.
                audioDeviceModule = createADM();

                VideoEncoderFactory encoderFactory;
                VideoDecoderFactory decoderFactory;
                if (VloudSDKConfig.getVideoHwAcceleration()) {
                    // If neither EGL version could be created, the root EglBase is null and a null
                    // EGL context is passed to both hardware factories.
                    EglBase eglBase = getRootEglBase();
                    EglBase.Context eglContext = (eglBase == null) ? null : eglBase.getEglBaseContext();
                    encoderFactory = new DefaultVideoEncoderFactory(eglContext, true, true);
                    DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglContext);
                    decoderFactory = defaultVideoDecoderFactory;

                    // Decoder limits are applied only in the hardware branch, and only to entries
                    // added before this point.
                    for (Map.Entry<String, Integer> entry : videoDecoderMaxInstanceLimitInfo.entrySet()) {
                        defaultVideoDecoderFactory.setMaxHardwareDecoderLimit(entry.getKey(), entry.getValue());
                    }
                } else {
                    encoderFactory = new SoftwareVideoEncoderFactory();
                    decoderFactory = new SoftwareVideoDecoderFactory();
                }

                // Field trials are set up before nativeInit, so the native layer starts with the
                // combined trial string.
                nativeInitializeFieldTrials(webrtcFieldTrial);
                nativeInit(audioDeviceModule.getNativeAudioDeviceModulePointer(),
                        new BuiltinAudioEncoderFactoryFactory().createNativeAudioEncoderFactory(),
                        new BuiltinAudioDecoderFactoryFactory().createNativeAudioDecoderFactory(),
                        encoderFactory,
                        decoderFactory,
                        0,
                        0,
                        0,
                        0,
                        0);
                // initialized is set last, so it becomes true only after native init and logging
                // setup have both returned.
                VloudSDKConfig.initLog();
                initialized = true;
            }
        }
    }

    /**
     * Clients are destroyed first, while the native side is still open. After that come logging
     * teardown, the native close and the release of the audio module. The method does nothing if
     * initGlobals never finished.
     */
    synchronized public static void uninitGlobals() {
        if (initialized) {
            LogUtil.i(TAG, "uninitGlobals, current clients count: " + clients.size());
            // Takes the head of the list each time because destroy removes entries from this same
            // list, and a for-each loop over it would throw ConcurrentModificationException. Each
            // pass shortens the list by one, so the loop ends.
            while (!clients.isEmpty()) {
                destroy(clients.get(0));
            }
            VloudSDKConfig.unInitLog();
            LogUtil.i(TAG, "close native");
            nativeClose();
            // Setting the field to null turns the volume and mute methods into no-ops until the
            // next initGlobals, and getMicrophoneVolume then returns 0.
            if (audioDeviceModule != null) {
                audioDeviceModule.release();
                audioDeviceModule = null;
            }
            initialized = false;
        }
    }

    private static AudioDeviceModule audioDeviceModule = null;

    private static VloudBeautyManager beautyManager = null;
    /**
     * Created lazily on first request and kept as one instance, even across uninitGlobals.
     */
    public synchronized static VloudBeautyManager getVloudBeautyManager() {
        if (beautyManager == null) {
            beautyManager = new VloudBeautyManager();
        }
        return beautyManager;
    }

    static private EglBase rootEglBase = null;
    /**
     * Tries EGL14 first and then EGL10. If both fail, it logs the exception and returns null.
     * Because rootEglBase stays null in that case, the next call tries again.
     */
    static synchronized EglBase getRootEglBase() {
        if (rootEglBase == null) {
            int[] signature = EglBase.CONFIG_PLAIN;
            EglBase newEglBase = null;
            RuntimeException exception = null;
            try {
                newEglBase = EglBase.createEgl14(signature);
            } catch (RuntimeException e) {
                exception = e;
            }
            // Fall back to the other EglBase implementation
            if (newEglBase == null) {
                try {
                    newEglBase = EglBase.createEgl10(signature);
                    // The stored exception is cleared so that an EGL10 success is not treated as a
                    // failure left over from the EGL14 attempt.
                    exception = null;
                } catch (RuntimeException e) {
                    exception = e;
                }
            }
            if (exception != null) {
                LogUtil.e(TAG, "Failed to create EglBase", exception);
            } else {
                rootEglBase = newEglBase;
            }
        }
        return rootEglBase;
    }

    /**
     * Returns 0 when there is no audio module, meaning before initGlobals or after uninitGlobals.
     */
    public static int getMicrophoneVolume() {
        return audioDeviceModule != null ? audioDeviceModule.getMicrophoneVolume() : 0;
    }

    /**
     * Does nothing when there is no audio module, and the same is true of both mute setters below.
     */
    public static void setMicrophoneVolume(int volum) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setMicrophoneVolume(volum);
        }
    }

    public static void setMicrophoneMute(boolean mute) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setMicrophoneMute(mute);
        }
    }

    public static void setSpeakerMute(boolean mute) {
        if (audioDeviceModule != null) {
            audioDeviceModule.setSpeakerMute(mute);
        }
    }

    /**
     * Command names are matched ignoring case, and any other command is ignored. A null cmd throws
     * at the first equalsIgnoreCase.
     */
    public static synchronized void prcessDebugFunction(String cmd) {
        if (cmd.equalsIgnoreCase("startDumpLocalAudioData")){
            VloudSDKConfig.getLocalAudioPipe().startDumpRawAudioData();
        }
        if (cmd.equalsIgnoreCase("stopDumpLocalAudioData")){
            VloudSDKConfig.getLocalAudioPipe().stopDumpRawAudioData();
        }
    }

    /**
     * Passes the trials to VloudSDKConfig, whose getFieldTrials result is read by initGlobals.
     * Trials added after setup therefore reach the native layer only after uninitGlobals and
     * another initGlobals.
     */
    public static void addFieldTrails(String trials) {
        VloudSDKConfig.addFieldTrials(trials);
    }

    // 更新Token
    public abstract void refreshToken(String token);

    // 创建Presence（房间）
    public abstract void CreatePresence(boolean enableMessage, String description);

    // 更新Presence（房间）
    public abstract void UpdatePresence(@NonNull VloudPresence presence, Boolean pubAllowed, String description, String customSerial);


    // 删除已创建的Presence（房间）
    public abstract void ReleasePresence(@NonNull VloudPresence presence);

    // 请求加入指定presence
    public abstract void RequestPresence(@NonNull VloudPresence presence);

    // 加入房间
    public abstract void joinRoom(JoinConfig joinConfig, String description);

    // 获取 Presence 信息
    public abstract void GetPresenceInfo(@NonNull VloudPresence presence);

    // 获取 Presence 中流的信息
    public abstract void GetPresencePubs(@NonNull VloudPresence presence, long sequence, long count);

    // 修改房间
    public abstract void updateRoom(RoomState desc);

    // 退出房间
    public abstract void leaveRoom();

    /**
     * The clients returned by create are VloudClientImp instances, so the behaviour of these
     * abstract methods is defined there.
     */
    public abstract void releaseRoom();

    // 通知 Presence 服务信令本地流发布及其属性
    public abstract void PubPresence(@NonNull VloudPresence presence, String streamTags);

    public abstract void sendMessage(int retryCount, String receiver, String data);

    public abstract void sendCustomMessage(String receiver, String data);

    public abstract void getMessageList(final int offset, final int num);

    public abstract void getUserList(final int offset, final int num);

    // 设置回调函数
    public abstract void setObserver(@NonNull VloudClientObserver vloudClientObserver);

    // 释放客户端
    public abstract void dispose();

    // 添加流
    public abstract void addStream(@NonNull VloudStream vloudStream);

    // 删除流
    public abstract void removeStream(@NonNull VloudStream vloudStream);

    // 开始播放音乐
    public abstract boolean StartPlayMusic(VloudMusicParam musicParam);

    // 暂停播放音乐
    public abstract void PausePlayMusic(int musicId);

    // 恢复播放音乐
    public abstract void ResumePlayMusic(int musicId);

    // 停止播放音乐
    public abstract void StopPlayMusic(int musicId);

    // 设置音乐音频文件监听
    public abstract void SetMusicObserver(int musicId, VloudMusicObserver musicFileObserver);

    // 设置所有音乐发送端音量
    public abstract void SetAllMusicVolume(int volume);

    // 设置指定音乐发送端音量
    public abstract void SetMusicPublishVolume(int musicId, int volume);

    // 设置指定音乐播放端音量
    public abstract void SetMusicPlayoutVolume(int musicId, int volume);

    // 调整指定音乐音调
    public abstract void SetMusicPitch(int musicId, float pitch);

    // 获取指定音频文件总时长，单位为ms
    public abstract long GetMusicDurationInMS(String path);

    // 获取指定ID 音频文件当前播放时长，单位为ms
    public abstract long GetMusicCurrentPosInMS(int musicId);

    // 设置指定ID音频文件当前播放位置
    public abstract void SeekMusicToPosInMS(int musicId, int pos);

    // 设置指定音乐音速
    public abstract void SetMusicSpeedRate(int musicId, float musicSpeedRate);

    // 将用户设置为主持人
    public abstract void changeMaster(final String desc);

    // 将用户移出房间
    public abstract void evictUser(final String desc);

    // 获取用户
    public abstract VloudUser getUser(final String desc);

    // 更新房间用户属性
    public abstract void updateUser(final String desc, final UpdateUserInfo userInfo);

    // 设置耳返
    public abstract void EnableVoiceEarMonitor(boolean enable);

    // 设置耳返音量
    public abstract void SetVoiceEarMonitorVolume(int volume);

    // 设置系统音量类型
    public abstract void setSystemVolumeType(@NonNull int type);

    // 获取当前状态
    public abstract void statisticsStatus(boolean addLoggable, int loggableInterval, int encoderType);

    public abstract void setReconnectConfig(VloudConnectConfig config);

    // 断开连接后，恢复连接
    public abstract void reConnect(String role, int roomId);

    public abstract void setComments(String comments);

    // 切换APP前后台状态
    public abstract void appToggleBackground(boolean background);

    public abstract void AddDevice(VloudDevice device);

    // data channel 发送消息
    public abstract void dataChannelSendMessage(String data);
}
