package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.g;
import com.tuya.ble.wiser.socket.action.i;
import com.tuya.ble.wiser.socket.action.j;

import java.util.LinkedHashMap;

public class ChainedSocketAction extends SocketAction {

    public ChainedSocketAction(String serviceId,
                               String characterId,
                               LinkedHashMap<String, Object> responseParams,
                               Callback callback) {
        super(serviceId, characterId, true, responseParams, callback);
    }

    // Runs three actions in sequence; a failed response ends the chain
    @Override
    public void h(LinkedHashMap<String, Object> inputParams, CommandCallback callback) {
        // The callbacks nest, so each step is created only after the previous one responds. Each
        // step takes the previous step's response parameters as input.
        new j(c, b, d, inputParams, new Callback() {
            @Override
            public void a(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                e(responseParams);
                // When d(data) is false, the caller gets a(null) and no later step is created.
                if (!d(data)) {
                    callback.a(null);
                    return;
                }
                new g(c, b, d, responseParams, new Callback() {
                    @Override
                    public void a(@Nullable  byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                        e(responseParams);
                        if (!d(data)) {
                            callback.a(null);
                            return;
                        }
                        new i(c, b, d, responseParams, new Callback() {
                            @Override
                            public void a(@Nullable  byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                                // The last step's data goes to callback.b without the d(data)
                                // check used in the first two steps.
                                callback.b(data);
                            }
                        }).f();
                    }
                }).f();
            }
        }).f();
    }
}
