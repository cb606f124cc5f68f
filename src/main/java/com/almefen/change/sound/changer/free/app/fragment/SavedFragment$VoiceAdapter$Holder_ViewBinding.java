/*
 * Connects one saved-sound row's views to its Holder. The constructor looks up each required view
 * by id, stores it in the holder's fields, and routes taps on the play and more buttons to
 * onPlayClick and onMoreClick. unbind reverses this by clearing the fields and detaching both
 * listeners. It works once only.
 */
package com.almefen.change.sound.changer.free.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.owen.tv.movie.R;

public class SavedFragment$VoiceAdapter$Holder_ViewBinding implements Unbinder {
  private SavedFragment.VoiceAdapter.Holder target;

  private View playClickView;

  private View moreClickView;

  @UiThread
  public SavedFragment$VoiceAdapter$Holder_ViewBinding(SavedFragment.VoiceAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    // The play view both fills playIv and receives a click listener. The description string names
    // both uses and appears in the exception thrown if the id is missing from the row layout.
    view = Utils.findRequiredView(source, R.id.item_play_iv, "field 'playIv' and method 'onPlayClick'");
    target.playIv = Utils.castView(view, R.id.item_play_iv, "field 'playIv'", ImageView.class);
    playClickView = view;
    // A debouncing listener drops a tap that follows another too closely, so a quick double tap
    // does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'nameTv'", TextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.item_length_tv, "field 'lengthTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_date_tv, "field 'dateTv'", TextView.class);
    // The more button has no holder field. It is kept only here, so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.item_more_iv, "method 'onMoreClick'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedFragment.VoiceAdapter.Holder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIv = null;
    target.playIv = null;
    target.nameTv = null;
    target.lengthTv = null;
    target.dateTv = null;

    playClickView.setOnClickListener(null);
    playClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
