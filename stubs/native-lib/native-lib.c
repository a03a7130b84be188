/* Stand-in for the app's native-lib (its source is not in the project): SBApp's two native
 * methods return what the run's environment gives, in SBAPP_API_TOKEN and SBAPP_YOUR_URL
 * ("" when unset).  Built with gcc by the pom into target/native/libnative-lib.so. */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL
Java_com_milavia_app_videostatusforsocialmedia_util_SBApp_getAPIToken(JNIEnv *env, jobject thiz) {
    return env_string(env, "SBAPP_API_TOKEN");
}

JNIEXPORT jstring JNICALL
Java_com_milavia_app_videostatusforsocialmedia_util_SBApp_getYourl(JNIEnv *env, jobject thiz) {
    return env_string(env, "SBAPP_YOUR_URL");
}
