package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.AckAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

/**
 * Takes a socket off schedule mode when a schedule of it is still on: reads the socket mode
 * (AckAction) and sets it back. Schedule mode 0x02 goes to plain on/off, keeping the switch state of
 * byte 10 (the mode byte is 0x00 when it is on, 0x01 when off); mode 0x06 goes to 0x04. Bytes 3 to 5
 * of the reply are kept. Other modes need no change and the reply is the result.
 */
public class SocketDecryptAction extends SocketAction {

    public SocketDecryptAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        new AckAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> result) {
                mergeParams(result);
                if (!isSuccess(data) || data.length < 11) {
                    commandCallback.onWritten(null);
                    return;
                }
                if (data[1] == 0x02) {
                    byte on = (byte) (data[10] == 0x01 ? 0x00 : 0x01);
                    commandCallback.onWritten(new byte[]{0x10, 0x3c, mode, on, data[3], data[4], data[5], 0x01, 0x00});
                } else if (data[1] == 0x06) {
                    commandCallback.onWritten(new byte[]{0x10, 0x3c, mode, 0x04, data[3], data[4], data[5], 0x01, 0x00});
                } else {
                    commandCallback.onResponse(data);
                }
            }
        }).send();
    }
}
