package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SetScheduleSwitchAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * Turns one schedule of a socket on or off ("index", "switch"), in the steps of
 * SocketScheduleSetAction: a new configuration version, the time sync, the configuration lock, the
 * schedule's switch bytes, the unlock; then schedule mode is enabled (WiserSocketAction) when the
 * schedule was turned on, or fixed (EncryptedSocketAction) when it was turned off. A failed step
 * ends the chain with onWritten(null).
 */
public class SocketSwitchAction extends SocketAction {

    public SocketSwitchAction(String devId, String mac, boolean recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        new ConfigurationVersionAction(devId, mac, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                mergeParams(result);
                if (!isSuccess(cmd)) {
                    commandCallback.onWritten(null);
                    return;
                }
                new ChainedSocketAction(devId, mac, mode, result, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                        mergeParams(result);
                        if (!isSuccess(cmd)) {
                            commandCallback.onWritten(null);
                            return;
                        }
                        new DisconnectAction(devId, mac, mode, result, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                mergeParams(result);
                                if (!isSuccess(cmd)) {
                                    commandCallback.onWritten(null);
                                    return;
                                }
                                new SetScheduleSwitchAction(devId, mac, mode, result, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                        mergeParams(result);
                                        if (!isSuccess(cmd)) {
                                            commandCallback.onWritten(null);
                                            return;
                                        }
                                        new PingAction(devId, mac, mode, result, new Callback() {
                                            @Override
                                            public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                                mergeParams(result);
                                                if (!isSuccess(cmd)) {
                                                    commandCallback.onWritten(null);
                                                    return;
                                                }
                                                Callback last = new Callback() {
                                                    @Override
                                                    public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                                        mergeParams(result);
                                                        commandCallback.onResponse(cmd);
                                                    }
                                                };
                                                if (Boolean.TRUE.equals(result.get("switch"))) {
                                                    new WiserSocketAction(devId, mac, mode, result, last).send();
                                                } else {
                                                    new EncryptedSocketAction(devId, mac, mode, result, last).send();
                                                }
                                            }
                                        }).send();
                                    }
                                }).send();
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
