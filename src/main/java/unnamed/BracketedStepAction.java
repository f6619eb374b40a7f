package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * One step of ChainedSocketAction, bracketed like SocketChainAction: disconnect (lock), the step's own action, then
 * ping (unlock). The lock reply must start with 0; the caller gets the ping's reply.
 */
public abstract class BracketedStepAction extends SocketAction {

    protected BracketedStepAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    /** The action between the lock and the unlock. */
    protected abstract SocketAction stepAction(LinkedHashMap<String, Object> params, Callback callback);

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, final CommandCallback callback) {
        new DisconnectAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                mergeParams(params);
                if (!isSuccess(response)) {
                    callback.onWritten(null);
                    return;
                }
                stepAction(params, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                        mergeParams(params);
                        new PingAction(devId, mac, mode, params, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                                mergeParams(params);
                                callback.onResponse(response);
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
