/*
 * Lists the voice effects for one audio file. start passes the file path in the "path" extra, and
 * initViews reads it back. initViews builds one EffectEntity per entry of three parallel resource
 * arrays, then hands the list and the path to a VoiceFilterAdapter that plays and saves each
 * effect. The back image returns through onBackPressed. mBackBtn is set in initViews, so
 * initListeners needs initViews to have run first.
 */
package com.almefen.change.sound.changer.free.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.adapter.VoiceFilterAdapter;
import com.almefen.change.sound.changer.free.app.bean.EffectEntity;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;

import java.util.Arrays;

public class VoiceFilterActivity extends BaseActivity {
  private String filePath;

  public static void start(Context context, String path) {
    Intent intent = new Intent(context, VoiceFilterActivity.class);
    intent.putExtra("path", path);
    context.startActivity(intent);
  }

  private void onBackClick(View v) {
    onBackPressed();
  }

  private void loadFilePath() {
    Intent intent = getIntent();
    // With no intent, filePath stays null and the adapter receives a null source path.
    if (intent != null) {
      filePath = intent.getStringExtra("path");
    }
  }

  private VoiceFilterAdapter mAdapter;
  private ImageView mBackBtn;
  private EffectEntity[] mEffects;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_voice_filter;
  }

  @Override
  protected void initViews() {
    loadFilePath();
    mBackBtn = findViewById(R.id.iv_back);
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    String[] titles = getResources().getStringArray(R.array.items_title);
    int[] indices = getResources().getIntArray(R.array.effective_index);
    TypedArray icons = getResources().obtainTypedArray(R.array.items_icon);
    // The count comes from the icon array, so items_title and effective_index need at least as
    // many entries. With 10 icons and 9 titles, the loop throws at i = 9.
    int size = icons.length();
    mEffects = new EffectEntity[size];
    for (int i = 0; i < size; ++i) {
      EffectEntity effectEntity = new EffectEntity();
      // An entry that is not a resource gives id 0.
      effectEntity.setIconId(icons.getResourceId(i, 0));
      effectEntity.setTitle(titles[i]);
      effectEntity.setEffectiveIndex(indices[i]);
      mEffects[i] = effectEntity;
    }
    // Releases the TypedArray after every icon id has been copied out; it must not be read after
    // this.
    icons.recycle();
    // Arrays.asList gives a fixed-size list backed by mEffects, so the adapter cannot add or
    // remove rows.
    mAdapter = new VoiceFilterAdapter(this, Arrays.asList(mEffects));
    mAdapter.setSourcePath(filePath);
    recyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void initListeners() {
    mBackBtn.setOnClickListener(v -> onBackClick(v));
  }
}
