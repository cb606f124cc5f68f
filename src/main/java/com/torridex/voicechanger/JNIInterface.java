/*
 * Java binding for native sound code: the static block loads the fmod and vcmain libraries, and
 * getJniInterface caches one shared instance. The native methods start and release the engine,
 * play a file with an effect number, pause, resume and stop it, save an effected copy, and report
 * playing or saving state.
 */
package com.torridex.voicechanger;

public class JNIInterface {
    private static boolean mIsloaded = true;

    private static JNIInterface mJniInterface = null;

    public static JNIInterface getJniInterface() {
        if (mJniInterface != null) {
            return mJniInterface;
        } else {
            try {
                mJniInterface = new JNIInterface();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }catch (ExceptionInInitializerError e){
                e.printStackTrace();
            }
            if (!mIsloaded) {
                mJniInterface = null;
            }

            return mJniInterface;
        }
    }

    static {
        // A failed load is caught here so the class still initializes; a native method without a
        // loaded library then throws UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("fmod");
            System.loadLibrary("vcmain");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public native int initFmod();

    public native int releaseFmod();

    public native int playSound(String path, int effect);

    public native int pauseSound();

    public native int resumeSound();

    public native int stopSound();

    public native int finishPlay();

    public native int saveSound(String source, String dest, int effect);

    public native boolean isSaving();

    public native boolean isPlaying();

    public native int finishSave();

    public native int freeAll();
}
