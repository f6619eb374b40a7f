/*
 * Sends a BLE socket ack command, turns the device's reply frame into dp values and merges them
 * into the action's parameters before completing through the CommandCallback. Group mode (mode 0)
 * and single-device mode write the same facts under different dp ids. For command types 2 and 6 it
 * then reads the configuration version, from the dps map or a ProbeAction. When that version
 * differs from the value SocketControllerHelper holds for dp 199, it sends a DeviceRecordAction
 * and completes with that action's reply. Each branch ends by calling onResponse or onWritten,
 * directly or from a nested action's callback.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.AckAction;
import com.tuya.ble.wiser.socket.action.ProbeAction;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;

public class ConfigVersionSocketAction extends SocketAction {
    public ConfigVersionSocketAction(String devId, String mac, boolean isGroup, LinkedHashMap<String, Object> dps, SocketAction.Callback callback) {
        super(devId, mac, isGroup, dps, callback);
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(final LinkedHashMap<String, Object> dps, final CommandCallback callback) {
        new AckAction(devId, mac, mode, dps, new Callback() {
            @Override
            public void onResult(@Nullable byte[] value, @Nullable LinkedHashMap<String, Object> dps) {
                // Invalid frames or frames under 10 bytes reach onResponse unchanged.
                if (isSuccess(value)) {
                    if (value != null && value.length >= 10) {
                        LinkedHashMap<String, Object> dps2 = new LinkedHashMap<>();
                        boolean isGroup = mode == 0;
                        // Byte 9 carries a result code: 1 stores true and 2 stores false in dp 108
                        // (group) or 109, and any other code leaves that dp unset.
                        byte resultCode = value[9];
                        if (resultCode == 1 || resultCode == 2) {
                            dps2.put(isGroup ? "108" : "109", resultCode == 1);
                        }
                        // A default of "0"; command types 4 and 6 overwrite it with "1" below.
                        dps2.put(isGroup ? "111" : "114", "0");

                        int commandType = value[1];
                        String configDpId = "2";
                        // Types 0 and 1 fix the config state directly and complete. Any other type
                        // reads the state from byte 10, taking false when the frame has no byte 10.
                        if (commandType == 0) {
                            dps2.put(isGroup ? "1" : configDpId, true);
                            mergeParams(dps2);
                            callback.onResponse(value);
                        } else if (commandType == 1) {
                            dps2.put(isGroup ? "1" : configDpId, false);
                            mergeParams(dps2);
                            callback.onResponse(value);
                        } else {
                            boolean configState = value.length > 10 && value[10] == 1;
                            dps2.put(isGroup ? "1" : configDpId, configState);

                            int commandTypeForConfig = value[1];
                            if (commandTypeForConfig == 4 || commandTypeForConfig == 6) {
                                // Bytes 3 to 5 are decoded by ByteUtils3.decodeTime into dp 7
                                // (group) or 8, and dp 112 or 115 is set to true. Example: a
                                // single-device frame with byte 1 equal to 6 and byte 10 equal to
                                // 1 yields dp 2 true, dp 8 the decoded value, dp 114 "1" and dp
                                // 115 true, then goes on to the version query.
                                int syncMode = ByteUtils3.decodeTime(new byte[]{value[3], value[4], value[5]});
                                dps2.put(isGroup ? "7" : "8", syncMode);
                                dps2.put(isGroup ? "111" : "114", "1");
                                dps2.put(isGroup ? "112" : "115", true);
                            }

                            // Merged before the version query, so these values are in the
                            // parameters even if the query completes with onWritten(null).
                            mergeParams(dps2);

                            int commandTypeForVersion = value[1];
                            if (commandTypeForVersion == 2 || commandTypeForVersion == 6) {
                                // Query configuration version
                                queryConfigVersion(dps, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> dps3) {
                                        if (isSuccess(response) && response.length >= 2) {
                                            int versionByte = response[1] & 0xFF;
                                            String cachedVersionDps = "199";
                                            // Compared with the version held for dp 199. When they
                                            // differ, the device version is put under dp 199,
                                            // merged, and DeviceRecordAction is sent with that
                                            // map.
                                            int cachedVersion = SocketControllerHelper.getDps199Value(devId);
                                            L.i("tyble_SocketAction", "configurationVersionCache = " + cachedVersion);
                                            L.i("tyble_SocketAction", "configurationVersionDevice = " + versionByte);

                                            // The byte is read unsigned, so device values of
                                            // 0x80 and above are compared and stored as positive
                                            // ints.
                                            if (cachedVersion != versionByte) {
                                                // Version differs from the cached one
                                                dps3.put(cachedVersionDps, versionByte);
                                                mergeParams(dps3);
                                                // Completion waits for this action's callback, so
                                                // the caller gets the record action's reply rather
                                                // than the version reply.
                                                new DeviceRecordAction(devId, mac, mode, dps3,
                                                        new Callback() {
                                                            @Override
                                                            public void onResult(@Nullable byte[] deviceResponse, @Nullable LinkedHashMap<String, Object> deviceDps) {
                                                                mergeParams(deviceDps);
                                                                callback.onResponse(deviceResponse);
                                                            }
                                                        }).send();
                                            } else {
                                                // Cache hit
                                                mergeParams(dps3);
                                                callback.onResponse(response);
                                            }
                                        } else {
                                            // An invalid or too-short version reply completes
                                            // through onWritten(null), not onResponse.
                                            callback.onWritten(null);
                                        }
                                    }
                                });
                            } else {
                                callback.onResponse(value);
                            }
                        }
                    } else {
                        callback.onResponse(value);
                    }
                } else {
                    callback.onResponse(value);
                }
            }
        }).send();
    }

    /**
     * Answers from the dps map when "configuration_version_cache" is present, building a two-byte
     * reply whose second byte holds the cached value, so callers read index 1 as they would a
     * probe reply. The value is narrowed with byteValue, and the reader's & 0xFF restores it: 200
     * becomes byte -56 and reads back as 200.
     */
    public final void queryConfigVersion(final LinkedHashMap<String, Object> dps, final Callback callback) {
        String cacheKey = "configuration_version_cache";
        if (dps.containsKey(cacheKey)) {
            L.i("tyble_SocketAction", "get configurationVersion from cache");
            callback.onResult(new byte[]{0, ((Integer)dps.get(cacheKey)).byteValue()}, dps);
        } else {
            L.i("tyble_SocketAction", "get configurationVersionCache from device");
            SocketAction probeAction = new ProbeAction(devId, mac, mode, null, new Callback() {
                @Override
                public void onResult(@Nullable byte[] value, @Nullable LinkedHashMap<String, Object> dps) {
                    // A null or one-byte probe reply is passed on without being cached.
                    if (value != null && value.length > 1) {
                        // Stored as an unsigned int in the map handed to the probe callback, so a
                        // later call with that map takes the cache branch.
                        dps.put(cacheKey, value[1] & 0xFF);
                        callback.onResult(value, dps);
                    } else {
                        callback.onResult(value, dps);
                    }
                }
            });
            probeAction.send();
        }
    }
}
