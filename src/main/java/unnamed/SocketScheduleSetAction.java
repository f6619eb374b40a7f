/*
 * Sets a smart-socket schedule by running six device actions strictly one after another. Each step
 * is created and sent only inside the previous step's callback, once that step's response passes
 * isSuccess. Every step's result map is merged into this action's params and becomes the next
 * step's input. A failure at any step ends the chain with onWritten(null), and only the final step
 * reports back through onResponse.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedHashMap;

/**
 * @description: 设置智能插座定时
 */
public class SocketScheduleSetAction extends SocketAction {

    /**
     * All arguments go straight to SocketAction. The chain built in buildCommand later reads
     * devId, mac, mode and the merged params from that base state.
     */
    public SocketScheduleSetAction(String devId, String mac, boolean isSigMesh, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, isSigMesh, params, callback);
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void buildCommand(LinkedHashMap<String, Object> paramsMap, CommandCallback commandCallback) {
        L.i("tyble_SocketAction", "SocketScheduleSetActionWrap");
        // The first step receives the original paramsMap. Every later step receives the result map
        // returned by the step before it.
        ConfigurationVersionAction action = new ConfigurationVersionAction(devId, mac, paramsMap, new Callback() {
            @Override
            public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                // mergeParams runs before the success check, so a failing step's result is still
                // merged into params before the chain aborts.
                mergeParams(result);
                // A failed step stops the chain right here. No later step is constructed, and the
                // caller receives a single onWritten(null).
                if (!isSuccess(cmd)) {
                    commandCallback.onWritten(null);
                    return;
                }
                // From this step on each action takes mode instead of the caller's paramsMap,
                // together with the previous step's result.
                ChainedSocketAction chainedSocketAction = new ChainedSocketAction(devId, mac, mode, result, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                        mergeParams(result);
                        if (!isSuccess(cmd)) {
                            commandCallback.onWritten(null);
                            return;
                        }
                        // Third step, created only after the second step's response passes
                        // isSuccess.
                        com.tuya.ble.wiser.socket.action.DisconnectAction step3Action = new com.tuya.ble.wiser.socket.action.DisconnectAction(devId, mac, mode, result, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                mergeParams(result);
                                if (!isSuccess(cmd)) {
                                    commandCallback.onWritten(null);
                                    return;
                                }
                                // Fourth step, which receives the result map that the third step
                                // just merged.
                                com.tuya.ble.wiser.socket.action.SetScheduleItemAction step4Action = new com.tuya.ble.wiser.socket.action.SetScheduleItemAction(devId, mac, mode, result, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                        // this step's response is checked before continuing
                                        mergeParams(result);
                                        if (!isSuccess(cmd)) {
                                            commandCallback.onWritten(null);
                                            return;
                                        }
                                        // Fifth step. It is reached only when all four earlier
                                        // steps succeeded.
                                        com.tuya.ble.wiser.socket.action.PingAction step5Action = new com.tuya.ble.wiser.socket.action.PingAction(devId, mac, mode, result, new Callback() {
                                            @Override
                                            public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                                mergeParams(result);
                                                if (!isSuccess(cmd)) {
                                                    commandCallback.onWritten(null);
                                                    return;
                                                }
                                                // Final step. Its callback does not call isSuccess,
                                                // so whatever cmd comes back, including null, is
                                                // passed to onResponse.
                                                WiserSocketAction wiserSocketAction = new WiserSocketAction(devId, mac, mode, result, new Callback() {
                                                    @Override
                                                    public void onResult(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                                        mergeParams(result);
                                                        // This is the chain's only success path, and it
                                                        // reports just the last step's bytes.
                                                        commandCallback.onResponse(cmd);
                                                    }
                                                });
                                                wiserSocketAction.send();
                                            }
                                        });
                                        step5Action.send();
                                    }
                                });
                                step4Action.send();
                            }
                        });
                        step3Action.send();
                    }


                });
                // send is called after the step's callback object exists, so its response can
                // trigger the next step.
                chainedSocketAction.send();
            }
        });
        // Only this call runs synchronously in buildCommand. Everything after it happens from the
        // device callbacks, so buildCommand returns before any step has completed.
        action.send();
    }
}
