package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * SocketAction subclass. Its static helpers pass through to inherited members, so the anonymous
 * callback below can call them by name.
 */
public class WiserSocketAction extends SocketAction {

    public WiserSocketAction(String devId, String str2, byte b, LinkedHashMap<String, Object> linkedHashMap, Callback callback) {
        super(devId, str2, b, linkedHashMap, callback);
    }

    public static void setResponseMap(WiserSocketAction wiserSocketAction, LinkedHashMap linkedHashMap) {
        wiserSocketAction.mergeParams(linkedHashMap);
    }

    public static boolean isValidResponse(WiserSocketAction wiserSocketAction, byte[] bArr) {
        return wiserSocketAction.isSuccess(bArr);
    }

    public static byte getPrimaryType(WiserSocketAction wiserSocketAction) {
        return wiserSocketAction.mode;
    }

    public static byte getSecondaryType(WiserSocketAction wiserSocketAction) {
        return wiserSocketAction.mode;
    }


    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> linkedHashMap, CommandCallback cmdCallback) {
        com.tuya.ble.wiser.socket.action.AckAction cmdBuilder = new com.tuya.ble.wiser.socket.action.AckAction(devId, mac, mode, linkedHashMap, new SocketAction.Callback() {
            @Override
            public void onResult(@Nullable byte[] bArr, @Nullable LinkedHashMap<String, Object> linkedHashMap) {
                setResponseMap(WiserSocketAction.this, linkedHashMap);
                if (!isValidResponse(WiserSocketAction.this, bArr)) {
                    cmdCallback.onWritten(null);
                } else if (bArr.length < 10) {
                    cmdCallback.onWritten(null);
                } else {
                    // The second byte selects the result. Values 0–2 and 4 or 6 build a new 9-byte
                    // array that copies reply bytes 3–5, with 2 or 6 in its fourth byte. Value 3,
                    // and any other value including negative bytes, passes the raw reply to b().
                    switch (bArr[1]) {
                        case 0:
                        case 1:
                        case 2:
                            cmdCallback.onWritten(new byte[]{
                                    16,
                                    60,
                                    (byte) getPrimaryType(WiserSocketAction.this),
                                    2,
                                    bArr[3],
                                    bArr[4],
                                    bArr[5],
                                    1,
                                    0
                            });
                            return;
                        // Case labels match regardless of their order, so placing default here
                        // does not stop 4 and 6 from reaching their own branch.
                        case 3:
                        default:
                            cmdCallback.onResponse(bArr);
                            return;
                        case 4:
                        case 6:
                            cmdCallback.onWritten(new byte[]{
                                    16, 60,
                                    (byte) getSecondaryType(WiserSocketAction.this),
                                    6,
                                    bArr[3],
                                    bArr[4],
                                    bArr[5],
                                    1,
                                    0
                            });
                            return;
                    }
                }

            }
        });
        cmdBuilder.send();
    }
}
