/*
 * Rereads a side's schedules and runs the mode-disable wrapper when at least one schedule enable
 * flag is true. The schedule-get wrapper runs first. Its callback then checks that side's enable
 * keys in the map it received. If any flag is true, the mode-disable wrapper runs and its reply is
 * reported. Otherwise the schedule reply is reported. No path here calls command.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class SocketScheduleModeFixActionWrap extends SocketAction {
    public SocketScheduleModeFixActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs,
                                           Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketScheduleModeFixActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs,
                                           Callback callback) {
        super(mac, index, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketScheduleGetActionWrap(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {

                // The schedule-get wrapper uses enable key base+n for schedule index n. The listed
                // keys are those for the even indices 0 to 30: 131 to 161 on side 0, and 163 to
                // 193 on any other side.
                boolean hasOneScheduleOn = leftOrRight == 0 ?
                        isScheduleOn(currentDPs, "131", "133", "135", "137", "139", "141", "143", "145", "147", "149", "151", "153", "155", "157", "159", "161") :
                        isScheduleOn(currentDPs, "163", "165", "167", "169", "171", "173", "175", "177", "179", "181", "183", "185", "187", "189", "191", "193");

                if (hasOneScheduleOn) {
                    new SocketScheduleModeDisableActionWrap(address, leftOrRight, currentDPs, new Callback() {
                        @Override
                        public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                            // The caller gets the mode-disable reply, not the schedule read reply.
                            callback.result(data);
                        }
                    }).exec();
                } else {
                    callback.result(data);
                }
            }
        }).exec();

    }

    /**
     * Returns true at the first listed key that holds a true value. An empty key list gives false.
     */
    private boolean isScheduleOn(LinkedHashMap<String, Object> dps, String... keys) {
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (isScheduleOn(dps, key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null or empty map, or a missing key, counts as off. A present value is cast to boolean, so
     * every value under these keys must be a non-null Boolean, which the schedule-get wrapper
     * stores.
     */
    private boolean isScheduleOn(LinkedHashMap<String, Object> dps, String key) {
        if (dps != null && dps.size() > 0) {
            if (dps.containsKey(key)) {
                Object value = dps.get(key);
                return (boolean) value;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
