/*
 * Receives an integer update through its single method, onUpdate.
 */
package com.nordavik.mp3recorderlib.callback;

public interface Callback {
    void onUpdate(int x);
}
