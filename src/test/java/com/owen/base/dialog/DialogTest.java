/*
 * Drives BaseDialogFragment through PolicyDialog, a subclass whose back-press and outside-touch
 * policy is one boolean and which counts onCancel calls. show() attaches a new dialog to a set-up
 * FragmentActivity and idles the main looper. It then checks that the dialog is registered under
 * its own tag and is showing. Other tests check the window width taken from the theme, and that
 * the app's ChangerFragment opens a LoadingDialog that outside touches cannot cancel.
 */
package com.owen.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.almefen.change.sound.changer.free.app.MainActivity;
import com.almefen.change.sound.changer.free.app.fragment.ChangerFragment;
import com.almefen.change.sound.changer.free.app.widget.LoadingDialog;
import com.owen.tv.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

  public static class PolicyDialog extends BaseDialogFragment {
    /**
     * Returned by both isBackPressCancelable and isCanceledOnTouchOutside; it must be set before
     * showInManager.
     */
    boolean cancelable;
    /**
     * Counts onCancel callbacks; each accepted back press or outside touch should add exactly one.
     */
    int cancels;

    @Override
    public int getLayoutId() {
      return R.layout.dialog_input_text;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public boolean isBackPressCancelable() {
      return cancelable;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
      return cancelable;
    }

    @Override
    public void onCancel() {
      cancels++;
    }
  }

  private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

  private PolicyDialog show(boolean cancelable) {
    PolicyDialog dialog = new PolicyDialog();
    dialog.cancelable = cancelable;
    dialog.showInManager(host.getSupportFragmentManager());
    // Runs pending main-looper work, such as the fragment transaction, so that getDialog is
    // available for the checks below.
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(dialog, host.getSupportFragmentManager().findFragmentByTag(dialog.getDialogTag()));
    assertTrue(dialog.getDialog().isShowing());
    return dialog;
  }

  private static MotionEvent outside() {
    // A down event at (-500, -500) lies outside the dialog window, so it counts as an outside
    // touch.
    return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -500, -500, 0);
  }

  @Test
  public void backAndOutsideTouchCancelOnlyWhenThePolicyAllows() {
    PolicyDialog kept = show(false);
    kept.getDialog().onBackPressed();
    // With the policy false, the outside touch is not consumed and the dialog stays open with no
    // cancel.
    assertFalse(kept.getDialog().onTouchEvent(outside()));
    assertTrue(kept.getDialog().isShowing());
    assertEquals(0, kept.cancels);

    PolicyDialog backed = show(true);
    backed.getDialog().onBackPressed();
    assertEquals(1, backed.cancels);

    PolicyDialog touched = show(true);
    Dialog dialog = touched.getDialog();
    // setCancelable is ignored: the policy alone decides.
    dialog.setCanceledOnTouchOutside(false);
    // The touch is consumed, cancels once and dismisses the dialog despite the dialog's own flag.
    assertTrue(dialog.onTouchEvent(outside()));
    assertEquals(1, touched.cancels);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void widthComesFromTheTheme() {
    Dialog dialog = show(true).getDialog();
    int screen = host.getResources().getDisplayMetrics().widthPixels;
    // The width is 85% of the screen width, truncated: for example, a 480-pixel screen gives 408.
    assertEquals((int) (screen * 0.85f), dialog.getWindow().getAttributes().width);
  }

  @Test
  public void changerFragmentShowsAProgressDialog() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Calls showProgressDialog on each ChangerFragment that MainActivity has attached; if there is
    // none, no dialog appears and the assertions fail.
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ChangerFragment) {
        ((ChangerFragment) fragment).showProgressDialog();
      }
    }
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress instanceof LoadingDialog);
    assertTrue(progress.isShowing());
    // The loading dialog does not allow cancel on an outside touch.
    assertFalse(shadowOf(progress).isCancelableOnTouchOutside());
  }
}
