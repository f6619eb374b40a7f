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

    public SocketScheduleSetAction(String devId, String mac, boolean isSigMesh, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, isSigMesh, params, callback);
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void h(LinkedHashMap<String, Object> paramsMap, CommandCallback commandCallback) {
        L.i("tyble_SocketAction", "SocketScheduleSetActionWrap");
        // Only the first step is built without d; every later step also receives d.
        ConfigurationVersionAction action = new ConfigurationVersionAction(c, b, paramsMap, new Callback() {
            @Override
            public void a(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                // e is applied to each step's result before its response check, so it runs even
                // when that step then fails.
                e(result);
                if (!d(cmd)) {
                    commandCallback.a(null);
                    return;
                }
                // This step and the ones after it start only from inside the previous step's
                // callback, which keeps them in order.
                ChainedSocketAction chainedSocketAction = new ChainedSocketAction(c, b, d, result, new Callback() {
                    @Override
                    public void a(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                        e(result);
                        if (!d(cmd)) {
                            commandCallback.a(null);
                            return;
                        }
                        com.tuya.ble.wiser.socket.action.j step3Action = new com.tuya.ble.wiser.socket.action.j(c, b, d, result, new Callback() {
                            @Override
                            public void a(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                e(result);
                                if (!d(cmd)) {
                                    commandCallback.a(null);
                                    return;
                                }
                                com.tuya.ble.wiser.socket.action.v step4Action = new com.tuya.ble.wiser.socket.action.v(c, b, d, result, new Callback() {
                                    @Override
                                    public void a(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                        // this step's response is not checked before continuing
                                        e(result);
                                        com.tuya.ble.wiser.socket.action.i step5Action = new com.tuya.ble.wiser.socket.action.i(c, b, d, result, new Callback() {
                                            @Override
                                            public void a(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                                e(result);
                                                if (!d(cmd)) {
                                                    commandCallback.a(null);
                                                    return;
                                                }
                                                WiserSocketAction wiserSocketAction = new WiserSocketAction(c, b, d, result, new Callback() {
                                                    @Override
                                                    public void a(@Nullable byte[] cmd, @Nullable LinkedHashMap<String, Object> result) {
                                                        e(result);
                                                        // Only the last step reports success, handing its
                                                        // cmd bytes to commandCallback.b without a check.
                                                        commandCallback.b(cmd);
                                                    }
                                                });
                                                wiserSocketAction.f();
                                            }
                                        });
                                        step5Action.f();
                                    }
                                });
                                step4Action.f();
                            }
                        });
                        step3Action.f();
                    }


                });
                chainedSocketAction.f();
            }
        });
        // Starts the chain; nothing after this line waits for it, and the outcome arrives only
        // through commandCallback.
        action.f();
    }
}
