/*
 * Stand-in for libfmod, the audio engine that JNIInterface loads before libvcmain. The real engine
 * can't be had here and is not rebuilt: this library is empty and exists only so that both
 * System.loadLibrary calls succeed. The work JNIInterface asks for is done in vcmain.c.
 */
