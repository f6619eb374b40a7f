/*
 * Carries the app id and a list of SinglePageInfo entries, the argument taken by tabBarTo.
 */
package com.tuya.smart.plugin.tyuninavigatormanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class TabPageParams {
    // 当前小程序的appid
    @NonNull
    public String appId;
    // 页面信息
    @NonNull
    public List<SinglePageInfo> info;
}
