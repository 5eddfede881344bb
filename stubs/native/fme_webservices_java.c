/*
 * Stands in for FME's native library fme_webservices_java, the named-connection store behind
 * COM.elrolix.fmewebservices. The connections are read from the plain file named by the
 * environment variable FME_NAMED_CONNECTIONS, one a line ('#' starts a comment line):
 *
 *     <name> <kind> <access token, or - for none> [KEY=VALUE ...]
 *
 * kind is oauth2 (an FMEOAuthV2Connection) or token (an FMETokenConnection). The file is read on
 * each look-up. Only the natives the connectors call are here: the manager's _jni_initialize and
 * _jni_getNamedConnection, and on a connection _jni_getAccessToken, _jni_getAuthorizationQueryString,
 * _jni_getKeyValues and _jni_delete.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG "COM/elrolix/fmewebservices/"
#define SEPS " \t\r\n"

static void throwNew(JNIEnv *env, const char *cls, const char *msg)
{
    jclass c = (*env)->FindClass(env, cls);
    if (c != NULL) (*env)->ThrowNew(env, c, msg);
}

static char *handleOf(JNIEnv *env, jobject self)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "nativeHandle_", "J");
    return (char *)(intptr_t)(*env)->GetLongField(env, self, f);
}

static void setHandle(JNIEnv *env, jobject self, char *handle)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "nativeHandle_", "J");
    (*env)->SetLongField(env, self, f, (jlong)(intptr_t)handle);
}

/* Field n (0-based) of a connection line, copied into buf; NULL when absent. */
static char *field(const char *line, int n, char *buf, size_t size)
{
    const char *p = line;
    for (int i = 0;; i++) {
        p += strspn(p, SEPS);
        size_t len = strcspn(p, SEPS);
        if (len == 0) return NULL;
        if (i == n) {
            if (len >= size) len = size - 1;
            memcpy(buf, p, len);
            buf[len] = '\0';
            return buf;
        }
        p += len;
    }
}

/* The manager keeps the path of the connection file as its handle. */
JNIEXPORT void JNICALL
Java_COM_elrolix_fmewebservices_FMENamedConnectionManager__1jni_1initialize(JNIEnv *env, jobject self)
{
    const char *path = getenv("FME_NAMED_CONNECTIONS");
    setHandle(env, self, path != NULL ? strdup(path) : NULL);
}

/* A connection of a known kind for the name, or null when no line names it. */
JNIEXPORT jobject JNICALL
Java_COM_elrolix_fmewebservices_FMENamedConnectionManager__1jni_1getNamedConnection(JNIEnv *env, jobject self,
                                                                                    jstring jname)
{
    const char *path = handleOf(env, self);
    if (path == NULL || jname == NULL) return NULL;
    FILE *in = fopen(path, "r");
    if (in == NULL) {
        throwNew(env, PKG "GetNamedConnectionException", "Cannot read the named connections file");
        return NULL;
    }
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    char line[4096], buf[1024], kind[32];
    jobject result = NULL;
    while (result == NULL && fgets(line, sizeof line, in) != NULL) {
        if (line[strspn(line, SEPS)] == '#' || field(line, 0, buf, sizeof buf) == NULL
            || strcmp(buf, name) != 0 || field(line, 1, kind, sizeof kind) == NULL) {
            continue;
        }
        const char *cls = strcmp(kind, "oauth2") == 0 ? PKG "FMEOAuthV2Connection"
                        : strcmp(kind, "token") == 0 ? PKG "FMETokenConnection" : NULL;
        if (cls == NULL) continue;
        jclass c = (*env)->FindClass(env, cls);
        if (c == NULL) break;
        result = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(J)V"),
                                   (jlong)(intptr_t)strdup(line));
    }
    (*env)->ReleaseStringUTFChars(env, jname, name);
    fclose(in);
    return result;
}

static jstring accessToken(JNIEnv *env, jobject self)
{
    char buf[1024];
    const char *line = handleOf(env, self);
    if (line == NULL || field(line, 2, buf, sizeof buf) == NULL || strcmp(buf, "-") == 0) return NULL;
    return (*env)->NewStringUTF(env, buf);
}

/* The query-string authorization, unformatted: ["access_token", token]. */
static jobject authorizationQueryString(JNIEnv *env, jobject self)
{
    jstring token = accessToken(env, self);
    if (token == NULL) {
        throwNew(env, PKG "AuthorizationStringNotFoundException", "The connection has no access token");
        return NULL;
    }
    jclass c = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z");
    (*env)->CallBooleanMethod(env, list, add, (*env)->NewStringUTF(env, "access_token"));
    (*env)->CallBooleanMethod(env, list, add, token);
    return list;
}

static jobject keyValues(JNIEnv *env, jobject self)
{
    char buf[1024];
    const char *line = handleOf(env, self);
    jclass c = (*env)->FindClass(env, "java/util/concurrent/ConcurrentHashMap");
    jobject map = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, c, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    for (int i = 3; line != NULL && field(line, i, buf, sizeof buf) != NULL; i++) {
        char *eq = strchr(buf, '=');
        if (eq == NULL) continue;
        *eq = '\0';
        (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, buf), (*env)->NewStringUTF(env, eq + 1));
    }
    return map;
}

static void deleteConnection(JNIEnv *env, jobject self)
{
    free(handleOf(env, self));
    setHandle(env, self, NULL);
}

#define CONNECTION_NATIVES(CLS)                                                                          \
    JNIEXPORT jstring JNICALL Java_COM_elrolix_fmewebservices_##CLS##__1jni_1getAccessToken(            \
        JNIEnv *env, jobject self) { return accessToken(env, self); }                                    \
    JNIEXPORT jobject JNICALL Java_COM_elrolix_fmewebservices_##CLS##__1jni_1getAuthorizationQueryString( \
        JNIEnv *env, jobject self) { return authorizationQueryString(env, self); }                       \
    JNIEXPORT jobject JNICALL Java_COM_elrolix_fmewebservices_##CLS##__1jni_1getKeyValues(               \
        JNIEnv *env, jobject self) { return keyValues(env, self); }                                      \
    JNIEXPORT void JNICALL Java_COM_elrolix_fmewebservices_##CLS##__1jni_1delete(                        \
        JNIEnv *env, jobject self) { deleteConnection(env, self); }

CONNECTION_NATIVES(FMEOAuthV2Connection)
CONNECTION_NATIVES(FMETokenConnection)
