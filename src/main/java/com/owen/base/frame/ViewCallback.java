package com.owen.base.frame;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Implemented by the host. post2 and postDelayed2 return false when the action cannot be queued.
 */
public interface ViewCallback {
  /**
   * message sent by presenter with optional bundle data
   */
  void onMessage(int code, @Nullable Bundle bundle);

  /**
   * @see View#post(Runnable)
   */
  boolean post2(Runnable action);

  /**
   * @see View#postDelayed(Runnable, long)
   */
  boolean postDelayed2(Runnable action, long delayMillis);
}
