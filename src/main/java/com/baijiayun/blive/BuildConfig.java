package com.baijiayun.blive;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.baijiayun.blive";
  public static final String BUILD_TYPE = "release";
  public static final String BLIVE_VERSION = "1.1.3";
}
