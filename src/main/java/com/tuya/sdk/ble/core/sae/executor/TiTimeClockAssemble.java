/*
 * Keeps all of TiAssemble's dp handling and fixes its sae type to 0, with its own log tag.
 */
package com.tuya.sdk.ble.core.sae.executor;

public class TiTimeClockAssemble extends TiAssemble {

    private static final String TAG = "tyble_TiTimeClockAssemble";

    public TiTimeClockAssemble(String devId, IDpUpdate dpUpdate) {
        super(0, devId, dpUpdate);
    }
}
