package com.owen.base.datetime;

import android.content.Context;

/**
 * Keeps the application context that Initializer hands over.
 */
public class AppHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
