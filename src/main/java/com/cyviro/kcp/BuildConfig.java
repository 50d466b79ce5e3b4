package com.cyviro.kcp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cyviro.kcp";
  public static final String BUILD_TYPE = "release";
}
