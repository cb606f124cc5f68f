/*
 * Checks OpenAudiosActivity against a test ContentProvider registered under MediaStore.AUTHORITY
 * that returns a fixed two-row cursor. It reads each row's text views for order, title, duration
 * and size, then taps the second row and expects VoiceFilterActivity with that row's path. A
 * second test runs without the provider to cover the empty list.
 */
package com.almefen.change.sound.changer.free.app;

import static com.almefen.change.sound.changer.free.app.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.owen.tv.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a sound of the device's. */
@RunWith(RobolectricTestRunner.class)
public class OpenAudiosTest {

  /** Stands in for the device's media store, with two sounds. */
  public static class MediaStoreProvider extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // The columns match the six that loadMedia reads; a missing one would make
      // getColumnIndexOrThrow fail.
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media._ID,
          MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
          MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION});
      // 2048 bytes and 125000 ms should show as 2KB and 02:05; the second row's 1536 and 59999
      // should show as 1KB and 00:59.
      cursor.addRow(new Object[] {1, "/sdcard/Music/a.mp3", "Morning", "Ann", 2048, 125000});
      cursor.addRow(new Object[] {2, "/sdcard/Music/b.mp3", "Evening", "Bob", 1536, 59999});
      return cursor;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void listsTheDeviceSoundsAndOpensTheOneTapped() {
    // Registered before the activity is built because loadMedia queries during setup.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    OpenAudiosActivity activity = Robolectric.buildActivity(OpenAudiosActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    // getChildCount counts laid-out row views, so this also checks that both rows are on screen.
    assertEquals(2, list.getChildCount());
    String[][] rows = {{"1", "Morning", "02:05", "2KB"}, {"2", "Evening", "00:59", "1KB"}};
    int[] ids = {R.id.tv_order, R.id.tv_name, R.id.tv_duration, R.id.tv_size};
    for (int row = 0; row < rows.length; row++) {
      for (int i = 0; i < ids.length; i++) {
        assertEquals(rows[row][i], text(list.getChildAt(row), ids[i]));
      }
    }

    // Index 1 is the second row, so the expected path is b.mp3.
    list.getChildAt(1).performClick();
    Intent effects = nextStarted();
    assertEquals(VoiceFilterActivity.class.getName(), effects.getComponent().getClassName());
    assertEquals("/sdcard/Music/b.mp3", effects.getStringExtra("path"));
  }

  @Test
  public void noMediaStoreLeavesTheListEmpty() {
    // No provider is registered here, so the query returns null and loadMedia's early return
    // leaves the adapter with no items.
    OpenAudiosActivity activity = Robolectric.buildActivity(OpenAudiosActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    assertEquals(0, list.getAdapter().getItemCount());
  }
}
