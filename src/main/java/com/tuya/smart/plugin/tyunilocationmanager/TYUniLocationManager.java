/*
 * Connects location requests from the plugin channel to native UI and to page events.
 * chooseLocation posts work to the activity's UI thread, opens a map picker there, and reports the
 * picked place later through the success callback. The method returns before the user picks
 * anything. With no activity it fails at once with an activity-invalid error. locationChange
 * forwards each location reading to the page as a named event through the plugin's context.
 */
package com.tuya.smart.plugin.tyunilocationmanager;

import androidx.annotation.NonNull;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniBasePlugin;
import com.tuya.android.universal.base.UniCallbackUtils;
import com.tuya.smart.map.bean.TuyaMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyunilocationmanager.bean.ChooseBean;
import com.tuya.smart.plugin.tyunilocationmanager.bean.ChooseCB;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationBean;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationCB;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationError;
import com.tuya.smart.plugin.tyunilocationmanager.bean.OpenBean;

import unnamed.LocationUtils;
import unnamed.NumberUtil;
import unnamed.UniContext;
import unnamed.UniEventDispatcher;

public class TYUniLocationManager extends TYUniBasePlugin implements ITYUniLocationManagerSpec {

    private final LocationUtils mLocationUtils;

    public TYUniLocationManager(UniContext uniContext) {
        super(uniContext);
        mLocationUtils = new LocationUtils();
    }

    @Override
    public void chooseLocation(ChooseBean bean, ITYUniChannelCallback<TYPluginResult<ChooseCB>> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {
        // An activity is needed both to post to its UI thread and to host the map picker. Without
        // one, only errorCallback is called.
        if (getActivity() != null) {
            // The picker is UI, so it is built and started on the main thread. The caller's
            // callbacks therefore fire asynchronously, after chooseLocation has returned.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The picker gets an empty title, does not auto-locate, and shows a confirm
                    // button. The result arrives only through the onResult callback below.
                    TuyaMapStarter tuyaMapStarter
                            = new TuyaMapStarter(getActivity()).
                            setTitle("")
                            .setAutoLocate(false)
                            .setShowConfirmButton(true)
                            .setCallback(new TuyaMapStarter.Callback() {
                                @Override
                                public void onResult(@NonNull TuyaMapResult data) {
                                    ChooseCB chooseCB = new ChooseCB();
                                    chooseCB.address = data.getAddress();
                                    chooseCB.name = data.getAddress();
                                    chooseCB.latitude = NumberUtil.toDouble(data.getLatitude());
                                    chooseCB.longitude = NumberUtil.toDouble(data.getLongitude());
                                    // The picked place is delivered through the success callback.
                                    // No path in this method reports a cancelled pick to
                                    // errorCallback.
                                    UniCallbackUtils.successWithData(callback, chooseCB);
                                }
                            });
                    // The starting position is applied only when both coordinates are present. If
                    // just one is given, neither is used and the picker opens at its own default
                    // position.
                    if (bean.latitude != null && bean.longitude != null) {
                        tuyaMapStarter.setLocation(bean.latitude, bean.longitude);
                    }
                    // start comes last, so the optional preset location is in place before the
                    // picker opens.
                    tuyaMapStarter.start();
                }
            });
        } else {
            // In this path no picker is shown and the success callback is never called.
            UniCallbackUtils.failWithError(errorCallback, TYUniPluginError.ACTIVITY_IS_INVALID);
        }
    }

    @Override
    public void getLocation(LocationBean bean, ITYUniChannelCallback<TYPluginResult<LocationCB>> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {
    }

    @Override
    public void openLocation(OpenBean bean, ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {
        UniCallbackUtils.success(callback);
    }

    @Override
    public void startLocationUpdate(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {
        UniCallbackUtils.success(callback);
    }

    @Override
    public void stopLocationUpdate(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {
        UniCallbackUtils.success(callback);
    }

    @Override
    public void onLocationChange(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {

    }

    @Override
    public void offLocationChange(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {

    }

    @Override
    public void onLocationChangeError(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {

    }

    @Override
    public void offLocationChangeError(ITYUniChannelCallback<TYPluginResult> callback, ITYUniChannelCallback<TYPluginResult> errorCallback) {

    }

    @Override
    public void locationChange(LocationCB cb) {
        // With no context the update is dropped silently, and nothing is reported to the error
        // path.
        if (getUniContext() != null) {
            // Listeners subscribe by this exact event name. The reading is passed on as the
            // payload without change.
            UniEventDispatcher.dispatch(getUniContext(), "TYUniLocationManager.locationChange", cb);
        }
    }

    @Override
    public void locationChangeError(LocationError locationError) {

    }
}
