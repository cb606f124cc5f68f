/*
 * Shows messages through one shared Toast created on the main looper at init. Each show call
 * stores text and length in static fields, drops any pending update and posts updateRunnable 100
 * ms later. For showFor, remainingMs drives a countdown in which the runnable reshows the toast
 * every 2000 ms until the time is used up and then cancels it.
 */
package com.owen.base.datetime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Built asynchronously by init's posted task; updateRunnable does nothing while it is still
     * null.
     */
    private static Toast  toast;
    public static String message;//发送过来的消息
    public static  int      duration = Toast.LENGTH_LONG;
    public static  Context  context;
    private static Handler  handler;
    /**
     * 剩余时间
     */
    private static long     remainingMs    = -1;
    /**
     * Toast显示的间隔，单位为毫秒
     */
    private static final long   INTERVAL_MS    = 2000;


    /**
     * 在主线程循环显示Toast
     */
    private static final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {

            if (toast != null) {
                toast.setDuration(duration);
                toast.setText(message);
                toast.show();
                // Trace for 5000 ms: show, wait 2000 (3000 left), show, wait 2000 (1000 left),
                // show, wait 1000 (0 left), show and cancel.
                if (remainingMs > 0) {
                    if (remainingMs > INTERVAL_MS) {
                        handler.postDelayed(updateRunnable, INTERVAL_MS); //继续循环
                        remainingMs -= INTERVAL_MS;
                    } else {
                        handler.postDelayed(updateRunnable, remainingMs);
                        remainingMs = 0;
                    }
                } else if (remainingMs == 0) {
                    cancel();
                }
            }
        }
    };

    /**
     * 循环显示Toast的方法
     *
     */
    public static void showFor(int resId, long duration) {
        // Here duration is the total time in milliseconds and shadows the static Toast length
        // field.
        remainingMs = duration;
        showInternal(Toast.LENGTH_LONG, context.getString(resId));
    }

    /**
     * 循环显示Toast的方法
     *
     */
    public static void showFor(String message, long duration) {
        remainingMs = duration;
        showInternal(Toast.LENGTH_LONG, message);

    }

    /**
     * 显示短文本信息
     */
    public static void show(String message) {
        remainingMs = -1;
        showInternal(Toast.LENGTH_SHORT, message);
    }

    /**
     * 显示长文本信息
     */
    public static void showLong(String message) {
        remainingMs = -1;
        showInternal(Toast.LENGTH_LONG, message);
    }

    /**
     * @param resId 字符资源id
     */
    public static void show(int resId) {
        show(context.getString(resId));
    }

    /**
     * @param resId 字符资源id
     */
    public static void showLong(int resId) {
        showLong(context.getString(resId));
    }

    /**
     * 显示Toast的方法
     * @param duration Toast 展示的时长
     */
    private static void showInternal(int duration, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Until init has set context, nothing is shown and an error is logged.
        if (context == null) {
            Log.e("MToastUtils", "MToastUtils...context is null");
            return;
        }
        ToastUtils.duration = duration;
        ToastUtils.message = message;
        // Removing the pending run ends any earlier showFor loop, so only the newest message is
        // shown.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 100);

    }

    /**
     * 初始化工具
     */
    public static void init(Context ctx) {

        if (toast == null) {
            // The application context is kept, so the static field holds no activity.
            context = ctx != null ? ctx.getApplicationContext() : null;
            handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(context!=null) {
                        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                }
            });

        }
    }

    /**
     * 取消当前Toast的显示
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            duration = Toast.LENGTH_LONG;
            remainingMs = -1;
        }
    }
}
