/*
 * A Dialog whose cancelling is decided by a CancelPolicy instead of setCancelable and
 * setCanceledOnTouchOutside, which do nothing here. Back presses and outside touches are checked
 * in onBackPressed and onTouchEvent against the policy, where a null policy allows cancelling, and
 * both go through cancel(), which notifies the CancelListener before the framework cancel runs.
 * The theme constructor sets window gravity from the theme, and show() resizes the window from a
 * fixed width attribute chosen by screen orientation.
 */
package com.owen.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.owen.base.R;

public class CancelableDialog extends Dialog {
  /**
   * Notified from cancel() for back press, outside touch or direct cancel calls; may stay null.
   */
  private CancelListener cancelListener;
  /**
   * When null, both back press and outside touch are allowed to cancel.
   */
  private CancelPolicy cancelPolicy;

  public CancelableDialog(@NonNull Context context) {
    super(context);
  }

  public CancelableDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    // Reads android:gravity from the given theme and falls back to Gravity.CENTER when the theme
    // does not set it.
    TypedArray a = context.obtainStyledAttributes(themeResId, R.styleable.CancelableDialog);
    int gravity = a.getInt(R.styleable.CancelableDialog_android_gravity, Gravity.CENTER);
    a.recycle();
    getWindow().setGravity(gravity);
  }

  protected CancelableDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  /**
   * Apply the fixed width value to the dialog window
   */
  private void applyFixedWidth(TypedValue typedValue) {
    // Stays true for null, dimension and fraction values; any other value type leaves the window
    // width unchanged.
    boolean matched = true;
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    float value = 0f;
    if (typedValue.type == TypedValue.TYPE_NULL) {
      // A null value sets the window width to 0 px.
      value = 0;
    } else if (typedValue.type == TypedValue.TYPE_DIMENSION) {
      value = typedValue.getDimension(metrics);
    } else if (typedValue.type == TypedValue.TYPE_FRACTION) {
      // Both bases are the screen width, so a value of 80% on a 1080 px wide screen gives 864 px.
      value = typedValue.getFraction(metrics.widthPixels, metrics.widthPixels);
    } else {
      matched = false;
    }
    if (matched) {
      Window window = getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      // The cast drops the fractional part, so 864.6 px becomes 864.
      params.width = (int) value;
      window.setAttributes(params);
    }
  }

  private boolean shouldCancelOnTouch(Context context, MotionEvent event) {
    // Only ACTION_DOWN events can cancel, and the decor view must already exist unless there is no
    // window at all.
    boolean canceledOnTouchOutside = cancelPolicy == null || cancelPolicy.isCanceledOnTouchOutside();
    //check is outside window or not
    return canceledOnTouchOutside
        && event.getAction() == MotionEvent.ACTION_DOWN
        && isOutsideWindow(context, event)
        && (getWindow() == null || getWindow().peekDecorView() != null);
  }

  private boolean isOutsideWindow(Context context, MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    // Touches up to slop pixels past the decor edges still count as inside: with slop 16 and a
    // 1000 px wide decor, x 1010 is inside and x 1017 is outside.
    int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    Window window = getWindow();
    if (window == null) {
      // With no window every touch is treated as outside.
      return true;
    } else {
      View decorView = getWindow().getDecorView();
      return x < -slop
          || y < -slop
          || x > (decorView.getWidth() + slop)
          || y > (decorView.getHeight() + slop);
    }
  }

  /**
   * Set cancel callback
   */
  public void setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  /**
   * Set cancel policy
   */
  public void setCancelPolicy(CancelPolicy cancelPolicy) {
    this.cancelPolicy = cancelPolicy;
  }

  /**
   * Cancelable can not be set
   */
  @Deprecated
  @Override
  public void setCancelable(boolean flag) {
  }

  /**
   * Canceledontouchoutside can not be set
   */
  @Deprecated
  @Override
  public void setCanceledOnTouchOutside(boolean cancel) {
  }

  /**
   * Cancel listener callback
   */
  @Override
  public void cancel() {
    // The listener runs before super.cancel(), so it sees the dialog still showing.
    if (cancelListener != null) {
      cancelListener.onCancel();
    }
    super.cancel();
  }

  /**
   * Cancel on back press if the cancel policy allows it
   * Using setCancelable(boolean) is invalid
   */
  @Override
  public void onBackPressed() {
    // When the policy refuses, the press is consumed: super.onBackPressed() is not called, so
    // nothing closes.
    boolean cancelable = cancelPolicy == null || cancelPolicy.isBackPressCancelable();
    if (cancelable) {
      cancel();
    }
  }

  /**
   * Despite the fact that cancelable can not be set
   * Can cancel when touch outside window by customize.
   */
  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    // Returns true only when it cancels; otherwise it returns false without passing the event to
    // super.onTouchEvent.
    boolean shouldCancel = isShowing() && shouldCancelOnTouch(getContext(), event);
    if (shouldCancel) {
      cancel();
      return true;
    }
    return false;
  }

  /**
   * Auto detect device orientation and set dialog window width from
   * dialogFixedWidthMinor (portrait) or dialogFixedWidthMajor (landscape)
   * To cancel the auto behavior please don't declare these fixed width attributes
   */
  @Override
  public void show() {
    // The fixed width is set after super.show(), once the window is showing.
    super.show();

    Context context = getContext();
    TypedArray styledAttributes = context.obtainStyledAttributes(R.styleable.CancelableDialog);
    // Any orientation other than portrait uses the Major attribute.
    boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    if (isPortrait) {
      if (!styledAttributes.hasValue(R.styleable.CancelableDialog_dialogFixedWidthMinor)) {
        // Each return path recycles the TypedArray exactly once.
        styledAttributes.recycle();
        return;
      }
      TypedValue typedValue = new TypedValue();
      styledAttributes.getValue(R.styleable.CancelableDialog_dialogFixedWidthMinor, typedValue);
      applyFixedWidth(typedValue);
    } else {
      if (!styledAttributes.hasValue(R.styleable.CancelableDialog_dialogFixedWidthMajor)) {
        styledAttributes.recycle();
        return;
      }
      TypedValue typedValue = new TypedValue();
      styledAttributes.getValue(R.styleable.CancelableDialog_dialogFixedWidthMajor, typedValue);
      applyFixedWidth(typedValue);
    }
    styledAttributes.recycle();
  }

  /**
   * Cancel listener
   */
  public interface CancelListener {
    void onCancel();
  }

  /**
   * Cancel policy
   */
  public interface CancelPolicy {
    boolean isCanceledOnTouchOutside();

    boolean isBackPressCancelable();
  }
}
