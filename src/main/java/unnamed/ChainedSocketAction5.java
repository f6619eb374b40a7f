/*
 * Runs three socket actions in a row for one device: disconnect, then a status query, then a ping.
 * Each step's callback merges its result parameters into this action and passes them on as the
 * next step's input. The status step starts only when the disconnect reply's first byte is 0. A
 * null, empty or non-zero disconnect reply ends the chain with onWritten(null). The ping reply is
 * handed to commandCallback.onResponse whatever the status result was.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.GetStatusAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class ChainedSocketAction5 extends SocketAction {
    public ChainedSocketAction5(String devId, String sub, boolean isGroup, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, sub, isGroup, params, callback);
    }
    
    /**
     * Sends only the disconnect step; each later step starts from inside the previous callback, so
     * this method returns before any step has finished.
     */
    @Override
    @SuppressLint({"JavaChineseString"})
    public void buildCommand(final LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        // 断开连接
        new DisconnectAction(super.devId, super.mac, super.mode, params, new Callback() {
            @Override
            public void onResult(@Nullable final byte[] response, @Nullable final LinkedHashMap<String, Object> resultParams) {
                // 合并参数
                ChainedSocketAction5.this.mergeParams(resultParams);
                // 判断上一个结果，成功后再执行
                if (response != null && response.length > 0 && response[0] == 0) {
                    // 获取状态
                    new GetStatusAction(ChainedSocketAction5.super.devId, ChainedSocketAction5.super.mac, ChainedSocketAction5.super.mode, resultParams, new Callback() {
                        @Override
                        public void onResult(@Nullable final byte[] response, @Nullable final LinkedHashMap<String, Object> resultParams) {
                            // 合并参数
                            ChainedSocketAction5.this.mergeParams(resultParams);
                                        // Runs after the status reply without checking it, so a
                                        // failed status query still leads to a ping.
                                        new PingAction(ChainedSocketAction5.super.devId, ChainedSocketAction5.super.mac, ChainedSocketAction5.super.mode, resultParams, new Callback() {
                                            @Override
                                            public void onResult(@Nullable final byte[] response, @Nullable final LinkedHashMap<String, Object> resultParams) {
                                                // 合并参数
                                                ChainedSocketAction5.this.mergeParams(resultParams);
                                                commandCallback.onResponse(response);
                                            }
                                        }).send();
                        }
                    }).send();
                    // Returning here keeps the onWritten(null) below from firing once the chain
                    // has started; only the failure path reaches it.
                    return;
                }
                commandCallback.onWritten(null);
            }
        }).send();
    }
}
