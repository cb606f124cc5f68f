package com.owen.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.owen.base.R;

/**
 * Serves as cancel listener and cancel policy for its own CancelableDialog, so subclasses override
 * onCancel, isBackPressCancelable and isCanceledOnTouchOutside instead of calling setCancelable.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener, CancelableDialog.CancelListener, CancelableDialog.CancelPolicy {
  /**
   * DIM_AMOUNT 0.02f * 40
   */
  private static final float DIM_AMOUNT = 0.8f;
  private BaseDialogFragment.DismissListener dismissListener;

  /**
   * Get the dialog background dim amount
   * Sub class can override it to change the dim amount
   */
  protected float getDimAmount() {
    return DIM_AMOUNT;
  }

  /**
   * Initialize the Dialog's View
   *
   * @param view the Dialog's root view
   */
  public abstract void initView(View view);

  /**
   * A useful method instead of {@link #show(FragmentManager, String)}
   * <p/>
   * Note:
   * 1.It will use getDialogTag() as tag
   * 2.It will call commitAllowingStateLoss()
   *
   * @param fm The FragmentManager this fragment will be added to.
   */
  public void showDialog(FragmentManager fm) {
    // Same effect as showInManager: both go through the overridden show, which commits allowing
    // state loss.
    show(fm, getDialogTag());
  }

  /**
   * dismiss callback ,triggered when onDismiss
   */
  public void setDismissListener(BaseDialogFragment.DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * layout resource id of the dialog content
   */
  @LayoutRes
  public abstract int getLayoutId();

  /**
   * Display the dialog in the given FragmentManager instance
   *
   * @param manager the FragmentManager to show
   */
  public void showInManager(FragmentManager manager) {
    show(manager, getDialogTag());
  }

  /**
   * The dialog can be canceled by back press or not
   */
  @Override
  public boolean isBackPressCancelable() {
    return true;
  }

  /**
   * The dialog can be cancel when touch outside or not
   */
  @Override
  public boolean isCanceledOnTouchOutside() {
    return true;
  }

  /**
   * Avoid state loss exception,{@link #dismissAllowingStateLoss()}
   */
  @Override
  public void dismiss() {
    // Routed through dismissAllowingStateLoss so dismissing after the state is saved does not
    // throw.
    dismissAllowingStateLoss();
  }

  /**
   * Cancel listener callback
   */
  @Override
  public void onCancel() {
  }

  /**
   * return the tag presents current dialog instance
   * <p/>
   * Tag consist with identityHash
   */
  public String getDialogTag() {
    // Distinct per live instance only as far as identity hash codes are, and those can collide.
    return "dialog_" + getIdentityHash();
  }

  /**
   * The identityHash present current dialog instance
   */
  protected String getIdentityHash() {
    return Integer.toHexString(System.identityHashCode(this));
  }

  @Override
  public int getTheme() {
    return R.style.ViewsBaseDialogFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same theme is also passed to the CancelableDialog in onCreateDialog.
    setStyle(STYLE_NO_FRAME, getTheme());
  }

  @CallSuper
  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Final, so the dialog is always a CancelableDialog wired back to this fragment.
    CancelableDialog dialog = new CancelableDialog(getActivity(), getTheme());
    // getDimAmount is read once per created dialog; later changes do not reach a dialog that
    // already exists.
    dialog.getWindow().setDimAmount(getDimAmount());
    dialog.setCancelListener(this);
    dialog.setCancelPolicy(this);
    dialog.setOnShowListener(this);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    initView(view);
    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      // Runs after super.onDismiss, so the fragment's own removal has already started.
      dismissListener.onDismiss();
    }
  }

  @Override
  public void onShow(DialogInterface dialog) {
  }

  /**
   * @see #show(FragmentManager, String)
   * @deprecated Instead, use an explicitly show() on {@link FragmentManager} + commitAllowingStateLoss()
   */
  @Deprecated
  @Override
  public int show(FragmentTransaction transaction, String tag) {
    return super.show(transaction, tag);
  }

  /**
   * Call commitAllowingStateLoss() instead of commit()
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    // No exception after onSaveInstanceState, but the add can be lost if that state is restored.
    ft.commitAllowingStateLoss();
  }

  public interface DismissListener {
    void onDismiss();
  }
}
