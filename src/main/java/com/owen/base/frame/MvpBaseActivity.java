package com.owen.base.frame;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Type;

/**
 * The base Activity with Model-View-Presenter structure.
 */
public abstract class MvpBaseActivity<P extends MvpBasePresenter<V>, V extends ViewCallback> extends AppCompatActivity implements ViewCallback {
  private static final String TAG = "MvpBaseActivity";
  protected P presenter;
  protected ViewGroup contentRoot;

  /**
   * get the ViewCallback instance to deliver to presenter ,return this default
   */
  @SuppressWarnings("unchecked")
  @NonNull
  protected V getViewInstance() {
    // Index 1 is V, read from the direct superclass's type arguments; a deeper subclass usually
    // has none and falls back to this.
    Type typeArgument = GenericTypes.getTypeArgument(this, 1);
    if (typeArgument != null) {
      Class<V> clazz = (Class<V>) typeArgument;
      try {
        // If V names this activity class itself, the activity is the view. Otherwise V needs an
        // accessible no-arg constructor; failures are printed and fall back to this.
        if (!TextUtils.equals(clazz.getName(), this.getClass().getName())) {
          return clazz.newInstance();
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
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
    // Index 0 is P; it needs an accessible no-arg constructor. On failure this returns null and
    // every presenter call below is skipped.
    Type typeArgument = GenericTypes.getTypeArgument(this, 0);
    if (typeArgument != null) {
      Class<P> clazz = (Class<P>) typeArgument;
      try {
        return clazz.newInstance();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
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
   * Called before setContentView(layoutId)
   */
  protected void onPreCreate() {
  }

  /**
   * Called between  setContentView(layoutId)  and initData()
   * useful to init fundmental instance
   */
  protected void onContentReady() {

  }

  /**
   * Called with the saved instance state before initViews()
   */
  protected void initData(@Nullable Bundle savedInstanceState) {

  }

  /**
   * Called after initViews()
   */
  protected void onAfterInit() {

  }

  /**
   * Do some initialize work in this method
   * all initialize code should put here
   */
  protected abstract void initViews();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = createPresenter();
    if (presenter != null) {
      // The view is attached before any layout exists, so post returns false until contentRoot is
      // set below.
      presenter.attachView(getViewInstance());
    }
    onPreCreate();
    setContentView(getLayoutId());
    onContentReady();
    // post, postDelayed and removeCallback return false until this is set.
    contentRoot = findViewById(android.R.id.content);
    initData(savedInstanceState);
    initViews();
    onAfterInit();
    if (presenter != null) {
      // The observer is added after initViews, so the presenter's lifecycle callbacks, onCreate
      // included, come after the views exist.
      getLifecycle().addObserver(presenter);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      getLifecycle().removeObserver(presenter);
      // Ends lifecycle callbacks and drops the presenter; subclass code must not use it after
      // this.
      presenter = null;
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
    return contentRoot != null && contentRoot.post(action);
  }

  /**
   * @see View#postDelayed(Runnable, long)
   */
  @Override
  public boolean postDelayed(Runnable action, long delayMillis) {
    return contentRoot != null && contentRoot.postDelayed(action, delayMillis);
  }

  /**
   * @see View#removeCallbacks(Runnable)
   */
  public boolean removeCallback(Runnable action) {
    return contentRoot != null && contentRoot.removeCallbacks(action);
  }
}
