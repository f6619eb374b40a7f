/*
 * Wraps a socket action so that the device's reply is reshaped before it reaches the command
 * callback. buildCommand sends an AckAction carrying this action's device id, MAC and mode,
 * together with the given params. On its result, the returned params are first merged into this
 * action. The reply is then checked and either replaced by a new nine-byte array or passed
 * through. The static helpers give the callback access to the inherited mergeParams, isSuccess and
 * mode.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class WiserSocketAction extends SocketAction {

    public WiserSocketAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    /**
     * The callback calls this before any check, so params from a failed reply are merged too.
     */
    public static void setResponseMap(WiserSocketAction wiserSocketAction, LinkedHashMap linkedHashMap) {
        wiserSocketAction.mergeParams(linkedHashMap);
    }

    public static boolean isValidResponse(WiserSocketAction wiserSocketAction, byte[] bArr) {
        return wiserSocketAction.isSuccess(bArr);
    }

    /**
     * Supplies the mode byte that goes at index 2 of the array built for values 0 to 2.
     */
    public static byte getPrimaryType(WiserSocketAction wiserSocketAction) {
        return wiserSocketAction.mode;
    }

    /**
     * Supplies the mode byte that goes at index 2 of the array built for values 4 and 6.
     */
    public static byte getSecondaryType(WiserSocketAction wiserSocketAction) {
        return wiserSocketAction.mode;
    }


    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback cmdCallback) {
        com.tuya.ble.wiser.socket.action.AckAction cmdBuilder = new com.tuya.ble.wiser.socket.action.AckAction(devId, mac, mode, params, new SocketAction.Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
                setResponseMap(WiserSocketAction.this, params);
                // A reply that fails isSuccess, or is shorter than 10 bytes, is reported as
                // onWritten(null); the length check makes sure indices 3 to 5 exist for the copies
                // below.
                if (!isValidResponse(WiserSocketAction.this, response)) {
                    cmdCallback.onWritten(null);
                } else if (response.length < 10) {
                    cmdCallback.onWritten(null);
                } else {
                    // The second byte selects the result. Values 0–2 and 4 or 6 build a new 9-byte
                    // array that copies reply bytes 3–5, with 2 or 6 in its fourth byte. Value 3,
                    // and any other value including negative bytes, passes the raw reply to onResponse().
                    switch (response[1]) {
                        case 0:
                        case 1:
                        case 2:
                            // A reply whose second byte is 1 and whose bytes 3 to 5 are 7, 8 and 9
                            // yields 16, 60, mode, 2, 7, 8, 9, 1, 0.
                            cmdCallback.onWritten(new byte[]{
                                    16,
                                    60,
                                    getPrimaryType(WiserSocketAction.this),
                                    2,
                                    response[3],
                                    response[4],
                                    response[5],
                                    1,
                                    0
                            });
                            return;
                        case 3:
                        default:
                            cmdCallback.onResponse(response);
                            return;
                        case 4:
                        case 6:
                            cmdCallback.onWritten(new byte[]{
                                    16, 60,
                                    getSecondaryType(WiserSocketAction.this),
                                    6,
                                    response[3],
                                    response[4],
                                    response[5],
                                    1,
                                    0
                            });
                            return;
                    }
                }

            }
        });
        // The reply is handled only in the callback above; this method returns nothing to its
        // caller.
        cmdBuilder.send();
    }
}
