/*
 * Empty source-only annotation; compilation drops it from class files.
 */
package com.tuya.smart.wiserlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SceneDeviceDPType {
}
