/*
 * Shows the activity_saved layout; initViews is empty, so no views are bound or set up.
 */
package com.almefen.change.sound.changer.free.app;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;

public class SavedActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_saved;
  }

  @Override
  protected void initViews() {

  }

}
