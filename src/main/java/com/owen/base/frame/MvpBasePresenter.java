package com.owen.base.frame;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class MvpBasePresenter<V extends ViewCallback> implements LifecycleObserver {
  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  public static final int STATE_3 = 3;
  /**
   * Null until attachView and again after ON_DESTROY. Every helper checks it, so messages and
   * posts made without a view are dropped.
   */
  protected V view;

  /**
   * send message with no data
   */
  protected void sendMessage(int what) {
    sendMessageWithData(what, null);
  }

  /**
   * send message with data
   */
  protected void sendMessageWithData(int what, @Nullable Bundle bundle) {
    if (view != null) {
      view.onMessage(what, bundle);
    }
  }

  /**
   * inject ViewCallback which is the interface between view and presenter
   */
  protected void attachView(V v) {
    this.view = v;
  }

  /**
   * post a runnable to the view's message queue
   */
  protected boolean post(Runnable action) {
    if (view != null) {
      return view.post(action);
    }
    // false means nothing was queued: either no view is attached or the host has no view to post
    // on.
    return false;
  }

  /**
   * post a runnable to the view's message queue with a delay in milliseconds
   */
  protected boolean postDelayed(Runnable action, long delayMills) {
    if (view != null) {
      return view.postDelayed(action, delayMills);
    }
    return false;
  }

  /**
   * view life stats lifecycle
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public abstract void onCreate();

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    // Cleared so later messages and posts cannot reach a destroyed host.
    view = null;
  }

}
