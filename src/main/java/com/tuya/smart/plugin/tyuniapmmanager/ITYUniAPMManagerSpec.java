package com.tuya.smart.plugin.tyuniapmmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyuniapmmanager.bean.EventBean;
import com.tuya.smart.plugin.tyuniapmmanager.bean.TrackEventBean;

/** JS API of the APM / tracking plugin. */
public interface ITYUniAPMManagerSpec {
    void beginEvent(TrackEventBean params, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void endEvent(TrackEventBean params, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void event(EventBean params, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void trackEvent(TrackEventBean params, ITYUniChannelCallback<TYPluginResult> successCallback, ITYUniChannelCallback<TYPluginResult> errorCallback);
}
