/*
 * Empty annotation with source retention; nothing of it reaches class files.
 */
package com.tuya.smart.wiserlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DashboardPageIndex {
}
