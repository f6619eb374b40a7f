/*
 * Fixed build constants for the hardware business module, marking a release build with debugging
 * turned off.
 */
package com.tuya.sdk.hardware;

public final class BusinessBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tuya.smart.sdk.hardware.business";
  public static final String BUILD_TYPE = "release";
}
