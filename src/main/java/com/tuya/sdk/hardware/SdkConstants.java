/*
 * Build constants for the SDK: debug off, release build type, application id and version.
 */
package com.tuya.sdk.hardware;

public final class SdkConstants {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tuya.network.sdk.android";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "4.3.0";
}
