/*
 * Compile-time constants for the application identifier, build type, flavor, debug flag, screen
 * density and version name.
 */
package com.owen.config;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.owen.tv.movie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final boolean DEBUG = false;
  public static final int DENSITY = 160;
  public static final String VERSION_NAME = "1.5.4.1";
}
