/*
 * Exercises the effects screen opened with a path extra. The list has one row per entry of the
 * items_title array. Each row's play button toggles between play and pause icons, with one row
 * playing at a time. Save writes the changed sound into the storage directory. Success is observed
 * through EventBus: the test registers itself as a subscriber, keeps the posted
 * SavedChangedSuccess, and unregisters after each test. Sources are zero-filled files in the app's
 * files directory, so only their byte count matters.
 */
package com.almefen.change.sound.changer.free.app;

import static com.almefen.change.sound.changer.free.app.TestSupport.idleUntil;
import static com.almefen.change.sound.changer.free.app.TestSupport.nextStarted;
import static com.almefen.change.sound.changer.free.app.TestSupport.sleep;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.change.sound.changer.free.app.event.EventPoster;
import com.almefen.change.sound.changer.free.app.event.SavedChangedSuccess;
import com.almefen.change.sound.changer.free.app.utils.FileUtils;
import com.owen.tv.movie.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Playing and saving effects through the native engine (its stand-in here). */
@RunWith(RobolectricTestRunner.class)
public class VoiceFilterTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Written only by onSaved, so it stays null until a save event arrives; the save test waits on
   * exactly that.
   */
  private SavedChangedSuccess posted;

  @Subscribe
  public void onSaved(SavedChangedSuccess event) {
    posted = event;
  }

  @After
  public void unregister() {
    // Only the save test registers, so this check avoids unregistering a subscriber that never
    // registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventPoster.unregister(this);
    }
  }

  /** The effects screen for a source of the given size: the stand-in plays 16,000 bytes a second. */
  private RecyclerView openEffects(File source) {
    Intent intent = new Intent(app, VoiceFilterActivity.class).putExtra("path", source.getPath());
    VoiceFilterActivity activity = Robolectric.buildActivity(VoiceFilterActivity.class, intent).setup().get();
    return activity.findViewById(R.id.recyclerView);
  }

  private File source(int bytes) throws Exception {
    File file = new File(app.getFilesDir(), "source.m4a");
    // The content is zeros of the given length. The size sets how long a play lasts, and the saved
    // file is expected to equal these bytes.
    Files.write(file.toPath(), new byte[bytes]);
    return file;
  }

  private static ImageView button(RecyclerView list, int row, int id) {
    // getChildAt counts laid-out children, so row means the visible position; a row past the last
    // laid-out child gives null.
    return list.getChildAt(row).findViewById(id);
  }

  private static int image(ImageView view) {
    // Icons are compared by the resource id the drawable was created from, read through its
    // shadow.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void listsOneRowPerEffect() throws Exception {
    RecyclerView list = openEffects(source(16));
    String[] titles = app.getResources().getStringArray(R.array.items_title);
    assertEquals(titles.length, list.getAdapter().getItemCount());
    assertEquals(titles[0], ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText());
  }

  @Test
  public void playsOneEffectAtATimeUntilTheSoundEnds() throws Exception {
    RecyclerView list = openEffects(source(1600));
    button(list, 0, R.id.iv_play).performClick();
    assertEquals(R.drawable.item_pause, image(button(list, 0, R.id.iv_play)));

    // Starting row 1 resets row 0's icon to play.
    button(list, 1, R.id.iv_play).performClick();
    assertEquals(R.drawable.item_play, image(button(list, 0, R.id.iv_play)));
    assertEquals(R.drawable.item_pause, image(button(list, 1, R.id.iv_play)));

    // 1,600 bytes play for 100 ms.
    sleep(150);
    // At 16,000 bytes a second, 1,600 bytes last 100 ms. After the 150 ms sleep, the polling loop
    // runs queued main-thread work until row 1 shows play again.
    assertTrue(idleUntil(() -> image(button(list, 1, R.id.iv_play)) == R.drawable.item_play));
  }

  @Test
  public void saveWritesTheChangedSoundAndOpensTheSavedList() throws Exception {
    EventPoster.register(this);
    RecyclerView list = openEffects(source(100));
    // Row 2 is saved; the file name check below expects it to start with Robot.
    button(list, 2, R.id.iv_save).performClick();

    assertTrue(idleUntil(() -> posted != null));
    File saved = new File(posted.path);
    assertEquals(FileUtils.getStorageDir(app), saved.getParentFile());
    // Robot, a dash, one to three digits and .mp3. For example, Robot-7.mp3 passes and
    // Robot-1234.mp3 does not.
    assertTrue(saved.getName().matches("Robot-\\d{1,3}\\.mp3"));
    // The output must equal the 100 zero bytes of the source byte for byte.
    assertArrayEquals(new byte[100], Files.readAllBytes(saved.toPath()));
    assertTrue(idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
    // After the toast, the saved list screen is the next activity started.
    assertEquals(SavedActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void saveFromAMissingSourceFails() throws Exception {
    File missing = new File(app.getFilesDir(), "missing.m4a");
    RecyclerView list = openEffects(missing);
    button(list, 0, R.id.iv_save).performClick();

    assertTrue(idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
    // Unlike a successful save, a failed save starts no activity.
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
