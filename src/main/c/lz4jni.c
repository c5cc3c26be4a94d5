#include <jni.h>
#include <lz4.h>

/* Offsets count from the start of the array or buffer; a block may fill the rest of it. */
static jint run(int pack, char *u, jint uOff, jint uLen, char *z, jint zOff, jint zCap)
{
	if (pack)
		return LZ4_compress_default(u + uOff, z + zOff, uLen, zCap - zOff);
	return LZ4_decompress_fast(z + zOff, u + uOff, uLen);
}

static jint heap(JNIEnv *env, int pack, jbyteArray u, jint uOff, jint uLen, jbyteArray z, jint zOff)
{
	jint zCap = (*env)->GetArrayLength(env, z);
	char *up = (*env)->GetPrimitiveArrayCritical(env, u, NULL);
	char *zp = (*env)->GetPrimitiveArrayCritical(env, z, NULL);
	jint n = run(pack, up, uOff, uLen, zp, zOff, zCap);
	(*env)->ReleasePrimitiveArrayCritical(env, z, zp, 0);
	(*env)->ReleasePrimitiveArrayCritical(env, u, up, 0);
	return n;
}

static jint direct(JNIEnv *env, int pack, jobject u, jint uOff, jint uLen, jobject z, jint zOff)
{
	return run(pack, (*env)->GetDirectBufferAddress(env, u), uOff, uLen,
			(*env)->GetDirectBufferAddress(env, z), zOff, (*env)->GetDirectBufferCapacity(env, z));
}

JNIEXPORT jint JNICALL Java_com_jalvelio_lz4_Lz4Compression_compress(JNIEnv *env, jobject self,
		jbyteArray u, jint uOff, jint uLen, jbyteArray z, jint zOff)
{
	return heap(env, JNI_TRUE, u, uOff, uLen, z, zOff);
}

JNIEXPORT jint JNICALL Java_com_jalvelio_lz4_Lz4Compression_decompress(JNIEnv *env, jobject self,
		jbyteArray u, jint uOff, jint uLen, jbyteArray z, jint zOff)
{
	return heap(env, JNI_FALSE, u, uOff, uLen, z, zOff);
}

JNIEXPORT jint JNICALL Java_com_jalvelio_lz4_Lz4Compression_compressDirect(JNIEnv *env, jobject self,
		jobject u, jint uOff, jint uLen, jobject z, jint zOff)
{
	return direct(env, JNI_TRUE, u, uOff, uLen, z, zOff);
}

JNIEXPORT jint JNICALL Java_com_jalvelio_lz4_Lz4Compression_decompressDirect(JNIEnv *env, jobject self,
		jobject u, jint uOff, jint uLen, jobject z, jint zOff)
{
	return direct(env, JNI_FALSE, u, uOff, uLen, z, zOff);
}
