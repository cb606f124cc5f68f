/*
 * Turns typed text into a WAV file with the platform TextToSpeech engine and opens it in
 * VoiceFilterActivity. A tap on the speak button trims the text and refuses it when empty;
 * otherwise it disables the button and creates the engine. Engine creation is asynchronous, so
 * synthesis starts only in onInit, and completion comes back through an UtteranceProgressListener.
 * The dialog owns the engine and shuts it down in onDestroy.
 */
package com.almefen.change.sound.changer.free.app.widget;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.owen.base.datetime.ToastUtils;
import com.owen.base.dialog.BaseDialogFragment;
import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.VoiceFilterActivity;

import java.io.File;

/**
 * Speaks the typed text into a sound file and opens that file in VoiceFilterActivity.
 */
public class InputTextDialog extends BaseDialogFragment {

    private EditText textEt;
    private TextToSpeech tts;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_text;
    }

    @Override
    public void initView(View view) {
        textEt = view.findViewById(R.id.et_text);
        view.findViewById(R.id.btn_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String text = textEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.input_empty);
                    return;
                }
                // One synthesis per dialog.
                v.setEnabled(false);
                speak(text);
            }
        });
    }

    private void speak(final String text) {
        final Activity activity = getActivity();
        // The target file is named before the engine exists so that onDone reaches the same path;
        // it sits in the app's internal files directory.
        final File file = new File(activity.getFilesDir(), "speech_" + System.currentTimeMillis() + ".wav");
        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On a failed init nothing is synthesized and no file is written.
                if (status != TextToSpeech.SUCCESS) {
                    ToastUtils.show(R.string.speech_failed);
                    return;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Called on the engine's thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VoiceFilterActivity.start(activity, file.getPath());
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                        ToastUtils.show(R.string.speech_failed);
                    }
                });
                // The file name serves as the utterance id, and the null params bundle leaves the
                // engine's defaults.
                tts.synthesizeToFile(text, null, file, file.getName());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the dialog is destroyed before any text was spoken.
        if (tts != null) {
            tts.shutdown();
        }
    }
}
