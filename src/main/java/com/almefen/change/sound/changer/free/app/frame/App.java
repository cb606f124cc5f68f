package com.almefen.change.sound.changer.free.app.frame;

import com.owen.base.datetime.Initializer;
import com.owen.base.frame.BaseApplication;

public class App extends BaseApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    // SpHelper and ToastUtils have no context until this runs.
    Initializer.init(this);
  }
}
