/*
 * Empty annotation with runtime retention, so reflection can detect it.
 */
package com.tuya.smart.wiserlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PTEVirDeviceStatusType {
}
