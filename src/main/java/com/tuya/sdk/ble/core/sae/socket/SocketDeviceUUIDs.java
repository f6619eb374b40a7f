/*
 * Holds the control service and characteristic UUIDs; SocketAction writes every command to this
 * service's TX characteristic.
 */
package com.tuya.sdk.ble.core.sae.socket;

import java.util.UUID;

public class SocketDeviceUUIDs {
    public static UUID CUSTOM_SOCKET_SMART_SWITCH_CONTROL_SERVICE = UUID.fromString("");
    public static UUID CUSTOM_SOCKET_SMART_SWITCH_CONTROL_TX = UUID.fromString("");
    public static UUID CUSTOM_SOCKET_SMART_SWITCH_CONTROL_RX = UUID.fromString("");
    public static UUID CUSTOM_SOCKET_SMART_SWITCH_CONTROL_INDICATIONS = UUID.fromString("");
}
