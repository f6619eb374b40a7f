/*
 * Two int codes that tell the TI and SI device families apart.
 */
package com.tuya.sdk.ble.core.sae;

public class SaeType {
    public static final int TYPE_TI = 0;
    public static final int TYPE_SI = 1;
}
