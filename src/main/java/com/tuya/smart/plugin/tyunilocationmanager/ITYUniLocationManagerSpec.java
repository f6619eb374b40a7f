package com.tuya.smart.plugin.tyunilocationmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.plugin.tyunilocationmanager.bean.ChooseBean;
import com.tuya.smart.plugin.tyunilocationmanager.bean.ChooseCB;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationBean;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationCB;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationError;
import com.tuya.smart.plugin.tyunilocationmanager.bean.OpenBean;

/** JS API of the location plugin: pick, get and open a location, and follow its changes. */
public interface ITYUniLocationManagerSpec {
    void chooseLocation(ChooseBean bean, ITYUniChannelCallback<TYPluginResult<ChooseCB>> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void getLocation(LocationBean bean, ITYUniChannelCallback<TYPluginResult<LocationCB>> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void openLocation(OpenBean bean, ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void startLocationUpdate(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void stopLocationUpdate(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void onLocationChange(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void offLocationChange(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void onLocationChangeError(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    void offLocationChangeError(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback);

    /** Events to the page. */
    void locationChange(LocationCB cb);

    void locationChangeError(LocationError locationError);
}
