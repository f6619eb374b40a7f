/*
 * Kept data holder with one public string field named type.
 */
package com.tuya.smart.wiserlib;

import androidx.annotation.Keep;

@Keep
public class RefreshTabModel {
    public String type;
}
