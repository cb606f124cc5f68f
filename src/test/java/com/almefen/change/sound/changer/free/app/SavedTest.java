/*
 * Drives SavedActivity and its per-sound menu through files placed in FileUtils' storage
 * directory. Each file gets a modification time and a 125000 ms length, registered with both the
 * metadata retriever and media player shadows, so listing and playback read it like a real sound.
 * The list fills after setup, so every check of rows or images waits with idleUntil, and changes
 * made after opening reach the list through EventPoster.postSavedChanged. Menu actions are reached
 * by tapping a row's more button and finding the SavedMoreDialogFragment in the activity's
 * fragment manager.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.change.sound.changer.free.app.event.EventPoster;
import com.almefen.change.sound.changer.free.app.fragment.SavedFragment;
import com.almefen.change.sound.changer.free.app.fragment.SavedMoreDialogFragment;
import com.almefen.change.sound.changer.free.app.utils.FileUtils;
import com.owen.tv.movie.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The saved sounds and the per-sound menu. */
@RunWith(RobolectricTestRunner.class)
public class SavedTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private SavedActivity activity;
  private RecyclerView list;

  /** A saved sound as the effects screen names it, with the length the device's decoder reads. */
  private File saved(String name, long modified) throws Exception {
    // Names take the effect-dash-number form; the part before the dash picks the row icon, as
    // listsSavedSoundsNewestFirst checks.
    File file = new File(FileUtils.getStorageDir(app), name);
    // Both calls must succeed; the modification time fixes the order and the date the list shows.
    assertTrue(file.createNewFile() && file.setLastModified(modified));
    // 125000 ms is the length that the row shows as 02:05.
    ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
        MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
    // Playback reads the length through the player shadow, which needs its own entry for this
    // path.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
        new ShadowMediaPlayer.MediaInfo(125000, 0));
    return file;
  }

  private void openSaved(int rows) {
    activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
    list = activity.findViewById(R.id.rv);
    // Rows appear after setup rather than during it, so this waits for the exact count.
    assertTrue(idleUntil(() -> list.getChildCount() == rows));
  }

  private String text(int row, int id) {
    return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
  }

  private int image(int row, int id) {
    ImageView view = list.getChildAt(row).findViewById(id);
    // Compares resource ids, since the shadow records which drawable resource built the image.
    return shadowOf(view.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void listsSavedSoundsNewestFirst() throws Exception {
    saved("Robot-1.mp3", 1_000_000L);
    saved("Child-2.mp3", 2_000_000L);
    // A .txt file with the newest time must not appear, which the two-row wait checks.
    saved("notes.txt", 3_000_000L);
    openSaved(2);
    // Formatted with the default locale and time zone, as the row's date must be for this to
    // match.
    String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(2_000_000L);
    // Row 0 is Child-2, the newer file, and its shown name drops the extension.
    assertEquals("Child-2", text(0, R.id.item_name_tv));
    assertEquals("02:05", text(0, R.id.item_length_tv));
    assertEquals(date, text(0, R.id.item_date_tv));
    assertEquals(R.drawable.effect_child, image(0, R.id.type_iv));
    assertEquals("Robot-1", text(1, R.id.item_name_tv));
    assertEquals(R.drawable.effect_robot, image(1, R.id.type_iv));
    assertEquals(View.GONE, activity.findViewById(R.id.empty_hint_tv).getVisibility());
  }

  @Test
  public void soundWithNoReadableLengthIsStillListed() throws Exception {
    saved("Robot-1.mp3", 1_000_000L);
    // Clearing the retriever's metadata leaves no readable length; the row is still listed, with
    // an empty length text.
    ShadowMediaMetadataRetriever.reset();
    openSaved(1);
    assertEquals("Robot-1", text(0, R.id.item_name_tv));
    assertEquals("", text(0, R.id.item_length_tv));
  }

  @Test
  public void noSavedSoundShowsTheHintUntilOneIsSaved() throws Exception {
    openSaved(0);
    // The empty hint shows only once loading finds nothing, so this waits too.
    assertTrue(idleUntil(() -> activity.findViewById(R.id.empty_hint_tv).isShown()));

    File file = saved("Echo-3.mp3", 1_000_000L);
    // The open list learns of the new file through this event.
    EventPoster.postSavedChanged(file.getPath());
    assertTrue(idleUntil(() -> list.getChildCount() == 1));
    assertEquals("Echo-3", text(0, R.id.item_name_tv));

    assertTrue(file.delete());
    // After the delete, the same event empties the list again.
    EventPoster.postSavedChanged(file.getPath());
    assertTrue(idleUntil(() -> list.getChildCount() == 0));
  }

  @Test
  public void listReloadsAfterItsViewIsMadeAgain() throws Exception {
    openSaved(0);
    FragmentManager fragments = activity.getSupportFragmentManager();
    Fragment saved = SavedFragment.newInstance();
    // A second SavedFragment on the content root, so that its view can be torn down and rebuilt.
    fragments.beginTransaction().add(android.R.id.content, saved).commitNow();
    fragments.beginTransaction().detach(saved).commitNow();
    // Detach then attach destroys and recreates the fragment's view, which must still receive
    // change events afterwards.
    fragments.beginTransaction().attach(saved).commitNow();
    // The new RecyclerView must be looked up, because the old one belonged to the destroyed view.
    list = saved.getView().findViewById(R.id.rv);

    EventPoster.postSavedChanged(saved("Echo-3.mp3", 1_000_000L).getPath());
    assertTrue(idleUntil(() -> list.getChildCount() == 1));
  }

  @Test
  public void playThenStopOneSound() throws Exception {
    saved("Robot-1.mp3", 1_000_000L);
    openSaved(1);
    tap(list.getChildAt(0).findViewById(R.id.item_play_iv));
    // The play button's image switches to item_pause while the sound plays and back to item_play
    // on stop.
    assertTrue(idleUntil(() -> image(0, R.id.item_play_iv) == R.drawable.item_pause));
    tap(list.getChildAt(0).findViewById(R.id.item_play_iv));
    assertTrue(idleUntil(() -> image(0, R.id.item_play_iv) == R.drawable.item_play));
  }

  private SavedMoreDialogFragment openMenu() {
    tap(list.getChildAt(0).findViewById(R.id.item_more_iv));
    return (SavedMoreDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
        .filter(fragment -> fragment instanceof SavedMoreDialogFragment).findFirst().get();
  }

  @Test
  public void menuSetsRingtoneAndShares() throws Exception {
    File file = saved("Robot-1.mp3", 1_000_000L);
    // Five bytes, the size the shared content must report below.
    Files.write(file.toPath(), "sound".getBytes());
    openSaved(1);
    tap(openMenu().getDialog().findViewById(R.id.dialog_download_more_item_ringtone_fl));
    assertTrue(idleUntil(() -> "Set ringtone success".equals(ShadowToast.getTextOfLatestToast())));
    // The ringtone is a file Uri of the saved sound.
    assertEquals(Uri.fromFile(file),
        RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

    tap(openMenu().getDialog().findViewById(R.id.dialog_download_more_item_share_fl));
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
    // The stream is a content Uri whose query answers with the OpenableColumns display name and
    // size.
    try (Cursor shared = app.getContentResolver().query(stream, null, null, null, null)) {
      assertTrue(shared.moveToFirst());
      assertEquals("Robot-1.mp3", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(5, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
    }
  }

  @Test
  public void toneLeftOffInSettingsIsNotSet() throws Exception {
    AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
    // An errored WRITE_SETTINGS op means the app may not write system settings, so AndPermission
    // has to go through the settings screen.
    shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
        AppOpsManager.MODE_ERRORED);
    saved("Robot-1.mp3", 1_000_000L);
    openSaved(1);
    tap(openMenu().getDialog().findViewById(R.id.dialog_download_more_item_alarm_tone_fl));
    // AndPermission starts its BridgeActivity; building it from that intent shows which settings
    // screen it requests.
    BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, nextStarted()).setup().get();
    Intent settings = shadowOf(bridge).getNextStartedActivityForResult().intent;
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
    // Cancelling leaves the op errored, so the denial path runs.
    shadowOf(bridge).receiveResult(settings, Activity.RESULT_CANCELED, null);

    assertTrue(idleUntil(() -> "permission denied!".equals(ShadowToast.getTextOfLatestToast())));
    // No alarm tone may have been written.
    assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
  }

  @Test
  public void menuDeletesAfterConfirmation() throws Exception {
    File file = saved("Robot-1.mp3", 1_000_000L);
    openSaved(1);
    tap(openMenu().getDialog().findViewById(R.id.dialog_download_more_item_delete_fl));
    // Delete shows this AlertDialog before anything is removed.
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    // The file is gone as soon as the positive button runs, while the list empties later, hence
    // the wait.
    assertFalse(file.exists());
    assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 0));
  }
}
