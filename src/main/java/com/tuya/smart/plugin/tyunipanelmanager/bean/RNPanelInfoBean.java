/*
 * Names the device whose panel is opened and holds optional initial properties, which pushRNPanel
 * converts into a Bundle.
 */
package com.tuya.smart.plugin.tyunipanelmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class RNPanelInfoBean {
    // 当前面板对应的设备id
    @NonNull
    public String deviceId;
    // 设备面板传参
    @Nullable
    public Map<String,Object> initialProps;
}
