package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class ChainedSocketAction2 extends SocketAction {
    public ChainedSocketAction2(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, final CommandCallback callback) {
        // Runs three actions in sequence; each response is merged before the next one starts
        com.tuya.ble.wiser.socket.action.DisconnectAction firstAction = new com.tuya.ble.wiser.socket.action.DisconnectAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] command, @Nullable LinkedHashMap<String, Object> params) {
                // The first response is merged before the status check, so it is kept even when
                // the chain stops.
                mergeFirstResponse(ChainedSocketAction2.this, params);
                // The chain continues only when the first response byte is 0
                if (command != null && command.length > 0 && command[0] == 0x00) {
                    // The second action receives the params map that came back with the first
                    // response.
                    com.tuya.ble.wiser.socket.action.GetAstroScheduleAction secondAction = new com.tuya.ble.wiser.socket.action.GetAstroScheduleAction(getCmdKey(ChainedSocketAction2.this), getDeviceId2(ChainedSocketAction2.this), getCmdType(ChainedSocketAction2.this), params, new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] command, @Nullable LinkedHashMap<String, Object> params) {
                            mergeSecondResponse(ChainedSocketAction2.this, params);
                            com.tuya.ble.wiser.socket.action.PingAction thirdAction = new com.tuya.ble.wiser.socket.action.PingAction(getCmdKeyAfterFirst(ChainedSocketAction2.this), getDeviceIdAfterFirst(ChainedSocketAction2.this), getCmdTypeAfterFirst(ChainedSocketAction2.this), params, new Callback() {
                                @Override
                                public void onResult(@Nullable byte[] command, @Nullable LinkedHashMap<String, Object> params) {
                                    mergeThirdResponse(ChainedSocketAction2.this, params);
                                    // Only the first step's status byte is checked. Whatever the
                                    // third step returns is passed to onResponse unexamined.
                                    callback.onResponse(command);
                                }
                            });
                            // Each send() is called only inside its predecessor's callback, which
                            // keeps the three steps strictly ordered.
                            thirdAction.send();
                        }
                    });
                    secondAction.send();
                } else {
                    // A null, empty or non-zero first response reports onWritten(null), and the second
                    // and third actions are never created.
                    callback.onWritten(null);
                }
            }
        });
        firstAction.send();
    }

    /**
     * The three merge helpers all call mergeParams, and each AfterFirst getter reads the same field as
     * its counterpart.
     */
    public static void mergeFirstResponse(ChainedSocketAction2 action, LinkedHashMap param) {
        action.mergeParams(param);
    }

    public static byte getCmdType(ChainedSocketAction2 action) {
        return action.mode;
    }

    public static String getCmdKey(ChainedSocketAction2 action) {
        return action.devId;
    }

    public static String getDeviceId2(ChainedSocketAction2 action) {
        return action.mac;
    }
    public static void mergeSecondResponse(ChainedSocketAction2 action,LinkedHashMap param){
        action.mergeParams(param);
    }
    public static String getDeviceIdAfterFirst(ChainedSocketAction2 action) {
        return action.mac;
    }
    public static String getCmdKeyAfterFirst(ChainedSocketAction2 action) {
        return action.devId;
    }
    public static byte getCmdTypeAfterFirst(ChainedSocketAction2 action) {
        return action.mode;
    }
    public static void mergeThirdResponse(ChainedSocketAction2 action,LinkedHashMap param){
        action.mergeParams(param);
    }
}
