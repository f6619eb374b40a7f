/*
 * Sets a switch channel on or off in two steps. An AckAction first reads the device state, then
 * byte 1 of its reply picks which command shape is written, with the on/off flag taken from
 * params.
 */
package com.tuya.ble.wiser.socket.action;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

public class SwitchChannelAction extends SocketAction {
    public SwitchChannelAction(String devId, String mac, boolean recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        // The AckAction is given this action's own params map, so the childParams it reports back
        // is that same map.
        new AckAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] lastBytes, @Nullable LinkedHashMap<String, Object> childParams) {
                mergeParams(childParams);
                byte[] result = null;
                // The reply needs at least two bytes and params must be non-empty. Otherwise
                // result stays null and the exchange ends with a null response.
                if (lastBytes != null && lastBytes.length > 1) {
                    byte type = lastBytes[1];
                    if (childParams != null && childParams.size() > 0) {
                        boolean action;
                        // Key "1" is used if present, otherwise "2". The value must be a Boolean.
                        if (childParams.containsKey("1")) {
                            action = (boolean) childParams.get("1");
                        } else {
                            action = (boolean) childParams.get("2");
                        }
                        // Example: reply type 0x02 with "1" true gives 0x10, 0x16, mode, 1, 1.
                        // Type 0x04 copies reply bytes 3 to 5 and ends with 0x02 for on or 0x01
                        // for off.
                        if (type == 0x02 || type == 0x06) {
                            result = new byte[]{0x10, 0x16, mode, (byte) (action ? 1 : 0), 1};
                        } else if (type == 0x04) {
                            result = new byte[]{0x10, 0x3c, mode, 0x04, lastBytes[3], lastBytes[4], lastBytes[5], 0x01, (byte) (action ? 0x02 : 0x01)};
                        } else {
                            // For any other type, byte 3 is 0x00 for on and 0x01 for off, and the
                            // command ends with 0x01, 0x00.
                            result = new byte[]{0x10, 0x3c, mode, (byte) (action ? 0x00 : 0x01), lastBytes[3], lastBytes[4], lastBytes[5], 0x01, 0x00};
                        }
                    }
                }
                callback.onWritten(result);
            }
        }).send();
    }
}
