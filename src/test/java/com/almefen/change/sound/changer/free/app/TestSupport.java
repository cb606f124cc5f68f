package com.almefen.change.sound.changer.free.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the app's background work and main-thread messages run, as time passes on a device. */
final class TestSupport {

  /** Runs the main looper (with its clock) until the condition holds, for about two seconds at most. */
  static boolean idleUntil(BooleanSupplier condition) {
    for (int i = 0; i < 200; i++) {
      if (condition.getAsBoolean()) {
        return true;
      }
      sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    return false;
  }

  /** The next activity the app started, skipping the system's permission screen. */
  static Intent nextStarted() {
    Intent[] next = new Intent[1];
    idleUntil(() -> {
      next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
    });
    return next[0];
  }

  /** A tap, then the main looper runs: ButterKnife takes taps again only after that. */
  static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  private TestSupport() {
  }
}
