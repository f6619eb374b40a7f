/*
 * Plugin that forwards analytics calls from a container to a StatService obtained from the service
 * locator. Each of the four methods first checks for the service. When none is registered, it
 * fails the error callback with the internal error code and the message "StatService is null.".
 * Otherwise it passes the bean's fields to the matching StatService method and reports success.
 * beginEvent sends both eventName and identifier, while endEvent and trackEvent send only
 * identifier with the attribute and info maps.
 */
package com.tuya.smart.plugin.tyuniapmmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniBasePlugin;
import com.tuya.android.universal.base.TYUniCallbackHelper;
import com.tuya.android.universal.base.TYUniError;
import com.tuya.android.universal.base.UniCallbackUtils;
import com.tuya.smart.plugin.tyuniapmmanager.bean.EventBean;
import com.tuya.smart.plugin.tyuniapmmanager.bean.TrackEventBean;
import com.tuya.smart.statapi.StatService;

import unnamed.ServiceLocator;
import unnamed.UniContext;

public class TYUniAPMManager extends TYUniBasePlugin implements ITYUniAPMManagerSpec {

    /**
     * Cached once the lookup finds it; while the lookup returns null, every call repeats it.
     */
    private StatService mStatService;

    public TYUniAPMManager(UniContext uniContext) {
        super(uniContext);
    }

    private StatService getStatService() {
        if (mStatService == null) {
            mStatService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        }
        return mStatService;
    }


    public void beginEvent(TrackEventBean params, final ITYUniChannelCallback<TYPluginResult> successCallback, final ITYUniChannelCallback<TYPluginResult> errorCallback) {
        // Once this check succeeds the service is cached, so the call below gets the same
        // instance.
        if (getStatService() == null) {
            UniCallbackUtils.fail(errorCallback, TYUniError.INTERNAL_ERROR.getErrorCode(), "StatService is null.");
            return;
        }
        getStatService().beginEvent(params.eventName, params.identifier, params.attributes, params.infos);
        // Success is reported as soon as the call is handed to StatService; errorCallback only
        // when no StatService is registered.
        TYUniCallbackHelper.callbackSuccess(successCallback);
    }

    public void endEvent(TrackEventBean params, final ITYUniChannelCallback<TYPluginResult> successCallback, final ITYUniChannelCallback<TYPluginResult> errorCallback) {
        if (getStatService() == null) {
            UniCallbackUtils.fail(errorCallback, TYUniError.INTERNAL_ERROR.getErrorCode(), "StatService is null.");
            return;
        }
        // Only identifier, attributes and infos are passed; the bean's eventName is not used here.
        getStatService().endEvent(params.identifier, params.attributes, params.infos);
        TYUniCallbackHelper.callbackSuccess(successCallback);
    }

    public void event(EventBean params, final ITYUniChannelCallback<TYPluginResult> successCallback, final ITYUniChannelCallback<TYPluginResult> errorCallback) {
        if (getStatService() == null) {
            UniCallbackUtils.fail(errorCallback, TYUniError.INTERNAL_ERROR.getErrorCode(), "StatService is null.");
            return;
        }
        // Both EventBean fields go straight through: the event id and its free-form map.
        getStatService().event(params.eventId, params.event);
        TYUniCallbackHelper.callbackSuccess(successCallback);
    }

    public void trackEvent(TrackEventBean params, final ITYUniChannelCallback<TYPluginResult> successCallback, final ITYUniChannelCallback<TYPluginResult> errorCallback) {
        if (getStatService() == null) {
            UniCallbackUtils.fail(errorCallback, TYUniError.INTERNAL_ERROR.getErrorCode(), "StatService is null.");
            return;
        }
        // As in endEvent, the bean's eventName is not forwarded.
        getStatService().trackEvent(params.identifier, params.attributes, params.infos);
        TYUniCallbackHelper.callbackSuccess(successCallback);
    }
}
