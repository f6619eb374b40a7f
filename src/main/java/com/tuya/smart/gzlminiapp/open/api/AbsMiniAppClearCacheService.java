package com.tuya.smart.gzlminiapp.open.api;

import com.tuya.smart.api.service.MallServiceApi;

/**
 * The mini-app module's cache-clearing service, looked up by the settings' cache cleaner; no
 * implementation is registered.
 */
public abstract class AbsMiniAppClearCacheService extends MallServiceApi {
}
