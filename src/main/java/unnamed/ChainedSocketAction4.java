package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * Runs DisconnectAction, then ScheduleAction, then PingAction in sequence. Each one is started
 * with send(), and the params from each callback are passed to the next step.
 */
public class ChainedSocketAction4 extends SocketAction {
    public ChainedSocketAction4(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }
    @Override
    @SuppressLint({"JavaChineseString"})
    public void buildCommand(LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        final ChainedSocketAction4 outer = this;
        new com.tuya.ble.wiser.socket.action.DisconnectAction(this.devId, this.mac, this.mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                // Every step's returned params pass through outer.mergeParams before the chain goes on.
                outer.mergeParams(params);
                // The chain continues only when DisconnectAction returns data whose first byte is 0.
                // Null data, empty data or a nonzero first byte reports onWritten(null) and stops.
                if (data != null && data.length > 0 && data[0] == 0) {
                    new com.tuya.ble.wiser.socket.action.ScheduleAction(outer.devId, outer.mac, outer.mode, params, new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                            outer.mergeParams(params);
                            new com.tuya.ble.wiser.socket.action.PingAction(outer.devId, outer.mac, outer.mode, params, new Callback() {
                                @Override
                                public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                                    outer.mergeParams(params);
                                    // The final result is PingAction's data. ScheduleAction's data
                                    // is not checked.
                                    commandCallback.onResponse(data);
                                }
                            }).send();
                        }
                    }).send();
                } else {
                    commandCallback.onWritten(null);
                }
            }
        }).send();
    }
}
