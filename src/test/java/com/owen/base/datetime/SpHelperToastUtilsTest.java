/*
 * Exercises SpHelper, a static key-value store on the shared preferences named after the package,
 * and ToastUtils, which shows toasts through the main looper. Robolectric's main looper is
 * advanced with after() so that delayed toast work runs at known fake times. The assertions then
 * read the shadow application's list of shown toasts.
 */
package com.owen.base.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The app's Application runs Initializer.init, as it does on a device. */
@RunWith(RobolectricTestRunner.class)
public class SpHelperToastUtilsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Runs the main-looper tasks due within this many milliseconds of fake time; queued toasts
   * appear only when this runs.
   */
  private static void after(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void spHelperKeepsValues() {
    assertTrue(SpHelper.putString("name", "Robot"));
    assertTrue(SpHelper.putInt("count", 3));
    assertTrue(SpHelper.putLong("time", 5L));
    assertTrue(SpHelper.putFloat("pitch", 1.5f));
    assertEquals("Robot", SpHelper.getString("name", null));
    assertEquals(3, SpHelper.getInt("count", 0));
    assertEquals(5L, SpHelper.getLong("time", 0));
    assertEquals(1.5f, SpHelper.getFloat("pitch", 0), 0);
    // Exactly the four keys written above are present, so this test starts from and leaves no
    // other entries.
    assertEquals(4, SpHelper.getAll().size());
    // Reads the file directly to show that SpHelper stores into the preferences named after the
    // package, opened with mode 0.
    assertEquals("Robot", app.getSharedPreferences(app.getPackageName(), 0).getString("name", null));
    assertTrue(SpHelper.remove("name"));
    assertFalse(SpHelper.contains("name"));
    assertTrue(SpHelper.clear());
    // After clear the default 0 comes back instead of the stored 3.
    assertEquals(0, SpHelper.getInt("count", 0));
  }

  @Test
  public void toastShowsTheLatestTextOnce() {
    List<Toast> shown = shadowOf(app).getShownToasts();
    ToastUtils.show("first");
    ToastUtils.showLong("second");
    // The empty text shows nothing, and the two earlier calls collapse, so a single toast with the
    // last text appears within 100 ms.
    ToastUtils.show("");
    after(100);
    assertEquals(1, shown.size());
    assertEquals("second", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
  }

  @Test
  public void showForRepeatsThenCancels() {
    List<Toast> shown = shadowOf(app).getShownToasts();
    ToastUtils.showFor("hold", 5000);
    // Shown at 100 ms, again after 2000, 2000 and 1000 ms; the last one cancels.
    after(100);
    assertEquals(1, shown.size());
    after(4000);
    assertEquals(3, shown.size());
    // Before the final step at 5100 ms, the first toast is still live.
    assertFalse(shadowOf(shown.get(0)).isCancelled());
    after(1000);
    assertEquals(4, shown.size());
    // The step at 5100 ms brings the count to four and cancels the first toast.
    assertTrue(shadowOf(shown.get(0)).isCancelled());
  }
}
