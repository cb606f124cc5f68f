/*
 * Lists voice effects and lets each row play the source file through an effect or save it as a new
 * mp3. Both actions go through the JNIInterface singleton and pass the row position as the effect
 * index. One row plays at a time: playingPosition and playingIcon record it, and progressRunnable
 * polls isPlaying every 500 ms to reset the row when the sound ends. saveEffect stops playback and
 * runs saveSound on a pool of three threads shared by every adapter. On success it broadcasts a
 * media scan, posts an event and opens SavedActivity. setSourcePath must be called before any play
 * or save.
 */
package com.almefen.change.sound.changer.free.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.torridex.voicechanger.JNIInterface;
import com.owen.base.datetime.ToastUtils;
import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.SavedActivity;
import com.almefen.change.sound.changer.free.app.bean.EffectEntity;
import com.almefen.change.sound.changer.free.app.event.EventPoster;
import com.almefen.change.sound.changer.free.app.frame.App;
import com.almefen.change.sound.changer.free.app.utils.FileUtils;
import com.almefen.change.sound.changer.free.app.widget.LoadingDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VoiceFilterAdapter extends RecyclerView.Adapter {

  /**
   * Reposts itself only while sound is playing, so the polling chain ends on its own once playback
   * stops.
   */
  class PlaybackProgressRunnable implements Runnable {
    @Override
    public void run() {
      if (JNIInterface.getJniInterface().isPlaying()) {
        handler.postDelayed(progressRunnable, 500);
      } else {
        JNIInterface.getJniInterface().finishPlay();
        // -1 means no row is playing; bindHolder compares each position against it.
        playingPosition = -1;
        if (playingIcon != null) {
          playingIcon.setTag("play");
          playingIcon.setImageResource(R.drawable.item_play);
          playingIcon = null;
        }
      }
    }
  }

  private Context context;
  private List<EffectEntity> effects;
  /**
   * -1, or the position of the playing row; bindHolder uses it to show pause on that row again
   * after a rebind.
   */
  private int playingPosition = -1;
  private ImageView playingIcon = null;
  /**
   * Up to three saves can run at once, on threads that every adapter shares.
   */
  private static Executor executor = Executors.newFixedThreadPool(3);
  /**
   * Passed to playSound and saveSound; null until setSourcePath is called.
   */
  private String sourcePath;
  /**
   * Bound to the Looper of the thread that constructs the adapter; progressRunnable runs on that
   * thread.
   */
  private Handler handler = new Handler();

  /**
   * A single shared instance, so that removeCallbacks can cancel whichever poll is pending.
   */
  public final Runnable progressRunnable = new PlaybackProgressRunnable();

  public VoiceFilterAdapter(Context context, List<EffectEntity> effects) {
    this.context = context;
    this.effects = effects;
  }

  @NonNull
  public EffectViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.voice_filter_item, parent, false);
    return new EffectViewHolder(itemView);
  }

  /**
   * Asks the media scanner to index the new file, posts its path through EventPoster, and opens
   * SavedActivity. Exceptions are printed and not rethrown, so onSuccess still cancels the dialog
   * afterwards.
   */
  private void onSaved(File file) {
    try {
      Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      intent.setData(Uri.fromFile(file));
      App.getInstance().sendBroadcast(intent);
      EventPoster.postSavedChanged(file.getPath());

      Intent savedIntent = new Intent(context, SavedActivity.class);
      context.startActivity(savedIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void bindHolder(@NonNull final EffectViewHolder holder, int position) {
    EffectEntity effect = effects.get(position);
    holder.titleView.setText(effect.getTitle());
    holder.iconView.setImageResource(effect.getIconId());
    // The default tag holds the play state; R.string.app_name is used as a second tag key. A
    // rebound view shows the state of the row it now holds.
    boolean playing = position == playingPosition;
    holder.playButton.setTag(playing ? "pause" : "play");
    holder.playButton.setImageResource(playing ? R.drawable.item_pause : R.drawable.item_play);
    if (playing) {
      playingIcon = holder.playButton;
    }
    // The position goes under a second key and is read back at click time instead of being
    // captured.
    holder.playButton.setTag(R.string.app_name, position);
    holder.playButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int playIndex = (Integer)v.getTag(R.string.app_name);
        if (holder.playButton.getTag().equals("play")) {
          // Another row is playing: reset its icon, stop its sound and cancel its poll before
          // starting this row.
          if (playingIcon != null && playIndex != playingPosition) {
            playingIcon.setTag("play");
            playingIcon.setImageResource(R.drawable.item_play);
            JNIInterface.getJniInterface().stopSound();
            handler.removeCallbacks(progressRunnable);
          }
          holder.playButton.setTag("pause");
          holder.playButton.setImageResource(R.drawable.item_pause);
          // The row position is the effect index, so the third row plays effect 2.
          JNIInterface.getJniInterface().playSound(sourcePath, playIndex);
          playingIcon = holder.playButton;
          playingPosition = playIndex;
          // The first check for the end of playback runs 500 ms after starting.
          handler.postDelayed(progressRunnable, 500);
        } else {
          holder.playButton.setTag("play");
          holder.playButton.setImageResource(R.drawable.item_play);
          JNIInterface.getJniInterface().stopSound();
          playingIcon = null;
          playingPosition = -1;
          handler.removeCallbacks(progressRunnable);
        }
      }
    });
    // The save button's default tag holds the position and the second key holds the title that
    // names the output file.
    holder.saveButton.setTag(position);
    holder.saveButton.setTag(R.string.app_name, effect.getTitle());
    holder.saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = (Integer)v.getTag();
        String title = (String)v.getTag(R.string.app_name);
        saveEffect(title, position);
      }
    });
  }

  public void setSourcePath(String path) {
    this.sourcePath = path;
  }

  public void saveEffect(String title, int effectIndex) {
    // The file name is the title plus the last three digits of the current milliseconds. For
    // example, "Echo" at 1700000000123 ms gives Echo-123.mp3.
    final String outputPath = FileUtils.getStorageDir(context)
                              + "/" + title + "-" + System.currentTimeMillis() % 1000 + ".mp3";
    final LoadingDialog savingDialog = new LoadingDialog(context, "saving...");
    savingDialog.show();
    // Stopping here leaves playingIcon set; the next poll sees that playback has ended and resets
    // that row.
    if (JNIInterface.getJniInterface().isPlaying()) {
      JNIInterface.getJniInterface().stopSound();
    }
    // The Callable runs on the shared pool; the listeners are added without an executor, so Tasks
    // runs them on the main thread.
    Tasks.call(executor, new Callable<String>() {
      @Override
      public String call() {
        // Only a result of 0 counts as success; any other value makes the task return null.
        if (JNIInterface.getJniInterface().saveSound(sourcePath,
                                                     outputPath,
                                                     effectIndex) == 0) {
          JNIInterface.getJniInterface().finishSave();
          return outputPath;
        }
        return null;
      }
    }).addOnSuccessListener(new OnSuccessListener<String>() {
      @Override
      public void onSuccess(String path) {
        // A null path means saveSound reported failure; the dialog is cancelled and a failure
        // toast is shown.
        if (path == null) {
          savingDialog.cancel();
          ToastUtils.show("保存失败");
          return;
        }
        ToastUtils.show("保存成功");
        onSaved(new File(path));
        savingDialog.cancel();
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(@NonNull Exception e) {
        // Reached when the Callable throws; the dialog is closed the same way as for a reported
        // failure.
        savingDialog.cancel();
        e.printStackTrace();
        ToastUtils.show("保存失败");
      }
    });
  }

  @Override
  public int getItemCount() {
    // effects must not be null; VoiceFilterActivity always passes a list.
    return effects.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((EffectViewHolder)holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  /**
   * Holds the title, icon, play and save views of one row; bindHolder fills them in.
   */
  public class EffectViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView iconView;
    ImageView playButton;
    ImageView saveButton;

    public EffectViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_name);
      iconView = itemView.findViewById(R.id.iv_icon);
      playButton = itemView.findViewById(R.id.iv_play);
      saveButton = itemView.findViewById(R.id.iv_save);
    }
  }
}
