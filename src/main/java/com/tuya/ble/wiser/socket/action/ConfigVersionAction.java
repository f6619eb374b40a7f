/*
 * Sends 0x10, 0x37 followed by one byte taken from the configuration_version parameter, which
 * defaults to 0 when the key is absent.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class ConfigVersionAction extends SocketAction {
    public ConfigVersionAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        int configuration_version = 0;
        if (params.containsKey("configuration_version")) {
            // The stored value must be an Integer, or the cast throws ClassCastException.
            configuration_version = (int) params.get("configuration_version");
        }

        // Values of 0xff and above collapse to 0x00, and smaller values keep their low byte: 5
        // gives 0x05, while 255 and 300 both give 0x00.
        byte[] result = new byte[]{0x10, 0x37, (byte) (configuration_version >= 0xff ? 0x00 : configuration_version)};

        callback.onWritten(result);
    }
}
