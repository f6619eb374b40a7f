package com.tuya.smart.plugin.tyuninavigatormanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuninavigatormanager.bean.SinglePageParams;
import com.tuya.smart.plugin.tyuninavigatormanager.bean.TabPageParams;

/** JS API of the page navigation plugin. */
public interface ITYUniNavigatorManagerSpec {
    void navigateTo(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);

    void redirectTo(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);

    void switchTab(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);

    void navigateBack(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);

    void reLaunch(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);

    void tabBarTo(TabPageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail);
}
