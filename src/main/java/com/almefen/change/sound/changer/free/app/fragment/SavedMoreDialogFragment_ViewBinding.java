/*
 * Attaches a debouncing click listener to each of the dialog's five option rows: share, ringtone,
 * SMS notification, alarm and delete. Each listener passes the tapped view to the dialog's
 * onClick, which switches on its id. The views are kept only so unbind can detach their listeners.
 * unbind works once and throws on a second call.
 */
package com.almefen.change.sound.changer.free.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.owen.tv.movie.R;

public class SavedMoreDialogFragment_ViewBinding implements Unbinder {
  private SavedMoreDialogFragment target;

  private View shareView;

  private View ringtoneView;

  private View smsView;

  private View alarmView;

  private View deleteView;

  @UiThread
  public SavedMoreDialogFragment_ViewBinding(SavedMoreDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row is missing from the layout, with this description in the
    // message.
    view = Utils.findRequiredView(source, R.id.dialog_download_more_item_share_fl, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so onClick can tell the rows apart by id. The four
        // other rows do the same.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_download_more_item_ringtone_fl, "method 'onClick'");
    ringtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_download_more_item_sms_notification_fl, "method 'onClick'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_download_more_item_alarm_tone_fl, "method 'onClick'");
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_download_more_item_delete_fl, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The dialog has no view fields bound here, so only the click targets are cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareView.setOnClickListener(null);
    shareView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
