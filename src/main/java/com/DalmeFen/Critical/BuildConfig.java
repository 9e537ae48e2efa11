package com.DalmeFen.Critical;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.DalmeFen.Critical";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "54";
  public static final int VERSION_CODE = 54;
}
