/*
 * Keeps the application in a static field set in onCreate; getInstance returns null before that
 * and casts unchecked to the requested type.
 */
package com.owen.base.frame;

import android.app.Application;
import android.support.multidex.MultiDexApplication;

public  class BaseApplication extends MultiDexApplication {

  private static BaseApplication instance;

  public static <T extends Application> T getInstance() {
    return (T) instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
