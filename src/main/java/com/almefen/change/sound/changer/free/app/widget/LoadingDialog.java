package com.almefen.change.sound.changer.free.app.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with an optional message, shown while the app works.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
