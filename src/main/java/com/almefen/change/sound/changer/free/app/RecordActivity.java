/*
 * Drives one MediaRecorder through a tap-to-start, tap-to-stop cycle, with the recorder field
 * doubling as the state: null means idle. A start first asks for RECORD_AUDIO through
 * AndPermission and builds the recorder only on grant, writing AAC in an MPEG-4 container to a new
 * file under the app's internal files directory. A stop releases the recorder, resets the wave and
 * label, and hands outputPath to VoiceFilterActivity. Back also goes through stopRecording, so
 * nothing keeps recording after the screen finishes.
 */
package com.almefen.change.sound.changer.free.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.owen.base.datetime.ToastUtils;
import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;
import com.almefen.change.sound.changer.free.app.widget.WaveView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Records from the microphone: a tap on the circle starts, the next one stops and opens the
 * recording in VoiceFilterActivity.
 */
public class RecordActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.waveView)
  WaveView mWaveView;
  @BindView(R.id.tv_tap)
  TextView mTvTap;
  @BindView(R.id.iv_circle)
  ImageView circleImageView;

  /**
   * Non-null only while recording.
   */
  MediaRecorder recorder;
  /**
   * Set at each start and left in place after stop, so the path handed on is the one of the
   * recording just ended.
   */
  private String outputPath;

  public static void start(Context context) {
    context.startActivity(new Intent(context, RecordActivity.class));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_record;
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
  }

  @OnClick({R.id.iv_back, R.id.iv_circle})
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        // Does nothing when idle; when recording, it releases the microphone before the screen
        // goes.
        stopRecording();
        finish();
        break;

      case R.id.iv_circle:
        if (recorder == null) {
          requestAndRecord();
        } else {
          stopRecording();
          VoiceFilterActivity.start(this, outputPath);
        }
        break;
    }
  }

  /**
   * Asked on every start. On denial only a toast appears and recorder stays null, so the next tap
   * asks again.
   */
  private void requestAndRecord() {
    AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.RECORD_AUDIO)
            .onGranted(new Action<List<String>>() {
              @Override
              public void onAction(List<String> permissions) {
                startRecording();
              }
            })
            .onDenied(new Action<List<String>>() {
              @Override
              public void onAction(List<String> permissions) {
                ToastUtils.show("permission denied!");
              }
            })
            .start();
  }

  private void startRecording() {
    // Each start gets a new timestamped name, so earlier recordings are not overwritten.
    outputPath = new File(getFilesDir(), "record_" + System.currentTimeMillis() + ".m4a").getPath();
    recorder = new MediaRecorder();
    // MediaRecorder needs this order: source, then output format, then encoder and output file,
    // all before prepare().
    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    recorder.setOutputFile(outputPath);
    try {
      recorder.prepare();
      recorder.start();
    } catch (IOException e) {
      e.printStackTrace();
      // Released and cleared on failure so the circle's next tap takes the start branch again; the
      // wave and label keep their idle state because this returns before they change.
      recorder.release();
      recorder = null;
      ToastUtils.show(R.string.record_failed);
      return;
    }
    mWaveView.start();
    mTvTap.setText(R.string.tap_to_stop);
  }

  private void stopRecording() {
    if (recorder == null) {
      return;
    }
    recorder.stop();
    recorder.release();
    recorder = null;
    mWaveView.stop();
    mTvTap.setText(R.string.tap_to_record);
  }
}
