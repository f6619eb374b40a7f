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
    public void h(LinkedHashMap<String, Object> mergeParams, CommandCallback commandCallback) {
        new com.tuya.ble.wiser.socket.action.j(c, b, d, mergeParams, new Callback() {
            @Override
            public void a(@Nullable byte[] received, @Nullable LinkedHashMap<String, Object> mergeParams) {
                // A null or empty reply, or one whose first byte is not 0, fails the command with
                // null and stops the chain.
                if (received == null || received.length <= 0 || received[0] != 0) {
                    commandCallback.a(null);
                    return;
                }
                e(mergeParams);

                // 取已知的最大配置版本号加一，达到255时归零
                int configurationVersion = SocketControllerHelper.getDps199Value(c);
                // Each present value must be an Integer, or the cast throws.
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
                // The result stays within 0 to 254. Example: a max of 253 gives 254, and a max of
                // 254 gives 255, which wraps to 0.
                configurationVersion = configurationVersion < 255 ? configurationVersion : 0;
                mergeParams.put("configuration_version", configurationVersion);

                e(mergeParams);

                new com.tuya.ble.wiser.socket.action.b(c, b, d, mergeParams, new Callback() {
                    @Override
                    public void a(@Nullable byte[] received, @Nullable LinkedHashMap<String, Object> mergeParams) {
                        // Copies the new version into key 199 whatever b replied.
                        mergeParams.put("199", mergeParams.get("configuration_version"));
                        L.i("tyble_SocketAction", "configuration version set " + mergeParams.get("configuration_version"));
                        e(mergeParams);

                        new com.tuya.ble.wiser.socket.action.i(c, b, d, mergeParams, new Callback() {
                            @Override
                            public void a(@Nullable byte[] received, @Nullable LinkedHashMap<String, Object> mergeParams) {
                                e(mergeParams);
                                // Only the final action's reply reaches commandCallback.
                                commandCallback.b(received);
                            }
                        }).f();
                    }
                }).f();
            }
        }).f();
    }
}
