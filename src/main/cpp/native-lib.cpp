#include <jni.h>

// The API values, each in the Base64 form that SplashScreenActivity decodes. API_BASE_URL is a
// build setting (api.base.url in pom.xml).

#define GETTER(name, value) extern "C" JNIEXPORT jstring JNICALL \
    Java_com_dalvovio_freethaitv_activitys_SplashScreenActivity_##name(JNIEnv *env, jobject) { \
        return env->NewStringUTF(value); \
    }

GETTER(getApiBaseUrl, API_BASE_URL)
GETTER(getApiAuthId, "Wm5KbFpYUm9ZV2wwZGpwaGNIQT0=")
GETTER(getApiAuthenticatePath, "YXBpL2F1dGhlbnRpY2F0ZQ==")
GETTER(getApiMobileDataPath, "YXBpL21vYmlsZS1kYXRh")
GETTER(getAppVersionPath, "YXBpL3ZlcnNpb24=")
