/*
 * Stand-in for the native KCP client library lib_kcp_client_sdk.so (the JNI half of com.cyviro.kcp.BJKCPClient),
 * which is not part of this build. It carries the client's messages over a TCP connection instead of KCP over
 * UDP: each message is one frame, a 4-byte big-endian length and then the text in UTF-8 (stubs/kcpserver is the
 * other end). connect() returns at once; a thread of the client connects (within the connection timeout) and
 * calls back onConnected or onConnectFailed(errno), then onMessageReceived for each frame, and at the end
 * onDisconnected(0) when the server closed the connection, onDisconnected(errno) when it broke. release() closes
 * the connection without a callback. Not carried: the client info and the network-switch hint (a loopback TCP
 * connection has no use for them), and no log files are written (setKCPLogPath / releaseKCPLogPath do nothing).
 * Built by the Maven build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux ... -lpthread
 */
#include <jni.h>
#include <errno.h>
#include <netdb.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

typedef struct {
    jobject self;            /* the BJKCPClient (global reference) */
    pthread_mutex_t lock;    /* guards fd, refs, released */
    pthread_mutex_t send_lock;
    int fd;                  /* the open connection, -1 when none */
    int timeout;             /* connect timeout in seconds */
    int refs;                /* the Java object's, plus one per connection thread */
    int released;
} client_t;

typedef struct {
    client_t *c;
    char host[256];
    int port;
} connect_t;

static JavaVM *vm;
static jclass string_class;
static jmethodID string_init, string_get_bytes;
static jstring utf8;
static jmethodID on_connected, on_disconnected, on_message, on_connect_failed;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    JNIEnv *env;
    vm = jvm;
    if ((*jvm)->GetEnv(jvm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    string_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/String"));
    string_init = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    string_get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    utf8 = (*env)->NewGlobalRef(env, (*env)->NewStringUTF(env, "UTF-8"));
    return JNI_VERSION_1_6;
}

static void unref(JNIEnv *env, client_t *c) {
    pthread_mutex_lock(&c->lock);
    int left = --c->refs;
    pthread_mutex_unlock(&c->lock);
    if (left == 0) {
        (*env)->DeleteGlobalRef(env, c->self);
        pthread_mutex_destroy(&c->lock);
        pthread_mutex_destroy(&c->send_lock);
        free(c);
    }
}

/* Calls back into Java unless the client was released; an exception thrown there is printed and dropped. */
static void callback(JNIEnv *env, client_t *c, jmethodID method, int has_arg, jvalue arg) {
    pthread_mutex_lock(&c->lock);
    int released = c->released;
    pthread_mutex_unlock(&c->lock);
    if (released) return;
    if (has_arg) (*env)->CallVoidMethodA(env, c->self, method, &arg);
    else (*env)->CallVoidMethod(env, c->self, method);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static int read_fully(int fd, void *buf, size_t len) {
    size_t done = 0;
    while (done < len) {
        ssize_t n = recv(fd, (char *) buf + done, len - done, 0);
        if (n == 0) return done == 0 ? 0 : ECONNRESET;   /* 0: closed between frames */
        if (n < 0) {
            if (errno == EINTR) continue;
            return errno;
        }
        done += (size_t) n;
    }
    return -1;   /* all read */
}

static int write_fully(int fd, const void *buf, size_t len) {
    size_t done = 0;
    while (done < len) {
        ssize_t n = send(fd, (const char *) buf + done, len - done, MSG_NOSIGNAL);
        if (n < 0) {
            if (errno == EINTR) continue;
            return -1;
        }
        done += (size_t) n;
    }
    return 0;
}

static int open_connection(const char *host, int port, int timeout) {
    char service[16];
    struct addrinfo hints, *list, *ai;
    int fd = -1, err = ECONNREFUSED;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &list) != 0) return -EHOSTUNREACH;
    for (ai = list; ai != NULL && fd < 0; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        struct timeval tv = {timeout, 0};
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);   /* Linux bounds connect() by it */
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            err = errno;
            close(fd);
            fd = -1;
            continue;
        }
        tv.tv_sec = 0;
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
    }
    freeaddrinfo(list);
    return fd >= 0 ? fd : -err;
}

static void *connection_thread(void *arg) {
    connect_t *a = arg;
    client_t *c = a->c;
    JNIEnv *env;
    jvalue v;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    int fd = open_connection(a->host, a->port, c->timeout);
    free(a);
    if (fd < 0) {
        v.i = -fd;
        callback(env, c, on_connect_failed, 1, v);
    } else {
        pthread_mutex_lock(&c->lock);
        int released = c->released;
        if (!released) c->fd = fd;
        pthread_mutex_unlock(&c->lock);
        int reason = released ? 0 : -1;
        if (!released) callback(env, c, on_connected, 0, v);
        while (reason == -1) {
            unsigned char head[4];
            reason = read_fully(fd, head, 4);
            if (reason != -1) break;
            uint32_t len = (uint32_t) head[0] << 24 | head[1] << 16 | head[2] << 8 | head[3];
            char *text = malloc(len ? len : 1);
            if (text == NULL) {
                reason = ENOMEM;
                break;
            }
            reason = read_fully(fd, text, len);
            if (reason == 0) reason = len ? ECONNRESET : -1;
            if (reason == -1) {
                jbyteArray bytes = (*env)->NewByteArray(env, (jsize) len);
                (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) len, (const jbyte *) text);
                v.l = (*env)->NewObject(env, string_class, string_init, bytes, utf8);
                callback(env, c, on_message, 1, v);
                (*env)->DeleteLocalRef(env, v.l);
                (*env)->DeleteLocalRef(env, bytes);
            }
            free(text);
        }
        pthread_mutex_lock(&c->lock);
        if (c->fd == fd) c->fd = -1;
        pthread_mutex_unlock(&c->lock);
        close(fd);
        v.i = reason;
        callback(env, c, on_disconnected, 1, v);
    }
    unref(env, c);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT void JNICALL Java_com_cyviro_kcp_BJKCPClient_setKCPLogPath(JNIEnv *env, jclass cls, jstring path) {
}

JNIEXPORT void JNICALL Java_com_cyviro_kcp_BJKCPClient_releaseKCPLogPath(JNIEnv *env, jclass cls) {
}

JNIEXPORT jlong JNICALL Java_com_cyviro_kcp_BJKCPClient_createClient(JNIEnv *env, jobject self, jstring info) {
    if (on_connected == NULL) {
        jclass cls = (*env)->GetObjectClass(env, self);
        on_connected = (*env)->GetMethodID(env, cls, "onConnected", "()V");
        on_disconnected = (*env)->GetMethodID(env, cls, "onDisconnected", "(I)V");
        on_message = (*env)->GetMethodID(env, cls, "onMessageReceived", "(Ljava/lang/String;)V");
        on_connect_failed = (*env)->GetMethodID(env, cls, "onConnectFailed", "(I)V");
    }
    client_t *c = calloc(1, sizeof(client_t));
    c->self = (*env)->NewGlobalRef(env, self);
    pthread_mutex_init(&c->lock, NULL);
    pthread_mutex_init(&c->send_lock, NULL);
    c->fd = -1;
    c->timeout = 10;
    c->refs = 1;
    return (jlong) (intptr_t) c;
}

/* 0: connecting (the result comes as a callback); non-zero: not started. */
JNIEXPORT jint JNICALL Java_com_cyviro_kcp_BJKCPClient_connect(JNIEnv *env, jobject self, jstring address, jint port,
                                                               jlong handle) {
    client_t *c = (client_t *) (intptr_t) handle;
    if (c == NULL || address == NULL) return -1;
    connect_t *a = calloc(1, sizeof(connect_t));
    const char *host = (*env)->GetStringUTFChars(env, address, NULL);
    snprintf(a->host, sizeof a->host, "%s", host);
    (*env)->ReleaseStringUTFChars(env, address, host);
    a->c = c;
    a->port = port;
    pthread_mutex_lock(&c->lock);
    c->refs++;
    pthread_mutex_unlock(&c->lock);
    pthread_t thread;
    if (pthread_create(&thread, NULL, connection_thread, a) != 0) {
        free(a);
        unref(env, c);
        return -2;
    }
    pthread_detach(thread);
    return 0;
}

JNIEXPORT void JNICALL Java_com_cyviro_kcp_BJKCPClient_setClientInfo(JNIEnv *env, jobject self, jobject info,
                                                                     jlong handle) {
}

JNIEXPORT void JNICALL Java_com_cyviro_kcp_BJKCPClient_setConnectionTimeout(JNIEnv *env, jobject self, jint seconds,
                                                                            jlong handle) {
    client_t *c = (client_t *) (intptr_t) handle;
    if (c != NULL && seconds > 0) c->timeout = seconds;
}

/* 0: sent; non-zero: not connected or the connection broke. */
JNIEXPORT jint JNICALL Java_com_cyviro_kcp_BJKCPClient_send(JNIEnv *env, jobject self, jstring content, jlong handle) {
    client_t *c = (client_t *) (intptr_t) handle;
    if (c == NULL || content == NULL) return -1;
    jbyteArray bytes = (*env)->CallObjectMethod(env, content, string_get_bytes, utf8);
    jsize len = (*env)->GetArrayLength(env, bytes);
    unsigned char *frame = malloc((size_t) len + 4);
    frame[0] = (unsigned char) (len >> 24);
    frame[1] = (unsigned char) (len >> 16);
    frame[2] = (unsigned char) (len >> 8);
    frame[3] = (unsigned char) len;
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) frame + 4);
    (*env)->DeleteLocalRef(env, bytes);
    pthread_mutex_lock(&c->send_lock);
    pthread_mutex_lock(&c->lock);
    int fd = c->fd;
    pthread_mutex_unlock(&c->lock);
    int result = fd < 0 ? -1 : write_fully(fd, frame, (size_t) len + 4);
    pthread_mutex_unlock(&c->send_lock);
    free(frame);
    return result;
}

JNIEXPORT void JNICALL Java_com_cyviro_kcp_BJKCPClient_notifyNetworkSwitch(JNIEnv *env, jobject self, jint type,
                                                                           jlong handle) {
}

JNIEXPORT void JNICALL Java_com_cyviro_kcp_BJKCPClient_release(JNIEnv *env, jobject self, jlong handle) {
    client_t *c = (client_t *) (intptr_t) handle;
    if (c == NULL) return;
    pthread_mutex_lock(&c->lock);
    c->released = 1;
    if (c->fd >= 0) shutdown(c->fd, SHUT_RDWR);
    pthread_mutex_unlock(&c->lock);
    unref(env, c);
}
