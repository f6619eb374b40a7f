/*
 * Names a device and a list of dpId integers; @Keep protects it from shrinking.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class GetDpsBean {
    @NonNull
    public String deviceId;
    @NonNull
    public List<Integer> dpId;
}
