/*
 * Integer mode and priority codes, plus two string keys for Bluetooth connection and
 * gateway-priority settings.
 */
package com.tuya.sdk.bluetooth;

public class BluetoothConstants {
    public static final String CONNECTION_KEY = "bluetooth_connection";

    public static final int MODE_ROOT = 1;
    /**
     * Shares the value 1 with MODE_ROOT, so an int comparison cannot tell the two apart.
     */
    public static final int MODE_TERTIARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int MODE_QUATERNARY = 4;

    public static final String PRIOR_GATEWAY_KEY = "bluetooth_gateway_prior";

    public static final int PRIORITY_NONE = 0;
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;
    /**
     * Equal to PRIORITY_HIGH, both 3.
     */
    public static final int PRIORITY_ALT = 3;
    public static final int PRIORITY_URGENT = 4;
}
