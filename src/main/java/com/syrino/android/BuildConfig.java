package com.syrino.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrino.losister";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "loSister";
  public static final int VERSION_CODE = 501823;
  public static final String VERSION_NAME = "8.177.9";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_TEST = false;
  public static final boolean IS_STAGING = false;
  public static final boolean HAS_LIGHT_DARK_MODE = false;
  // Keys of outside services; this build talks to local stand-ins only.
  public static final String PUSHER_KEY = "local";
  public static final String WC_PROJECT_ID = "";
}
