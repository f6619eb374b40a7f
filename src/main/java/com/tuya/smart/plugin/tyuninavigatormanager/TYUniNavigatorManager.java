/*
 * Navigation plugin for mini-program pages, built on a UniContext and exposing the navigation
 * operations of ITYUniNavigatorManagerSpec. Each operation receives its target as a params bean
 * plus a complete and a fail callback. Five of them take a SinglePageParams naming one page, while
 * tabBarTo takes a TabPageParams listing several pages.
 */
package com.tuya.smart.plugin.tyuninavigatormanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.UniPluginBase;
import com.tuya.smart.plugin.tyuninavigatormanager.bean.SinglePageParams;
import com.tuya.smart.plugin.tyuninavigatormanager.bean.TabPageParams;

import unnamed.UniContext;

/**
 * 页面跳转插件类
 */
public class TYUniNavigatorManager extends UniPluginBase implements ITYUniNavigatorManagerSpec {


    public TYUniNavigatorManager(UniContext context) {
        super(context);
    }

    @Override
    public void navigateTo(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {

    }

    @Override
    public void redirectTo(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {

    }

    @Override
    public void switchTab(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {

    }

    /**
     * The SinglePageInfo passed here carries delta, which is 1 unless the caller sets another
     * value.
     */
    @Override
    public void navigateBack(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {

    }

    @Override
    public void reLaunch(SinglePageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {

    }

    @Override
    public void tabBarTo(TabPageParams obj, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {

    }
}
