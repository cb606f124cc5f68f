/*
 * Reads every audio row of the external media store into MediaEntity objects and gives the list to
 * a MediaAdapter on a RecyclerView. Raw byte sizes and millisecond durations are turned into
 * display strings with FileUtils. The query runs once, inside initViews, so the list does not
 * refresh while the screen stays open.
 */
package com.almefen.change.sound.changer.free.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.adapter.MediaAdapter;
import com.almefen.change.sound.changer.free.app.bean.MediaEntity;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;
import com.almefen.change.sound.changer.free.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio files; a tap opens one in VoiceFilterActivity.
 */
public class OpenAudiosActivity extends BaseActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, OpenAudiosActivity.class));
  }

  @Override
  protected int getLayoutId() {
    // The same back button over a list as the effects screen.
    return R.layout.activity_voice_filter;
  }

  @Override
  protected void initViews() {
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    MediaAdapter adapter = new MediaAdapter();
    // The media is set before the adapter is attached, so the first layout already has every row.
    adapter.setMedia(loadMedia());
    recyclerView.setAdapter(adapter);
  }

  private List<MediaEntity> loadMedia() {
    List<MediaEntity> media = new ArrayList<>();
    // A null projection asks for all columns, and the store's default sort order fixes the row
    // order.
    Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    // Null comes back when no provider answers for the media authority; the screen then shows an
    // empty list.
    if (cursor == null) {
      return media;
    }
    while (cursor.moveToNext()) {
      MediaEntity entity = new MediaEntity();
      // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a column, so
      // all six columns read here must be present.
      entity.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
      entity.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
      entity.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
      entity.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
      // Example from the tests: 2048 bytes become "2KB", and 125000 ms become "02:05".
      entity.size = FileUtils.formatSize(
              cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
      entity.duration = FileUtils.formatDuration(
              cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
      media.add(entity);
    }
    cursor.close();
    return media;
  }
}
