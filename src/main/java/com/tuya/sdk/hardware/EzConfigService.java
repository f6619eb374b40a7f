/*
 * Provides one process-wide ITuyaEZConfig that passes start and stop calls to ky6.a(), handing
 * ssid, password and token through unchanged.
 */
package com.tuya.sdk.hardware;

import com.tuya.smart.interior.hardware.ITuyaEZConfig;

import unnamed.ky6;

public class EzConfigService implements ITuyaEZConfig {

    /**
     * Created eagerly when the class loads, and getInstance hands it out typed as the interface.
     */
    public static final EzConfigService INSTANCE = new EzConfigService();

    public static ITuyaEZConfig getInstance() {

        return INSTANCE;
    }

    @Override
    public void startConfig(String ssid, String password, String token) {
        ky6.a().b(ssid, password, token);
    }

    @Override
    public void stopConfig() {
        ky6.a().c();
    }
}
