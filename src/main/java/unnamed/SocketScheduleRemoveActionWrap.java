/*
 * Removes a schedule from a BLE socket by chaining five actions, each started from the previous
 * one's callback: configuration version, disconnect, clear schedule item, ping, then an encrypted
 * action. Every step merges its response map through mergeParams and hands it to the next step, so
 * later actions see what earlier ones returned. The chain stops with callback.onWritten(null) if
 * the first step fails or the disconnect reply does not start with 0. Otherwise the final action's
 * bytes go to callback.onResponse.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.ClearScheduleItemAction;
import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;

public class SocketScheduleRemoveActionWrap extends SocketAction {

    public SocketScheduleRemoveActionWrap(String devId, String mac, boolean needReply, LinkedHashMap<String, Object> response, Callback callback) {
        super(devId, mac, needReply, response, callback);
    }

    @SuppressLint({"JavaChineseString"})
    @Override
    public void buildCommand(LinkedHashMap<String, Object> response, CommandCallback callback) {
        L.i("tyble_SocketAction", "SocketScheduleRemoveActionWrap");
        new ConfigurationVersionAction(devId, mac, response, new Callback() {
            @Override
            public void onResult(@Nullable byte[] bytes, @Nullable LinkedHashMap<String, Object> response1) {
                mergeParams(response1);
                // isSuccess decides the first gate; a false result skips every later action.
                if (isSuccess(bytes)) {
                    new DisconnectAction(devId, mac, mode, response1, new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] bytes, @Nullable LinkedHashMap<String, Object> response2) {
                            mergeParams(response2);
                            // A null or empty reply, or a first byte other than 0, counts as
                            // failure; e.g. {0} continues and {1} stops.
                            if (null != bytes && bytes.length > 0 && bytes[0] == 0) {
                                new ClearScheduleItemAction(devId, mac, mode, response2, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] bytes, @Nullable LinkedHashMap<String, Object> response3) {
                                        // The clear and ping results are merged but never checked,
                                        // so the chain goes on to the ping and the encrypted
                                        // action whatever they return.
                                        mergeParams(response3);
                                        new PingAction(devId, mac, mode, response3, new Callback() {
                                            @Override
                                            public void onResult(@Nullable byte[] bytes, @Nullable LinkedHashMap<String, Object> response4) {
                                                mergeParams(response4);
                                                new EncryptedSocketAction(devId, mac, mode, response4, new Callback() {
                                                    @Override
                                                    public void onResult(@Nullable byte[] bytes, @Nullable LinkedHashMap<String, Object> response5) {
                                                        // Only the last action's bytes reach the caller, and
                                                        // its response map is not merged.
                                                        callback.onResponse(bytes);
                                                    }
                                                }).send();
                                            }
                                        }).send();
                                    }
                                }).send();
                            } else {
                                callback.onWritten(null);
                            }
                        }
                    }).send();
                } else {
                    callback.onWritten(null);
                }
            }
        }).send();

    }

}
