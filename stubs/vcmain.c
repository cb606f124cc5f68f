/*
 * Stand-in for libvcmain, the native voice engine behind com.torridex.voicechanger.JNIInterface.
 * The real engine (built on fmod) can't be had here and is not rebuilt. This stand-in has only the
 * natives the app calls and applies no effect:
 *   saveSound(source, dest, n) copies the source's bytes to dest: 0, or -1 when either fails;
 *   playSound(f, n) "plays" f for as long as it would take at 16,000 bytes a second, -1 when f
 *   can't be read; isPlaying() tells whether that time has not run out; stopSound() and
 *   finishPlay() end it; finishSave() returns 0.
 */
#include <jni.h>
#include <stdio.h>
#include <time.h>

#define BYTES_PER_SECOND 16000.0

/* Monotonic time in seconds at which the current playback ends; 0 when nothing plays. */
static volatile double playEnd = 0;

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static FILE *openFile(JNIEnv *env, jstring path, const char *mode) {
    if (path == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(chars, mode);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return file;
}

JNIEXPORT jint JNICALL
Java_com_torridex_voicechanger_JNIInterface_playSound(JNIEnv *env, jobject self, jstring path, jint effect) {
    FILE *file = openFile(env, path, "rb");
    if (file == NULL) {
        return -1;
    }
    fseek(file, 0, SEEK_END);
    long size = ftell(file);
    fclose(file);
    if (size < 0) {
        return -1;
    }
    playEnd = now() + size / BYTES_PER_SECOND;
    return 0;
}

JNIEXPORT jboolean JNICALL
Java_com_torridex_voicechanger_JNIInterface_isPlaying(JNIEnv *env, jobject self) {
    return playEnd > now() ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_torridex_voicechanger_JNIInterface_stopSound(JNIEnv *env, jobject self) {
    playEnd = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_torridex_voicechanger_JNIInterface_finishPlay(JNIEnv *env, jobject self) {
    playEnd = 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_torridex_voicechanger_JNIInterface_saveSound(JNIEnv *env, jobject self, jstring source,
                                                      jstring dest, jint effect) {
    FILE *in = openFile(env, source, "rb");
    if (in == NULL) {
        return -1;
    }
    FILE *out = openFile(env, dest, "wb");
    if (out == NULL) {
        fclose(in);
        return -1;
    }
    char buffer[8192];
    size_t read;
    int result = 0;
    while ((read = fread(buffer, 1, sizeof buffer, in)) > 0) {
        if (fwrite(buffer, 1, read, out) != read) {
            result = -1;
            break;
        }
    }
    if (ferror(in)) {
        result = -1;
    }
    fclose(in);
    if (fclose(out) != 0) {
        result = -1;
    }
    return result;
}

JNIEXPORT jint JNICALL
Java_com_torridex_voicechanger_JNIInterface_finishSave(JNIEnv *env, jobject self) {
    return 0;
}
