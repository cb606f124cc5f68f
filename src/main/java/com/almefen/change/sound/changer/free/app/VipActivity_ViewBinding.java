/*
 * Binds VipActivity's content TextView and attaches debounced click listeners to text1, text2,
 * btn1 and btn2. Each listener forwards to onViewClick, which switches on the view id. Every
 * lookup fails if its view is missing. The four clickable views are kept in fields only so that
 * unbind can detach their listeners. unbind clears the bound field and throws if it is called
 * again.
 */
package com.almefen.change.sound.changer.free.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.owen.tv.movie.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View text1View;

  private View text2View;

  private View btn1View;

  private View btn2View;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the decor view as the source, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // mContentTv is the only field bound; the other four views are looked up by id only to attach
    // their listeners.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text1, "method 'onViewClick'");
    text1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "method 'onViewClick'");
    text2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onViewClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onViewClick'");
    btn2View = view;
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
    VipActivity target = this.target;
    // The null check makes a second unbind fail instead of clearing listeners on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;

    text1View.setOnClickListener(null);
    text1View = null;
    text2View.setOnClickListener(null);
    text2View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
