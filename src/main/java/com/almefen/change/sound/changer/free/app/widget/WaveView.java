package com.almefen.change.sound.changer.free.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nordavik.mp3recorderlib.SpectrumView;

/**
 * The animated bars of the record screen.
 */
public class WaveView extends SpectrumView {

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
