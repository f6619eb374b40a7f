/*
 * Keeps all of TiAssemble's dp handling and fixes its sae type to 0.
 */
package com.tuya.sdk.ble.core.sae.executor;

public class TiSwitchAssemble extends TiAssemble {

    public TiSwitchAssemble(String devId, IDpUpdate dpUpdate) {
        super(0, devId, dpUpdate);
    }
}
