/*
 * Forwards tab bar operations from a plugin channel to the container held by the UniContext. Each
 * operation first asks isNotITabSpec whether the container implements ITabSpec and returns
 * silently if it does not. Only after that check does getTabBar cast the container, and the
 * operation passes the fields of its parameter object straight through. No state is kept here, and
 * every call reads the container from the context again.
 */
package com.tuya.smart.plugin.tyunigzltabbarmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.UniPluginBase;
import com.tuya.smart.gzlminiapp.core.api.tabbar.ITabSpec;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.OperateTabBarParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.RedDotParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.TabBarBadgeParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.TabBarItemParams;
import com.tuya.smart.plugin.tyunigzltabbarmanager.bean.TabBarStyleParams;

import unnamed.UniContext;

public class TYUniGZLTabBarManager extends UniPluginBase implements ITYUniGZLTabBarManagerSpec {

    public TYUniGZLTabBarManager(UniContext context) {
        super(context);
    }

    @Override
    public void hideTabBar(OperateTabBarParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        // param.animation is passed on unchanged, as showTabBar does below.
        getTabBar().hideTabBar(param.animation);
    }

    /**
     * Casts without checking, so it throws ClassCastException unless isNotITabSpec has just
     * returned false for the current container; every operation here checks first.
     */
    public ITabSpec getTabBar() {
        return (ITabSpec) getUniContext().getContainer();
    }


    @Override
    public void hideTabBarRedDot(RedDotParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        getTabBar().hideTabBarRedDot(param.index);
    }

    /**
     * Also true when getContainer returns null, since instanceof is false for null, so a missing
     * container is ignored the same way as a container of the wrong type.
     */
    public boolean isNotITabSpec() {
        return !(getUniContext().getContainer() instanceof ITabSpec);
    }

    @Override
    public void removeTabBarBadge(TabBarBadgeParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        // The badge and the red dot are the same tab badge, so removing it is hiding the dot.
        getTabBar().hideTabBarRedDot(param.index);

    }

    @Override
    public void setTabBarBadge(TabBarBadgeParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        // Sends the badge text to setTabText for the tab at param.index.
        getTabBar().setTabText(param.index, param.text);
    }

    @Override
    public void setTabBarItem(TabBarItemParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        // Both icon paths are passed on unchanged, and index picks which tab is updated.
        getTabBar().setTabItem(param.index, param.text, param.iconPath, param.selectedIconPath);
    }

    @Override
    public void setTabBarStyle(TabBarStyleParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        // The four style fields are passed in the order color, selectedColor, backgroundColor,
        // borderStyle, and setTabBarStyle's parameters must match that order.
        getTabBar().setTabBarStyle(param.color, param.selectedColor, param.backgroundColor, param.borderStyle);
    }

    @Override
    public void showTabBar(OperateTabBarParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        getTabBar().showTabBar(param.animation);
    }

    @Override
    public void showTabBarRedDot(RedDotParams param, ITYUniChannelCallback<TYPluginResult> success, ITYUniChannelCallback<TYPluginResult> error) {
        if (isNotITabSpec()) {
            return;
        }
        getTabBar().showTabBarRedDot(param.index);
    }
}
