/*
 * Socket action whose command is three device actions run in sequence: a DisconnectAction, then a
 * SyncTimeZoneAction, then a PingAction. Each is started from the previous one's result callback,
 * and each merges its returned params into this action before going on. Only the disconnect step
 * can stop the chain, and the final ping response goes to the caller's onResponse.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.SyncTimeZoneAction;

import java.util.LinkedHashMap;

public class SocketChainAction extends SocketAction {

    public SocketChainAction(String devId, String groupId, byte cmdType, LinkedHashMap<String, Object> params, SocketAction.Callback callback) {
        super(devId, groupId, cmdType, params, callback);
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(final LinkedHashMap<String, Object> params, final SocketAction.CommandCallback callback) {
        DisconnectAction action = new DisconnectAction(this.devId, this.mac, this.mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                mergeParams(params);
                // The chain goes on only when the reply has at least one byte and its first byte
                // is 0. A null reply, an empty one, or one whose first byte is nonzero ends it
                // with onWritten(null) instead of onResponse.
                if (response == null || response.length <= 0 || response[0] != 0) {
                    // 失败直接返回
                    callback.onWritten(null);
                    return;
                }
                new SyncTimeZoneAction(SocketChainAction.this.devId, SocketChainAction.this.mac, SocketChainAction.this.mode, params, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                        mergeParams(params);
                        new PingAction(SocketChainAction.this.devId, SocketChainAction.this.mac, SocketChainAction.this.mode, params, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                                // 最后一步，回调结果
                                mergeParams(params);
                                callback.onResponse(response);
                            }
                        }).send();
                    }
                }).send();
            }
        });
        action.send();
    }
}
