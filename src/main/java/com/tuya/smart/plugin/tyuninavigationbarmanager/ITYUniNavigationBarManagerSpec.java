package com.tuya.smart.plugin.tyuninavigationbarmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarColorParams;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarLoadingParams;

/** JS API of the navigation bar plugin. */
public interface ITYUniNavigationBarManagerSpec {
    void hideHomeButton(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback);

    void hideNavigationBarLoading(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback);

    void setNavigationBarColor(NavigationBarColorParams params, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback);

    void setNavigationBarTitle(NavigationBarLoadingParams params, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback);

    void showNavigationBarLoading(ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> failCallback);
}
