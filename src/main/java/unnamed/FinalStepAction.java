package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.GetAstroScheduleAction;

import java.util.LinkedHashMap;

/**
 * Writes the sunrise/sunset table (0x10 0x2d), bracketed like SocketChainAction: disconnect (lock), the table, then ping (unlock).
 * The lock reply must start with 0; the caller gets the ping's reply.
 */
public class FinalStepAction extends SocketAction {

    public FinalStepAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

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
                new GetAstroScheduleAction(devId, mac, mode, params, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                        mergeParams(params);
                        new PingAction(devId, mac, mode, params, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                                mergeParams(params);
                                callback.onResponse2(response);
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
