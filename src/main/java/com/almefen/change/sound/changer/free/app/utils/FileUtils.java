/*
 * Chooses where saved sounds are stored and formats sizes and durations for display.
 */
package com.almefen.change.sound.changer.free.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Uses the app's own Music folder on external storage when that storage is mounted; otherwise
     * it uses the internal files folder.
     */
    public static File getStorageDir(Context context) {
        String state = Environment.getExternalStorageState();
        File file;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            file = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        } else {
            file = context.getFilesDir();
        }
        return file;
    }

    /**
     * 将文件大小转换为 “xxKB” 字符串格式
     *
     * @param size 文件大小（B）
     * @return “xxKB” 字符串
     */
    public static String formatSize(long size) {
        // Integer division truncates: 1536 bytes gives "1KB", and anything under 1024 gives "0KB".
        return (size / 1024) + "KB";
    }

    /**
     * 将音频长度转换为 “00:00” 字符串格式
     *
     * @param duration 长度（毫秒）
     * @return “00:00” 字符串
     */
    public static String formatDuration(long duration) {
        // Zero and negative durations both show as 00:00.
        if (duration <= 0)
            return "00:00";
        // For 125000 ms, minute is 2 and second is 5000 / 1000 = 5, giving "02:05". Hours are not
        // split out, so 3600000 ms gives "60:00".
        long minute = duration / (60 * 1000);
        long second = duration % (60 * 1000) / 1000;
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }

}
