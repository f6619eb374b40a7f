package com.tuya.smart.plugin.tyunigzltabbarmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.OperateTabBarParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.RedDotParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.TabBarBadgeParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.TabBarItemParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.TabBarStyleParams;

/** JS API of the tab bar plugin. */
public interface ITYUniGZLTabBarManagerSpec {
    void hideTabBar(OperateTabBarParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void hideTabBarRedDot(RedDotParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void removeTabBarBadge(TabBarBadgeParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void setTabBarBadge(TabBarBadgeParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void setTabBarItem(TabBarItemParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void setTabBarStyle(TabBarStyleParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void showTabBar(OperateTabBarParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);

    void showTabBarRedDot(RedDotParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error);
}
