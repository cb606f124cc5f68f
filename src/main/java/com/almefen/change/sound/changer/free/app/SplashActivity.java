/*
 * Asks for storage read and write permissions at start-up. Once they are granted, it opens
 * MainActivity if the privacy_policy preference is set, or VipActivity otherwise, and then closes
 * itself. A denied request shows a toast and closes the screen. The resumed flag ties the
 * permission callback to the lifecycle, so a grant that arrives while paused waits for the next
 * onResume.
 */
package com.almefen.change.sound.changer.free.app;

import android.Manifest;
import android.content.Intent;

import butterknife.ButterKnife;

import com.owen.base.datetime.SpHelper;
import com.owen.base.datetime.ToastUtils;
import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SplashActivity extends BaseActivity {

  private boolean resumed = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
    requestPermissions();
  }

  private void requestPermissions() {
    AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onGranted(new Action<List<String>>() {
              @Override
              public void onAction(List<String> permissions) {
                goNext();
              }
            })
            .onDenied(new Action<List<String>>() {
              @Override
              public void onAction(List<String> permissions) {
                ToastUtils.showLong("permission denied!");
                finish();
              }
            })
            .start();
  }

  // Moves on only when called while the activity is resumed; otherwise onResume does it later.
  private void goNext() {
    if (resumed) {
      // Without the stored flag the user goes to VipActivity, whose accept button writes
      // privacy_policy and opens MainActivity.
      if (SpHelper.getBoolean("privacy_policy", false)) {
        MainActivity.start(this, 0);
      } else {
        Intent intent = new Intent(this, VipActivity.class);
        startActivity(intent);
      }
      finish();

    } else {
      resumed = true;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing the flag makes a grant that arrives while paused only mark itself pending instead
    // of starting an activity.
    resumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag can be true here only if goNext set it while paused. For example: pause, then grant
    // (flag becomes true), then this resume navigates.
    if (resumed) {
      goNext();
    }
    resumed = true;
  }
}
