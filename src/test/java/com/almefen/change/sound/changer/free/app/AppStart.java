package com.almefen.change.sound.changer.free.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.change.sound.changer.free.app.utils.FileUtils;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;

/**
 * The app's start command (README), not a test: surefire runs it only when named with
 * -Dtest=AppStart. It launches the manifest's launcher activity with the manifest's Application
 * class as a first launch does, allows each permission the app asks for as the user would, starts
 * every activity the app starts as the device would, and prints each screen it reaches with the
 * texts it shows. -Dtaps=a,b,... then acts on the screen shown, one step after another: "id" taps
 * the first view with that id, "id:N" the N-th, "id=text" types text into it, "back" presses back.
 * Where the device would answer (its microphone, speech engine and audio decoder), the host's
 * stand-ins answer as a working device does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
  private int toastsShown;
  private String lastShown;
  private TextToSpeech speechAnswered;

  @Test
  public void start() throws Exception {
    RuntimeEnvironment.setQualifiers("w411dp-h891dp");
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    System.out.println("== launch " + launch.getComponent().getClassName());
    open(launch);
    follow();
    for (String step : System.getProperty("taps", "").split(",")) {
      if (!step.isEmpty()) {
        System.out.println("== " + step);
        act(step);
        follow();
      }
    }
  }

  private void act(String step) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    boolean inDialog = dialog != null && dialog.isShowing();
    if (step.equals("back")) {
      if (inDialog) {
        dialog.onBackPressed();
      } else {
        screens.peek().get().onBackPressed();
      }
      return;
    }
    String[] typed = step.split("=", 2);
    String[] numbered = typed[0].split(":");
    int id = app.getResources().getIdentifier(numbered[0], "id", app.getPackageName());
    List<View> found = new ArrayList<>();
    find(inDialog ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView(),
        id, found);
    View view = found.get(numbered.length > 1 ? Integer.parseInt(numbered[1]) - 1 : 0);
    if (typed.length > 1) {
      ((EditText) view).setText(typed[1]);
    } else {
      view.performClick();
    }
  }

  private static void find(View view, int id, List<View> found) {
    if (view.getId() == id && view.isShown()) {
      found.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        find(((ViewGroup) view).getChildAt(i), id, found);
      }
    }
  }

  /** Runs the app until it waits for the user, then prints what it shows. */
  private void follow() throws Exception {
    for (int quiet = 0; quiet < 30; quiet++) {
      Thread.sleep(10);
      answerDevice();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
        continue; // The system's permission dialog, answered with the request's activity.
      } else if (next != null && next.getComponent() == null) {
        System.out.println("-- starts " + next + ", which only other apps handle");
      } else if (next != null) {
        open(next);
        quiet = 0;
      }
      while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
        screens.pop().pause().stop().destroy();
        if (!screens.isEmpty()) {
          screens.peek().restart().resume();
        }
      }
    }
    print();
  }

  private void open(Intent intent) throws Exception {
    if (!screens.isEmpty()) {
      print();
      screens.peek().pause().stop();
    }
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    screens.push(controller);
    if (controller.get() instanceof BridgeActivity) {
      ShadowActivity.PermissionsRequest request =
          shadowOf(controller.get()).getLastRequestedPermission();
      String[] permissions = request.requestedPermissions;
      System.out.println("-- asks for " + String.join(", ", permissions) + ": allowed");
      shadowOf(app).grantPermissions(permissions);
      int[] results = new int[permissions.length];
      Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
      controller.get().onRequestPermissionsResult(request.requestCode, permissions, results);
    }
  }

  /** The device's microphone, speech engine and audio decoder, as a working device answers. */
  private void answerDevice() throws Exception {
    Activity top = screens.peek() == null ? null : screens.peek().get();
    if (top instanceof RecordActivity && ((RecordActivity) top).recorder != null) {
      // 100 ms of sound at 16,000 bytes a second for each step the app runs on.
      String path = shadowOf(((RecordActivity) top).recorder).getOutputPath();
      try (FileOutputStream out = new FileOutputStream(path, true)) {
        out.write(new byte[1600]);
      }
    }
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    if (tts != null && tts != speechAnswered) {
      speechAnswered = tts;
      shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
      shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }
    File[] files = FileUtils.getStorageDir(app).listFiles();
    for (File file : files == null ? new File[0] : files) {
      // 16,000 bytes a second, as the native engine's stand-in plays.
      int millis = (int) (file.length() / 16);
      ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
          MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
          new ShadowMediaPlayer.MediaInfo(millis, 0));
    }
  }

  /** Prints the screen on top, its dialog and a new toast, unless it shows what was printed last. */
  private void print() throws Exception {
    StringBuilder out = new StringBuilder();
    if (screens.isEmpty()) {
      out.append("(the app has closed)\n");
    } else {
      Activity activity = screens.peek().get();
      out.append('[').append(activity.getClass().getSimpleName()).append("]\n");
      print(activity.getWindow().getDecorView(), out);
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      out.append("[dialog]\n");
      print(dialog.getWindow().getDecorView(), out);
    }
    List<Toast> toasts = shadowOf(app).getShownToasts();
    if (toasts.size() > toastsShown) {
      toastsShown = toasts.size();
      out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    }
    if (!out.toString().equals(lastShown)) {
      lastShown = out.toString();
      System.out.print(lastShown);
    }
  }

  private void print(View view, StringBuilder out) throws Exception {
    if (view instanceof WebView && view.isShown()) {
      String url = shadowOf((WebView) view).getLastLoadedUrl();
      out.append("  page ").append(url).append('\n');
      try (InputStream in = app.getAssets().open(url.replace("file:///android_asset/", ""))) {
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        out.append("  ").append(page.replaceAll("(?s)<head>.*</head>|<[^>]+>", " ")
            .replaceAll("\\s+", " ").trim()).append('\n');
      }
      return;
    }
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof EditText) {
      EditText edit = (EditText) view;
      out.append("  [").append(edit.length() > 0 ? edit.getText() : edit.getHint()).append("]\n");
    } else if (view instanceof TextView && ((TextView) view).length() > 0) {
      out.append("  ").append(((TextView) view).getText()).append('\n');
    } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
      int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
      out.append("  (").append(app.getResources().getResourceEntryName(image)).append(")\n");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
