package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * Chains three socket actions. Each one starts only after the previous response passes isSuccess().
 */
public class BleChainedAction extends SocketAction {

    public BleChainedAction(String devId, String mac, boolean needResponse, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, needResponse, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {

        // devId, mac and mode are passed unchanged to every step.
        new com.tuya.ble.wiser.socket.action.DisconnectAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response1, @Nullable LinkedHashMap<String, Object> params) {
                // mergeParams() takes each step's returned params before the response check. Those
                // params, not the original ones, feed the next step.
                BleChainedAction.this.mergeParams(params);
                // A rejected response ends the chain with callback.onWritten(null), and later steps do not
                // run.
                if (!BleChainedAction.this.isSuccess(response1)) {
                    callback.onWritten(null);
                    return;
                }

                new com.tuya.ble.wiser.socket.action.SwitchNameAction(
                        BleChainedAction.this.devId, BleChainedAction.this.mac, BleChainedAction.this.mode, params, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] response2, @Nullable LinkedHashMap<String, Object> params) {
                        BleChainedAction.this.mergeParams(params);
                        if (!BleChainedAction.this.isSuccess(response2)) {
                            callback.onWritten(null);
                            return;
                        }

                        new com.tuya.ble.wiser.socket.action.PingAction(
                                BleChainedAction.this.devId, BleChainedAction.this.mac, BleChainedAction.this.mode, params, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] response3, @Nullable LinkedHashMap<String, Object> params) {
                                // The last response goes to callback.onResponse as is, without the
                                // isSuccess() check or the mergeParams() call.
                                callback.onResponse(
                                        response3);
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();

    }

}
