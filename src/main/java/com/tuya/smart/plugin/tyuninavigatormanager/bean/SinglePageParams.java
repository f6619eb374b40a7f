/*
 * Carries the app id and one SinglePageInfo, the argument of every TYUniNavigatorManager operation
 * except tabBarTo.
 */
package com.tuya.smart.plugin.tyuninavigatormanager.bean;

import androidx.annotation.NonNull;

public class SinglePageParams {
    // 当前小程序的appid
    @NonNull
    public String appId;
    // 页面信息
    @NonNull
    public SinglePageInfo info;
}
