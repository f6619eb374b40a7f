package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class SocketReplyAction extends SocketAction {
    public SocketReplyAction(String devId, String mac, boolean isRegister, LinkedHashMap<String, Object> reply, Callback callback) {
        super(devId, mac, isRegister, reply, callback);
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> reply, CommandCallback callback) {
        // Three actions run strictly in sequence, DisconnectAction then GetSwitchStateAction then
        // PingAction, each started from the previous one's callback. Each reply is passed to
        // mergeParams(...) before the next step.
        new com.tuya.ble.wiser.socket.action.DisconnectAction(devId, mac, mode, reply, new Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> reply) {
                mergeParams(reply);
                // Only data whose first byte is 0 continues the chain. Null, empty or other data
                // ends it with callback.onWritten(null), so the later two actions never run.
                if (data != null && data.length > 0 && data[0] == 0) {
                } else {
                    callback.onWritten(null);
                    return;
                }
                new com.tuya.ble.wiser.socket.action.GetSwitchStateAction(devId, mac, mode, reply, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> reply) {
                        mergeParams(reply);
                        new com.tuya.ble.wiser.socket.action.PingAction(devId, mac, mode, reply, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> reply) {
                                mergeParams(reply);
                                // The final step's data is what the caller receives.
                                callback.onResponse(data);
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
