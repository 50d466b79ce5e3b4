/*
 * Stand-in for the native RTC media engine libvloud_so.so (the JNI half of org.jaltavia.webrtc.sdk's VloudClient,
 * VloudClientImp and VloudStreamImp), which is not part of this build. No media and no network: a client is a
 * handle holding its observer and the room it is in, a stream a handle holding its config, its observer and the
 * room and user of the client it was added to. Joining the room the JoinConfig names calls the client observer back
 * with onRoomJoined, leaving with onLeaveRoom; publishing a stream reports it connected, unpublishing closed. These
 * callbacks come, in order, from one engine thread, as the real engine's do. Every other method does nothing and
 * returns its type's default (0, false, null); video sources and sinks get handles of their own.
 * Built by the Maven build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux ... -lpthread
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

#define FN(ret, cls, name, ...) \
    JNIEXPORT ret JNICALL Java_org_jaltavia_webrtc_sdk_Vloud##cls##_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define VOID(cls, name, ...) FN(void, cls, name, ##__VA_ARGS__) {}
#define ZERO(ret, cls, name, ...) FN(ret, cls, name, ##__VA_ARGS__) { return 0; }

typedef struct { jobject observer, room, user; } client_t;
typedef struct { jobject self, config, observer, room, user; } stream_t;
typedef struct event { struct event *next; jobject target; jmethodID method; jvalue args[2]; } event_t;

static JavaVM *vm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t queued = PTHREAD_COND_INITIALIZER;
static event_t *head, *tail;
static jlong handles;

/* The engine thread: calls each queued callback in turn; an exception thrown there is printed and dropped. */
static void *engine(void *unused) {
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    for (;;) {
        pthread_mutex_lock(&lock);
        while (head == NULL) pthread_cond_wait(&queued, &lock);
        event_t *e = head;
        if ((head = e->next) == NULL) tail = NULL;
        pthread_mutex_unlock(&lock);
        (*env)->CallVoidMethodA(env, e->target, e->method, e->args);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteGlobalRef(env, e->target);
        for (int i = 0; i < 2; i++) if (e->args[i].l != NULL) (*env)->DeleteGlobalRef(env, e->args[i].l);
        free(e);
    }
    return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    pthread_t thread;
    vm = jvm;
    return pthread_create(&thread, NULL, engine, NULL) == 0 ? JNI_VERSION_1_6 : JNI_ERR;
}

/* Queues target.name(a, b) for the engine thread; classes and methods are looked up here, by the caller's loader. */
static void post(JNIEnv *env, jobject target, const char *name, const char *sig, jobject a, jobject b) {
    event_t *e = calloc(1, sizeof(event_t));
    e->method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), name, sig);
    e->target = (*env)->NewGlobalRef(env, target);
    e->args[0].l = a == NULL ? NULL : (*env)->NewGlobalRef(env, a);
    e->args[1].l = b == NULL ? NULL : (*env)->NewGlobalRef(env, b);
    pthread_mutex_lock(&lock);
    if (tail != NULL) tail->next = e; else head = e;
    tail = e;
    pthread_cond_signal(&queued);
    pthread_mutex_unlock(&lock);
}

static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    return (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig));
}

static void *handle_of(JNIEnv *env, jobject obj, const char *getter) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), getter, "()J");
    return (void *) (intptr_t) (*env)->CallLongMethod(env, obj, m);
}

static void set_ref(JNIEnv *env, jobject *field, jobject value) {
    if (*field != NULL) (*env)->DeleteGlobalRef(env, *field);
    *field = value == NULL ? NULL : (*env)->NewGlobalRef(env, value);
}

/* A NativeObserverHold whose one native observer is the given handle. */
static jobject hold(JNIEnv *env, jlong handle) {
    jclass cls = (*env)->FindClass(env, "org/jaltavia/webrtc/sdk/NativeObserverHold");
    jclass long_class = (*env)->FindClass(env, "java/lang/Long");
    jobject value = (*env)->CallStaticObjectMethod(env, long_class,
            (*env)->GetStaticMethodID(env, long_class, "valueOf", "(J)Ljava/lang/Long;"), handle);
    jobjectArray observers = (*env)->NewObjectArray(env, 1, long_class, value);
    jobject result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, cls, "nativeObservers", "[Ljava/lang/Long;"), observers);
    return result;
}

/* ---- VloudClient ---- */
VOID(Client, nativeInitializeAndroidGlobals)
VOID(Client, nativeDeleteLoggable)
VOID(Client, nativeInjectLoggable, jobject loggable, jint severity)
VOID(Client, nativeInitializeFieldTrials, jstring trials)
VOID(Client, nativeInit, jlong adm, jlong encoders, jlong decoders, jobject video_encoders, jobject video_decoders,
        jlong processor, jlong jitter, jlong codec_interceptor, jlong packet_interceptor, jlong decode_interceptor)
VOID(Client, nativeClose)

FN(jobject, Client, nativeCreate, jstring token, jobject observer) {
    client_t *c = calloc(1, sizeof(client_t));
    set_ref(env, &c->observer, observer);
    return hold(env, (jlong) (intptr_t) c);
}

FN(void, Client, nativeDestroy, jobject client) {
    client_t *c = handle_of(env, client, "getNativeVloudClient");
    set_ref(env, &c->observer, NULL);
    set_ref(env, &c->room, NULL);
    set_ref(env, &c->user, NULL);
    free(c);
}

/* ---- VloudClientImp ---- */
FN(void, ClientImp, nativeJoinRoom, jobject config, jint timeout_ms, jstring token) {
    client_t *c = handle_of(env, self, "getNativeVloudClient");
    set_ref(env, &c->room, call(env, config, "getRoomId", "()Ljava/lang/String;"));
    set_ref(env, &c->user, call(env, config, "getUserId", "()Ljava/lang/String;"));
    jclass cls = (*env)->FindClass(env, "org/jaltavia/webrtc/sdk/bean/VloudRoomInfo");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
            "IZJJJIILjava/lang/String;Ljava/lang/String;ZZZZZZZLjava/lang/String;)V");
    jobject info = (*env)->NewObject(env, cls, init, c->room, NULL, c->user, 1, JNI_FALSE, (jlong) 0, (jlong) 0,
            (jlong) 0, 0, 0, NULL, NULL, JNI_FALSE, JNI_FALSE, JNI_FALSE, JNI_FALSE, JNI_FALSE, JNI_FALSE, JNI_FALSE,
            (*env)->NewStringUTF(env, ""));
    post(env, c->observer, "onRoomJoined", "(Ljava/lang/String;Lorg/jaltavia/webrtc/sdk/bean/VloudRoomInfo;)V",
            c->room, info);
}

FN(void, ClientImp, nativeLeaveRoom) {
    client_t *c = handle_of(env, self, "getNativeVloudClient");
    if (c->room == NULL) return;
    post(env, c->observer, "onLeaveRoom", "(Ljava/lang/String;)V", c->room, NULL);
    set_ref(env, &c->room, NULL);
}

/* A stream added to the client belongs to its room and user. */
FN(void, ClientImp, nativeAddStream, jlong stream) {
    client_t *c = handle_of(env, self, "getNativeVloudClient");
    stream_t *s = (stream_t *) (intptr_t) stream;
    set_ref(env, &s->room, c->room);
    set_ref(env, &s->user, c->user);
}

VOID(ClientImp, nativeUpdateRoom, jobject audio, jobject video, jstring extra)
VOID(ClientImp, nativeUpdateRoomState, jobject state)
VOID(ClientImp, nativeUpdateUser, jstring room, jobject info)
VOID(ClientImp, nativeChangeMaster, jstring master)
VOID(ClientImp, nativeRefreshToken, jstring token)
VOID(ClientImp, nativeSetConnectConfig, jobject config)
VOID(ClientImp, nativeReConnect, jstring token, jint timeout_ms)
VOID(ClientImp, nativeAddStreamToRoom, jstring room, jlong stream)
VOID(ClientImp, nativeRemoveStream, jlong stream)
VOID(ClientImp, nativeDataChannelSendMessage, jstring msg)
VOID(ClientImp, nativeGetMessageList, jint start, jint end)
VOID(ClientImp, nativeSendCustomMessage, jstring message, jstring is_public)
VOID(ClientImp, nativeSendMessage, jint cmd, jstring message, jstring from)
VOID(ClientImp, nativeReleaseRoom)
VOID(ClientImp, nativeAppToggleBackground, jboolean to_back)
VOID(ClientImp, nativeSetComments, jstring comments)
VOID(ClientImp, nativeAddDevice, jobject device)
VOID(ClientImp, nativeCreatePresence, jboolean is_public, jstring data)
VOID(ClientImp, nativeGetPresenceInfo, jlong presence)
VOID(ClientImp, nativeGetPresencePubs, jlong presence, jlong from, jlong limit)
VOID(ClientImp, nativeRequestPresence, jlong presence)
VOID(ClientImp, nativeReleasePresence, jlong presence)
VOID(ClientImp, nativeUpdatePresence, jlong presence, jobject is_public, jstring data, jstring mark)
VOID(ClientImp, nativePubPresence, jlong presence, jstring data)
VOID(ClientImp, nativeSharedRoom, jstring id)
VOID(ClientImp, nativeUnSharedRoom, jstring id)
ZERO(jobject, ClientImp, nativeGetUser, jstring id)
VOID(ClientImp, nativeEvictUser, jstring user)
VOID(ClientImp, nativeStatisticsStatus, jboolean on, jint interval, jint type, jint timeout_ms)
VOID(ClientImp, nativeGetUserList, jint start, jint size)
ZERO(jlong, ClientImp, nativeGetMusicDurationInMS, jstring path)
ZERO(jlong, ClientImp, nativeGetMusicCurrentPosInMS, jint id)
VOID(ClientImp, nativeSeekMusicToPosInMS, jint id, jint ms)
ZERO(jboolean, ClientImp, nativeStartPlayMusic, jint id, jstring path, jboolean publish)
VOID(ClientImp, nativeStopPlayMusic, jint id)
VOID(ClientImp, nativePausePlayMusic, jint id)
VOID(ClientImp, nativeResumePlayMusic, jint id)
VOID(ClientImp, nativeSetMusicPitch, jint id, jfloat pitch)
VOID(ClientImp, nativeSetMusicSpeedRate, jint id, jfloat rate)
VOID(ClientImp, nativeSetMusicPlayoutVolume, jint id, jint volume)
VOID(ClientImp, nativeSetMusicPublishVolume, jint id, jint volume)
VOID(ClientImp, nativeSetAllMusicVolume, jint volume)
VOID(ClientImp, nativeSetMusicObserver, jint id, jobject observer)
VOID(ClientImp, nativeEnableVoiceEarMonitor, jboolean enable)
VOID(ClientImp, nativeSetVoiceEarMonitorVolume, jint volume)

/* ---- VloudStreamImp ---- */
static stream_t *stream_of(JNIEnv *env, jobject self) { return handle_of(env, self, "getNativeVloudStream"); }

FN(jlong, StreamImp, nativeCreate, jobject config) {
    stream_t *s = calloc(1, sizeof(stream_t));
    set_ref(env, &s->config, config);
    return (jlong) (intptr_t) s;
}

FN(void, StreamImp, nativeCache, jlong stream) { set_ref(env, &((stream_t *) (intptr_t) stream)->self, self); }
FN(jboolean, StreamImp, nativeIsLocal) { return JNI_TRUE; }
FN(jstring, StreamImp, nativeGetStreamId) { return call(env, stream_of(env, self)->config, "getStreamId", "()Ljava/lang/String;"); }
FN(jstring, StreamImp, nativeGetUserId) { return (*env)->NewLocalRef(env, stream_of(env, self)->user); }
FN(jstring, StreamImp, nativeGetRoomId) { return (*env)->NewLocalRef(env, stream_of(env, self)->room); }
FN(jobject, StreamImp, nativeGetConfig) { return (*env)->NewLocalRef(env, stream_of(env, self)->config); }
FN(jobject, StreamImp, nativeRegisterObserver, jobject observer) {
    stream_t *s = stream_of(env, self);
    set_ref(env, &s->observer, observer);
    return hold(env, (jlong) (intptr_t) s);
}
FN(void, StreamImp, nativeUnRegisterObserver) { set_ref(env, &stream_of(env, self)->observer, NULL); }

/* Reports the stream's connection (VloudStreamImp.ConnectionState by its index) to its observer. */
static void connection(JNIEnv *env, jobject self, int state) {
    stream_t *s = stream_of(env, self);
    jclass cls = (*env)->FindClass(env, "org/jaltavia/webrtc/sdk/VloudStreamImp$ConnectionState");
    jobject value = (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "fromNativeIndex",
            "(I)Lorg/jaltavia/webrtc/sdk/VloudStreamImp$ConnectionState;"), state);
    if (s->observer != NULL) post(env, s->observer, "onStreamConnectionChange",
            "(Lorg/jaltavia/webrtc/sdk/VloudStream;Lorg/jaltavia/webrtc/sdk/VloudStreamImp$ConnectionState;)V", self, value);
}
FN(void, StreamImp, nativePublish) { connection(env, self, 4); }
FN(void, StreamImp, nativeUnPublish, jboolean turnoff_camera) { connection(env, self, 5); }

FN(jlong, StreamImp, nativeCreateVideoSource, jboolean is_screen) { return __sync_add_and_fetch(&handles, 1); }
FN(jlong, StreamImp, nativeAddVideoSink, jobject sink) { return __sync_add_and_fetch(&handles, 1); }
FN(jlong, StreamImp, nativeAddAudioSink, jobject sink) { return __sync_add_and_fetch(&handles, 1); }

ZERO(jobject, StreamImp, nativeRelationalMap)
VOID(StreamImp, nativeEnableAudio, jboolean enable)
VOID(StreamImp, nativeReplaceAudioTrack, jboolean has_track)
VOID(StreamImp, nativeReplaceVideoTrack, jlong source)
VOID(StreamImp, nativeEnableAudioTrack, jboolean enable)
VOID(StreamImp, nativeEnableVideo, jboolean enable)
VOID(StreamImp, nativeEnableVideoTrack, jboolean enable)
VOID(StreamImp, nativeSetVideoSource, jlong source)
VOID(StreamImp, nativeUnSetVideoCapture)
ZERO(jboolean, StreamImp, nativeHasAudio)
ZERO(jboolean, StreamImp, nativeHasVideo)
ZERO(jboolean, StreamImp, nativeIsAudioEnable)
ZERO(jboolean, StreamImp, nativeIsVideoEnable)
VOID(StreamImp, nativeRemoveVideoSink, jlong sink)
VOID(StreamImp, nativeRemoveAudioSink, jlong sink)
VOID(StreamImp, nativeSetRecordVolume, jint volume)
VOID(StreamImp, nativePreview)
VOID(StreamImp, nativeUnPreview)
VOID(StreamImp, nativeSubscribe)
VOID(StreamImp, nativeUnSubscribe)
VOID(StreamImp, nativeSetVolume, jdouble volume)
VOID(StreamImp, nativeRelease)
ZERO(jint, StreamImp, nativeGetRecordVolume)
VOID(StreamImp, nativeRequestKeyframe)
ZERO(jboolean, StreamImp, nativeSendSEIMsg, jbyteArray msg, jint repeat)
VOID(StreamImp, nativeSetConfig, jobject config)
VOID(StreamImp, nativeStartBridge, jstring url, jint role, jint mix)
VOID(StreamImp, nativeStopBridge)
VOID(StreamImp, nativeStartGetStatus)
VOID(StreamImp, nativeStopGetStatus)
VOID(StreamImp, nativeStartGetAudioLevel, jint interval)
VOID(StreamImp, nativeStopGetAudioLevel)
VOID(StreamImp, nativeStartLocalAudio, jint view_id)
ZERO(jstring, StreamImp, nativeGetBridgeUrl)
VOID(StreamImp, nativeToggleVideoStream, jint type)
VOID(StreamImp, nativeSetVideoEncoderRotation, jint rotation)
VOID(StreamImp, nativeSetVideoEncoderMirror, jint mirror)
VOID(StreamImp, nativeAddTextLogo, jstring key, jstring text, jstring font, jint x, jint y, jint w, jint h, jbyte alpha)
VOID(StreamImp, nativeAddImageLogo, jstring key, jbyteArray data, jint x, jint y, jint data_w, jint data_h, jint w, jint h,
        jbyte alpha)
VOID(StreamImp, nativeRemoveLogo, jstring key)
