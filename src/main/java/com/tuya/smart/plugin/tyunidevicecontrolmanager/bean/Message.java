/*
 * Holds a deviceId, a boxed type, a success flag and String data; @Keep protects it from
 * shrinking.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class Message {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer type;
    @NonNull
    public boolean success;
    @NonNull
    public String data;
}
