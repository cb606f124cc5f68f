package com.owen.base.frame;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Implemented by the host. post and postDelayed return false when the action cannot be queued.
 */
public interface ViewCallback {
  /**
   * message sent by presenter with optional bundle data
   */
  void onMessage(int code, @Nullable Bundle bundle);

  /**
   * @see View#post(Runnable)
   */
  boolean post(Runnable action);

  /**
   * @see View#postDelayed(Runnable, long)
   */
  boolean postDelayed(Runnable action, long delayMillis);
}
