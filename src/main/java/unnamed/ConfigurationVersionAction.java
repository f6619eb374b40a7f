/*
 * Raises a device's configuration version as a chain of three socket actions: a disconnect, then a
 * version write, then a ping. Each action is sent from the previous one's callback, so they run
 * strictly in order. If the disconnect reply is null, empty or starts with a nonzero byte, the
 * chain ends through onWritten(null); otherwise the ping's reply bytes go to onResponse. Each
 * callback hands its map to the inherited mergeParams, so later steps see the accumulated values.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;

public class ConfigurationVersionAction extends SocketAction {
    public ConfigurationVersionAction(String deviceId, String localId, LinkedHashMap<String, Object> mergeParams, Callback callback) {
        super(deviceId, localId, true, mergeParams, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> mergeParams, CommandCallback commandCallback) {
        new com.tuya.ble.wiser.socket.action.DisconnectAction(devId, mac, mode, mergeParams, new Callback() {
            @Override
            public void onResult(@Nullable byte[] received, @Nullable LinkedHashMap<String, Object> mergeParams) {
                if (received == null || received.length <= 0 || received[0] != 0) {
                    commandCallback.onWritten(null);
                    return;
                }
                mergeParams(mergeParams);

                // 取已知的最大配置版本号加一，达到255时归零
                int configurationVersion = SocketControllerHelper.getDps199Value(devId);
                if (mergeParams.containsKey("199")) {
                    configurationVersion = Math.max(configurationVersion, (Integer) mergeParams.get("199"));
                }
                if (mergeParams.containsKey("configuration_version")) {
                    configurationVersion = Math.max(configurationVersion, (Integer) mergeParams.get("configuration_version"));
                }
                if (mergeParams.containsKey("configuration_version_cache")) {
                    configurationVersion = Math.max(configurationVersion, (Integer) mergeParams.get("configuration_version_cache"));
                }
                configurationVersion++;
                // Keeps the result in 0 to 254: a maximum of 10 gives 11, while a maximum of 254
                // becomes 255 and wraps to 0.
                configurationVersion = configurationVersion < 255 ? configurationVersion : 0;
                mergeParams.put("configuration_version", configurationVersion);

                mergeParams(mergeParams);

                new com.tuya.ble.wiser.socket.action.ConfigVersionAction(devId, mac, mode, mergeParams, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] received, @Nullable LinkedHashMap<String, Object> mergeParams) {
                        // The version write's reply bytes are not inspected. The sent version is
                        // copied under key 199, one of the keys read when the next version is
                        // computed.
                        mergeParams.put("199", mergeParams.get("configuration_version"));
                        L.i("tyble_SocketAction", "configuration version set " + mergeParams.get("configuration_version"));
                        mergeParams(mergeParams);

                        new com.tuya.ble.wiser.socket.action.PingAction(devId, mac, mode, mergeParams, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] received, @Nullable LinkedHashMap<String, Object> mergeParams) {
                                mergeParams(mergeParams);
                                commandCallback.onResponse(received);
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
