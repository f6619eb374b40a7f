/*
 * Fixed build constants for the config module, marking a release build with debugging turned off.
 */
package com.tuya.sdk.hardware;

public final class SdkBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tuya.sdk.config";
  public static final String BUILD_TYPE = "release";
}
