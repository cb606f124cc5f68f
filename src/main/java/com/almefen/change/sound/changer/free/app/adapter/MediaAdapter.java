/*
 * Lists MediaEntity items with a 1-based order number, title, duration and size, and opens
 * VoiceFilterActivity with the tapped item's path. setMedia only swaps the list reference and does
 * not notify the RecyclerView, so callers must notify it for a change to appear.
 * onCreateViewHolder and onBindViewHolder pass through to the typed createHolder and bindHolder.
 */
package com.almefen.change.sound.changer.free.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.VoiceFilterActivity;
import com.almefen.change.sound.changer.free.app.bean.MediaEntity;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

  /**
   * An inner class rather than a static one, so that bind can read the adapter's media list.
   */
  public class MediaViewHolder extends RecyclerView.ViewHolder {
    TextView orderView;
    TextView nameView;
    TextView durationView;
    TextView sizeView;
    ImageView playView;

    public MediaViewHolder(@NonNull View itemView) {
      super(itemView);
      orderView = itemView.findViewById(R.id.tv_order);
      nameView = itemView.findViewById(R.id.tv_name);
      durationView = itemView.findViewById(R.id.tv_duration);
      sizeView = itemView.findViewById(R.id.tv_size);
      playView = itemView.findViewById(R.id.iv_play);
    }

    public void bind(int position) {
      final MediaEntity entity = media.get(position);
      // Order numbers start at one: position 0 shows "1".
      orderView.setText(Integer.toString(position + 1));
      nameView.setText(entity.title);
      durationView.setText(entity.duration);
      sizeView.setText(entity.size);
      // The listener captures this row's entity and is replaced on every bind, so a recycled row
      // opens the path of the item it now shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          VoiceFilterActivity.start(v.getContext(), entity.path);
        }
      });
    }
  }

  private List<MediaEntity> media;

  @NonNull
  public MediaViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_aduios_item,
                                                              parent, false);
    return new MediaViewHolder(v);
  }

  public void bindHolder(@NonNull final MediaViewHolder holder, int position) {
    holder.bind(position);
  }

  public void setMedia(List<MediaEntity> media) {
    this.media = media;
  }

  @Override
  public int getItemCount() {
    // A list not yet set counts as empty rather than failing.
    return media == null ? 0 : media.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because every holder comes from createHolder.
    bindHolder((MediaViewHolder)holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
