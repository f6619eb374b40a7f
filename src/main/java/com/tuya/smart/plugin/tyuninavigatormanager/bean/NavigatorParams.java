/*
 * Pairs the mini-program app id with a NavigatorPageInfo; its fields match NavigatorCommonParams.
 */
package com.tuya.smart.plugin.tyuninavigatormanager.bean;

import androidx.annotation.NonNull;

public class NavigatorParams {
    // 当前小程序的appid
    @NonNull
    public String appId;
    // 页面信息
    @NonNull
    public NavigatorPageInfo info;
}
