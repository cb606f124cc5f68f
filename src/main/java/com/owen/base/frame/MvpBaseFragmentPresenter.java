package com.owen.base.frame;

import android.content.Context;

/**
 * The presenter of a MvpBaseFragment: besides the lifecycle events of MvpBasePresenter it gets the
 * fragment's own callbacks. Subclasses override the hooks they need.
 */
public abstract class MvpBaseFragmentPresenter<V extends ViewCallback> extends MvpBasePresenter<V> {

  public void onAttach(Context context) {
  }

  public void onCreateView() {
  }

  public void onViewCreated() {
  }

  public void onActivityCreated() {
  }

  /**
   * Called once the fragment's view exists and the fragment is visible to the user.
   */
  public void onLazyLoad() {
  }

  public void onDestroyView() {
  }

  public void onDetach() {
  }
}
