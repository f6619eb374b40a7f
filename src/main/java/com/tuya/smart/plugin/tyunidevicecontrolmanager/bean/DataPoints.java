/*
 * Plain record of a deviceId, a dps string and a fromCloud flag, kept from code shrinking by
 * @Keep.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class DataPoints {
    @NonNull
    public String deviceId;
    @NonNull
    public String dps;
    @NonNull
    public boolean fromCloud;
}
