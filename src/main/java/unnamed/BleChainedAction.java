package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * Chains three socket actions. Each one starts only after the previous response passes d().
 */
public class BleChainedAction extends SocketAction {

    public BleChainedAction(String devId, String mac, boolean needResponse, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, needResponse, params, callback);
    }

    @Override
    public void h(LinkedHashMap<String, Object> params, CommandCallback callback) {

        // c, b and d are passed unchanged to every step.
        new com.tuya.ble.wiser.socket.action.j(c, b, d, params, new Callback() {
            @Override
            public void a(@Nullable byte[] response1, @Nullable LinkedHashMap<String, Object> params) {
                // e() is applied to each step's returned params before the response check. Those
                // params, not the original ones, feed the next step.
                BleChainedAction.this.e(params);
                // A rejected response ends the chain with callback.a(null), and later steps do not
                // run.
                if (!BleChainedAction.this.d(response1)) {
                    callback.a(null);
                    return;
                }

                new com.tuya.ble.wiser.socket.action.a0(
                        BleChainedAction.this.c, BleChainedAction.this.b, BleChainedAction.this.d, params, new Callback() {
                    @Override
                    public void a(@Nullable byte[] response2, @Nullable LinkedHashMap<String, Object> params) {
                        BleChainedAction.this.e(params);
                        if (!BleChainedAction.this.d(response2)) {
                            callback.a(null);
                            return;
                        }

                        new com.tuya.ble.wiser.socket.action.i(
                                BleChainedAction.this.c, BleChainedAction.this.b, BleChainedAction.this.d, params, new Callback() {
                            @Override
                            public void a(@Nullable byte[] response3, @Nullable LinkedHashMap<String, Object> params) {
                                // The last response goes to callback.b as is, without the d()
                                // check or the e() call.
                                callback.b(
                                        response3);
                            }
                        }).f();
                    }
                }).f();
            }
        }).f();

    }

}
