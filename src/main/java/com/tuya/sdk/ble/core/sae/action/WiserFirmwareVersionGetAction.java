/*
 * Wraps the firmware-version request built by SaeCoder in an unlocked read action whose response
 * goes to the given WiserReadResponse.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

/**
 * Description 请求固件版本
 **/
public class WiserFirmwareVersionGetAction extends WiserReadAction {
    public WiserFirmwareVersionGetAction(WiserReadResponse response) {
        super(response);
        byte[] data = SaeCoder.getFirmwareVersion();
        this.setLockRequest(false);
        // The single request is placed in a one-element array, because commands are held as an
        // array of byte arrays.
        this.setCommand(new byte[][]{data});
        this.setTag("WiserFirmwareVersionGetAction");
    }
}
