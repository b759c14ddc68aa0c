/*
 * Stand-in for the passport recognizer's native library (libpassport-recognizer.so), which
 * cannot be had. It provides the JNI functions RecognizerImpl calls, so the library loads and
 * the Java side runs, but it reads no text: every frame gives "".
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_rallelix_passport_RecognizerImpl_nInitialize(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_rallelix_passport_RecognizerImpl_nDeinitialize(JNIEnv *env, jobject self) {
}

JNIEXPORT jstring JNICALL
Java_com_rallelix_passport_RecognizerImpl_nRecognizeAngle(JNIEnv *env, jobject self,
        jbyteArray nv21, jint width, jint height, jintArray aoi, jint orientation) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_rallelix_passport_RecognizerImpl_nGetVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in 0.0");
}
