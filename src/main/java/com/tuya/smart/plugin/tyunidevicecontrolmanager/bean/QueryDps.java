/*
 * Names a device and a list of boxed Integer dpIds, with no logic.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class QueryDps {
    @NonNull
    public String deviceId;
    @NonNull
    public List<Integer> dpIds;
}
