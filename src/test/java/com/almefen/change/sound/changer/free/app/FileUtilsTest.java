/*
 * Pins FileUtils' display formats and its choice of storage directory. It runs under Robolectric
 * so that Environment's storage state can be switched.
 */
package com.almefen.change.sound.changer.free.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.almefen.change.sound.changer.free.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

  @Test
  public void sizesAndDurations() {
    // Sizes round down to whole kilobytes: 1023 bytes give 0KB, and 1536 give 1KB.
    assertEquals("0KB", FileUtils.formatSize(1023));
    assertEquals("1KB", FileUtils.formatSize(1536));
    assertEquals("00:00", FileUtils.formatDuration(0));
    // Negative durations clamp to zero, and 59999 ms truncates to 00:59 rather than rounding up.
    assertEquals("00:00", FileUtils.formatDuration(-5));
    assertEquals("00:59", FileUtils.formatDuration(59999));
    assertEquals("02:05", FileUtils.formatDuration(125000));
    assertEquals("12:00", FileUtils.formatDuration(720000));
  }

  @Test
  public void storageDirIsTheMusicFolderWhileMounted() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), FileUtils.getStorageDir(app));
    // Without mounted storage, the internal files directory is used instead.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    assertEquals(app.getFilesDir(), FileUtils.getStorageDir(app));
  }
}
