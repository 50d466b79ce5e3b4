/*
 * Stand-in for MMKV's native library libmmkv.so (the JNI half of com.tencent.mmkv.MMKV), whose Android builds do not
 * load on this host. One default instance, kept in memory: booleans are stored and read back by key; initialising
 * and the process-mode check do nothing and succeed. Only the members the program reaches are here.
 * Built by the Maven build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux ... (an empty
 * libc++_shared.so beside it stands for the C++ runtime MMKV.initialize loads first).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name, ...) JNIEXPORT ret JNICALL Java_com_tencent_mmkv_MMKV_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

typedef struct entry { struct entry *next; char *key; jboolean value; } entry_t;
static entry_t *entries;

static entry_t *find(JNIEnv *env, jstring key, int create) {
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    entry_t *e = entries;
    while (e && strcmp(e->key, k)) e = e->next;
    if (!e && create) {
        e = calloc(1, sizeof(entry_t));
        e->key = strdup(k);
        e->next = entries;
        entries = e;
    }
    (*env)->ReleaseStringUTFChars(env, key, k);
    return e;
}

FN(void, jniInitialize, jstring rootDir, jstring cacheDir, jint level) {}
FN(jlong, getDefaultMMKV, jint mode, jstring cryptKey) { return 1; }
FN(jboolean, checkProcessMode, jlong handle) { return JNI_TRUE; }
FN(jboolean, encodeBool, jlong handle, jstring key, jboolean value) { find(env, key, 1)->value = value; return JNI_TRUE; }
FN(jboolean, decodeBool, jlong handle, jstring key, jboolean fallback) {
    entry_t *e = find(env, key, 0);
    return e ? e->value : fallback;
}
