/* Stand-in for the native library pgysdk of the VoIP SDK: the JNI functions its Java classes
 * declare. It reports its version, answers the fast-server query and takes the captured audio
 * frames (it counts them and their bytes, and keeps the last frame's size). */
#include <jni.h>

static jlong audioFrames;
static jlong audioBytes;
static jint lastFrameSize;

JNIEXPORT jstring JNICALL
Java_com_bridarel_voipsdk_sdkAbout_getLibVersion(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "pgysdk 1.0.0");
}

/* 0: the server set from Java (FastServer.SetServer, else its default) stays in use. */
JNIEXPORT jint JNICALL
Java_org_linphone_core_FastServer_GetServer(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT void JNICALL
Java_org_linphone_core_audio_AndroidAudioRecordManager_putAudioData(JNIEnv *env, jobject obj,
		jlong filterCtxPtr, jbyteArray buf, jint size)
{
	if (buf == NULL || size <= 0 || size > (*env)->GetArrayLength(env, buf))
		return;
	__atomic_add_fetch(&audioFrames, 1, __ATOMIC_RELAXED);
	__atomic_add_fetch(&audioBytes, size, __ATOMIC_RELAXED);
	__atomic_store_n(&lastFrameSize, size, __ATOMIC_RELAXED);
}
