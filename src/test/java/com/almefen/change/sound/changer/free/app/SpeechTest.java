/*
 * Drives the main screen's speech entry under Robolectric. Each test opens the main activity, taps
 * the speech icon and finds the text dialog among the support fragments. It then either speaks
 * typed text or taps speak with the field empty. The spoken path uses the TextToSpeech shadow: the
 * synthesize result is set, then the init callback is fired. The test then follows the started
 * intent to the effects screen, reads the written file and waits for the dialog to close and the
 * engine to shut down.
 */
package com.almefen.change.sound.changer.free.app;

import static com.almefen.change.sound.changer.free.app.TestSupport.idleUntil;
import static com.almefen.change.sound.changer.free.app.TestSupport.nextStarted;
import static com.almefen.change.sound.changer.free.app.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.almefen.change.sound.changer.free.app.widget.InputTextDialog;
import com.owen.tv.movie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text to speech, from the home page's entry. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
  private MainActivity main;
  private InputTextDialog dialog;

  @Before
  public void openTheDialog() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    tap(main.findViewById(R.id.iv_speech));
    // The dialog is found by type rather than by tag. If no InputTextDialog is among the
    // fragments, dialog stays null and the assertion below fails with a NullPointerException.
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof InputTextDialog) {
        dialog = (InputTextDialog) fragment;
      }
    }
    assertTrue(dialog.getDialog().isShowing());
  }

  @Test
  public void typedTextIsSpokenIntoAFileThatOpensInTheEffects() throws Exception {
    ((EditText) dialog.getDialog().findViewById(R.id.et_text)).setText("Hello there");
    tap(dialog.getDialog().findViewById(R.id.btn_speak));
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    // The synthesize result is configured before onInit is fired, so it is already in place
    // whenever the code reacts to init.
    shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

    Intent effects = nextStarted();
    assertEquals(VoiceFilterActivity.class.getName(), effects.getComponent().getClassName());
    File file = new File(effects.getStringExtra("path"));
    assertEquals(shadowOf(tts).getLastSynthesizeToFile(), file);
    // The file's text is trimmed before comparing, so trailing whitespace or a newline written
    // with it does not fail the check.
    assertEquals("Hello there", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
    assertTrue(idleUntil(() -> dialog.getDialog() == null));
    assertTrue(shadowOf(tts).isShutdown());
  }

  @Test
  public void emptyTextAsksForTextAndStaysOpen() {
    tap(dialog.getDialog().findViewById(R.id.btn_speak));
    assertTrue(idleUntil(() -> "Please type some text".equals(ShadowToast.getTextOfLatestToast())));
    // No TextToSpeech instance was created, so empty input is turned away before the engine is
    // touched.
    assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    assertTrue(dialog.getDialog().isShowing());
    assertFalse(dialog.isRemoving());
  }
}
