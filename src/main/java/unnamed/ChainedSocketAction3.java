/*
 * Sends three socket actions in a chain: disconnect, then a timer switch, then a ping. Each step's
 * callback merges the params it gets back and only then starts the next step, so the steps run
 * strictly in order. The chain goes on only if the disconnect reply succeeds. The ping reply ends
 * the command through onResponse. The inherited devId, mac and mode fields are passed unchanged to
 * every step.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.TimerSwitchAction;

import java.util.LinkedHashMap;

public class ChainedSocketAction3 extends SocketAction {
    public ChainedSocketAction3(String address, String uuid, boolean flag, LinkedHashMap<String, Object> params, Callback callback) {
        super(address, uuid, flag, params, callback);
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback commandCallback) {
        // The callbacks are nested so each action is sent only from inside the previous action's
        // reply.
        Callback cb1 = new Callback() {
            @Override
            public void onResult(@Nullable byte[] preData, @Nullable LinkedHashMap<String, Object> preParams) {
                //合并数据到params
                mergeParams(preParams);

                // Success means a non-null, non-empty reply whose first byte is 0. For example,
                // {0x00, …} goes on to the timer step, while null, {} or {0x01} ends the chain
                // with onWritten(null).
                if (preData != null && preData.length > 0 && preData[0] == 0) {
                    Callback cb2 = new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] preData, @Nullable LinkedHashMap<String, Object> preParams) {
                            //合并数据到params
                            mergeParams(preParams);

                            Callback cb3 = new Callback() {
                                @Override
                                public void onResult(@Nullable byte[] preData, @Nullable LinkedHashMap<String, Object> preParams) {
                                    //合并数据到params
                                    mergeParams(preParams);
                                    //查看执行结果
                                    commandCallback.onResponse(preData);
                                }
                            };
                            //ping
                            PingAction action3 = new PingAction(devId, mac, mode, preParams, cb3);
                            // The ping reply is reported through onResponse as it is, with no
                            // status check.
                            action3.send();
                        }
                    };
                    // The timer step is built from the params returned by the disconnect reply,
                    // not from the original params.
                    TimerSwitchAction action2 = new TimerSwitchAction(devId, mac, mode, preParams, cb2);
                    action2.send();
                } else {
                    //执行结果不成功
                    commandCallback.onWritten(null);
                }
            }
        };
        //断开连接
        new DisconnectAction(devId, mac, mode, params, cb1).send();
    }
}
