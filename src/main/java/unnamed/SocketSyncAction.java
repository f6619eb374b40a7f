package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * Reads the whole state of both sockets after connecting: the mode, switch and schedule state of
 * the left socket, then of the right one (ConfigVersionSocketAction each). The data points of both
 * go to the callback; the right socket's reply is the result.
 */
public class SocketSyncAction extends SocketAction {

    public SocketSyncAction(String devId, String mac, boolean recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        new ConfigVersionSocketAction(devId, mac, true, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> leftParams) {
                mergeParams(leftParams);
                new ConfigVersionSocketAction(devId, mac, false, leftParams, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> rightParams) {
                        mergeParams(rightParams);
                        commandCallback.onResponse(response);
                    }
                }).send();
            }
        }).send();
    }
}
