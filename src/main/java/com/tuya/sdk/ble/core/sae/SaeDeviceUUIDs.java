/*
 * Holds the GATT UUIDs used to talk to these devices as static fields parsed at class load. One
 * group covers a register service with receive, transmit and notification characteristics plus
 * product version, bonding control and access level; the other covers an operation service.
 */
package com.tuya.sdk.ble.core.sae;

import java.util.UUID;

public class SaeDeviceUUIDs {

    public static UUID SND_REGISTER_SERVICE = UUID.fromString("");
    public static UUID SND_REGISTER_CHARACTER_RX = UUID.fromString("");
    public static UUID SND_REGISTER_CHARACTER_TX = UUID.fromString("");
    public static UUID SND_REGISTER_NOTICE = UUID.fromString("");

    public static UUID SND_REGISTER_PRODUCT_VERSION = UUID.fromString("");
    public static UUID SND_REGISTER_BONDING_CONTROL_POINT = UUID.fromString("");
    public static UUID SND_REGISTER_ACCESS_LEVEL = UUID.fromString("");


    public static UUID SND_OPERATION_SERVICE = UUID.fromString("");
    public static UUID SND_OPERATION_ON_OFF = UUID.fromString("");
    public static UUID SND_OPERATION_SET_LEVEL = UUID.fromString("");
    public static UUID SND_OPERATION_RELATVIE_OPERATION = UUID.fromString("");


}
