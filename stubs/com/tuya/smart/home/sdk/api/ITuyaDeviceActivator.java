// Stand-in for the vendor SDK's device activator: pairing tokens of a home, and activators of Wi-Fi
// devices (EZ or AP mode), cameras by QR code, devices that router gateways pair, wired gateways on the LAN and lightning searches. Implemented by
// standin.device.Activators against the device and cloud stand-ins.
package com.tuya.smart.home.sdk.api;

import android.content.Context;

import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public interface ITuyaDeviceActivator {
    void getActivatorToken(long homeId, ITuyaDataCallback<String> callback);

    /** mode is "EZ" or "AP"; timeOut in seconds. */
    ITuyaActivator newWifiActivator(String mode, Context context, String ssid, String password, String token,
                                    long timeOut, ITuyaSmartActivatorListener listener);

    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);

    ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder);

    ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder builder);

    /** Opens the gateway for sub-devices (Zigbee) to join; timeOut in seconds. */
    ITuyaActivator newSubDevActivator(String gwId, long timeOut, ITuyaSmartActivatorListener listener);

    ITuyaLightningActivator newLightningActivator();

    ITuyaGwActivator newTuyaGwActivator();
}
