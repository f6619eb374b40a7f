/*
 * Runs a fixed chain of three socket actions against the same device, mac and mode, each one
 * started from the previous one's callback. Every callback merges that step's returned params
 * before moving on. The caller's CommandCallback is completed once: with onResponse and the last
 * action's data when the chain finishes, or with onWritten(null) when the first step fails its
 * check.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class SocketWriteAction extends SocketAction {

    public SocketWriteAction(String devId, String mac, boolean selfMode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, selfMode, params, callback);
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback commandCallback) {
        new com.tuya.ble.wiser.socket.action.DisconnectAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                // Inside each callback, params is that step's returned map; it is merged here and
                // then passed to the next action in place of the method's original params.
                mergeParams(params);
                // The chain continues only when the first reply starts with byte 0. Otherwise the
                // caller gets onWritten(null).
                if(data != null && data.length > 0 && data[0] == 0){
                    // 三个动作依次执行，最后一步的结果交回给调用方
                    new com.tuya.ble.wiser.socket.action.GetPowerStatusAction(devId, mac, mode, params, new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                            // The second reply's data is not checked, and the chain goes on to the
                            // final action regardless.
                            mergeParams(params);
                            new com.tuya.ble.wiser.socket.action.PingAction(devId, mac, mode, params, new Callback() {
                                @Override
                                public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                                    mergeParams(params);
                                    // Only the last action's data reaches the caller.
                                    commandCallback.onResponse(data);
                                }
                            }).send();
                        }
                    }).send();
                }else {
                    commandCallback.onWritten(null);
                }
            }
        }).send();
    }
}
