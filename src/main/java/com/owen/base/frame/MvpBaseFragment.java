/*
 * Fragment base that creates a presenter from its first type argument in onAttach, hands it a view
 * callback, registers it as a lifecycle observer and forwards attach, view and detach events to
 * it. The root view is inflated once and reused when the view is recreated, and initData, initView
 * and onViewReady run only on the first onViewCreated. lazyLoad runs when the view is initialized
 * and the user visible hint is true. When no presenter can be created, every forwarding step is
 * skipped.
 */
package com.owen.base.frame;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Type;

/**
 * The base Fragment with Model-View-Presenter structure.
 */
public abstract class MvpBaseFragment<P extends MvpBaseFragmentPresenter<V>, V extends ViewCallback> extends Fragment implements ViewCallback {
  protected P presenter;
  protected View rootView;
  /**
   * Set after the first onViewCreated and never reset, so initialization does not repeat when the
   * cached root view is shown again.
   */
  private boolean viewInitialized;

  /**
   * get the ViewCallback instance to deliver to presenter ,return this by default
   */
  @SuppressWarnings("unchecked")
  @NonNull
  protected V getViewInstance() {
    Type typeArgument = GenericTypes.getTypeArgument(this, 1);
    if (typeArgument != null) {
      Class<V> clazz = (Class<V>) typeArgument;
      try {
        // When the second type argument is this fragment's own class, this is returned instead of
        // a new fragment; creation failures also fall back to this.
        if (!TextUtils.equals(clazz.getName(), this.getClass().getName())) {
          return clazz.newInstance();
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (java.lang.InstantiationException e) {
        e.printStackTrace();
      }
    }
    return (V) this;
  }

  /**
   * create presenter instance
   */
  @SuppressWarnings("unchecked")
  protected P createPresenter() {
    Type typeArgument = GenericTypes.getTypeArgument(this, 0);
    if (typeArgument != null) {
      Class<P> clazz = (Class<P>) typeArgument;
      try {
        // Needs a no-argument constructor; on failure the error is printed and null is returned,
        // leaving the fragment without a presenter.
        return clazz.newInstance();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (java.lang.InstantiationException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * get content view layout resource id
   */
  @LayoutRes
  protected abstract int getLayoutId();

  /**
   * Called with the saved instance state before initView()
   */
  protected void initData(@Nullable Bundle savedInstanceState) {

  }

  /**
   * Do some initialize work in this method
   * all initialize code should put here
   */
  protected abstract void initView(@NonNull View rootView);

  /**
   * Will call if fragment become visible to the user
   */
  protected void lazyLoad() {
    if (presenter != null) {
      presenter.onLazyLoad();
    }
  }

  protected void onViewReady() {
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (presenter != null) {
      presenter.onActivityCreated();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A new presenter is made on each attach; the observer added here is removed in onDetach.
    presenter = createPresenter();
    if (presenter != null) {
      presenter.attachView(getViewInstance());
      presenter.onAttach(context);
      getLifecycle().addObserver(presenter);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated only once per fragment instance; later calls return the same view.
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutId(), container, false);
    }
    // The cached view may still sit in a previous container, so it is detached before being
    // returned to be added again.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    if (presenter != null) {
      presenter.onCreateView();
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (presenter != null) {
      presenter.onDestroyView();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (presenter != null) {
      presenter.onDetach();
      getLifecycle().removeObserver(presenter);
      presenter = null;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    if (!viewInitialized) {
      initData(savedInstanceState);
      initView(view);
      onViewReady();
      // If already visible, lazyLoad runs here; otherwise a later setUserVisibleHint(true)
      // triggers it.
      if (getUserVisibleHint()) {
        lazyLoad();
      }
      viewInitialized = true;
    }
    if (presenter != null) {
      presenter.onViewCreated();
    }
  }

  /**
   * Supports lazy load
   * Don't call it manually
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Hints that arrive before the view is initialized are ignored, since onViewCreated checks the
    // hint itself; each later true hint calls lazyLoad again.
    if (viewInitialized && getUserVisibleHint()) {
      lazyLoad();
    }
  }

  /**
   * called when message arrived
   */
  @Override
  public void onMessage(int code, @Nullable Bundle bundle) {
  }

  /**
   * @see View#post(Runnable)
   */
  @Override
  public boolean post(Runnable action) {
    // Returns false when there is no view, before onCreateView or after onDestroyView.
    return getView() != null && getView().post(action);
  }

  /**
   * @see View#postDelayed(Runnable, long)
   */
  @Override
  public boolean postDelayed(Runnable action, long delayMillis) {
    return getView() != null && getView().postDelayed(action, delayMillis);
  }

  /**
   * @see View#removeCallbacks(Runnable)
   */
  public boolean removeCallback(Runnable action) {
    return getView() != null && getView().removeCallbacks(action);
  }
}
