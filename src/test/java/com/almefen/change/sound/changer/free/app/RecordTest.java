/*
 * Exercises RecordActivity's two taps and its back button against Robolectric's MediaRecorder
 * shadow. It follows the state through the activity's package-visible recorder field and views.
 */
package com.almefen.change.sound.changer.free.app;

import static com.almefen.change.sound.changer.free.app.TestSupport.idleUntil;
import static com.almefen.change.sound.changer.free.app.TestSupport.nextStarted;
import static com.almefen.change.sound.changer.free.app.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Recording a voice. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
  private RecordActivity activity;

  @Before
  public void openRecordScreen() {
    // Granted up front so AndPermission takes its granted path without showing a request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
  }

  private MediaRecorder startRecording() {
    tap(activity.circleImageView);
    // Waits because the permission check may answer after the tap returns; the assertion fails if
    // the recorder never appears.
    assertTrue(idleUntil(() -> activity.recorder != null));
    // Kept in a local because stopRecording nulls the field, yet the callers check this instance's
    // released state.
    MediaRecorder recorder = activity.recorder;
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
    assertEquals("Recording… tap the circle to stop", activity.mTvTap.getText().toString());
    return recorder;
  }

  @Test
  public void tapTwiceRecordsAndOpensTheRecordingInTheEffects() {
    MediaRecorder recorder = startRecording();
    tap(activity.circleImageView);

    assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    assertEquals("Tap the circle to record", activity.mTvTap.getText().toString());
    Intent effects = nextStarted();
    assertEquals(VoiceFilterActivity.class.getName(), effects.getComponent().getClassName());
    // The extra must be the file the recorder wrote to, that is, outputPath of this recording.
    assertEquals(shadowOf(recorder).getOutputPath(), effects.getStringExtra("path"));
  }

  @Test
  public void backStopsTheRecordingAndCloses() {
    MediaRecorder recorder = startRecording();
    tap(activity.mIvBack);
    // Released as well as finishing, so back leaves no recorder holding the microphone.
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    assertTrue(activity.isFinishing());
  }
}
