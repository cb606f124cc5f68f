package com.almefen.change.sound.changer.free.app.frame;

import com.owen.base.frame.MvpBaseActivity;

/**
 * The base of the app's screens, which have no presenter: MvpBaseActivity sets getLayoutId() as
 * the content view and runs initViews(); initListeners() runs right after it.
 */
public abstract class BaseActivity extends MvpBaseActivity {

  protected void initListeners() {
  }

  @Override
  protected void onAfterInit() {
    initListeners();
  }
}
