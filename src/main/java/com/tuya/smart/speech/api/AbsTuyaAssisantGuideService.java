/*
 * Declares a MallServiceApi service that reports whether a guide is available.
 */
package com.tuya.smart.speech.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsTuyaAssisantGuideService extends MallServiceApi {
    public abstract boolean isGuideAvailable();
}
