/*
 * Binds RecordActivity's back image, wave view, tap label and circle image to the activity's
 * fields, and sends clicks on the two images to the activity's onViewClick. The constructor looks
 * up each view in the source tree and fails if one is absent. It keeps the two clickable views so
 * that unbind can detach their listeners. Call unbind once after binding; a second call throws
 * because target has already been cleared.
 */
package com.almefen.change.sound.changer.free.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.widget.WaveView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Kept only so that unbind can remove the back image's click listener.
   */
  private View backView;

  private View circleView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the window's decor view as the source tree, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // Both clickable images share one onViewClick handler, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'mWaveView'", WaveView.class);
    target.mTvTap = Utils.findRequiredViewAsType(source, R.id.tv_tap, "field 'mTvTap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'circleImageView' and method 'onViewClick'");
    target.circleImageView = Utils.castView(view, R.id.iv_circle, "field 'circleImageView'", ImageView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A null target marks a binding that is already cleared, so a repeated unbind fails here
    // instead of touching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mWaveView = null;
    target.mTvTap = null;
    target.circleImageView = null;

    backView.setOnClickListener(null);
    backView = null;
    circleView.setOnClickListener(null);
    circleView = null;
  }
}
