/*
 * Empty source-only annotation; it can mark elements but never survives compilation.
 */
package com.tuya.smart.wiserlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EmoDeviceDpType {
}
