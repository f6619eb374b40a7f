/*
 * Handles the name read from one side of the socket during pairing. The payload of a status-0
 * reply is decoded as a string and compared with label. A different name is uploaded to the cloud
 * as switch 1 for the left side or 2 for the right. SwitchNameResultListener then writes the label
 * back to the device through queue.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.sae.SpBleBusiness;

import java.util.LinkedHashMap;

public final class SwitchNameCallback implements SocketAction.Callback {
    public final String label;
    public final SpBleBusiness service;
    public final PairBean pair;
    public final boolean leftSide;
    public final SocketActionQueue queue;

    public SwitchNameCallback(String label, SpBleBusiness service, PairBean pair, boolean isLeft, SocketActionQueue queue) {
        this.label = label;
        this.service = service;
        this.pair = pair;
        this.leftSide = isLeft;
        this.queue = queue;
    }

    @Override
    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
        // Only status byte 0 with at least one payload byte goes on; for example, {0} or {1, 'A'}
        // return early.
        if (response == null || response.length <= 1 || response[0] != 0) {
            return;
        }
        byte[] data = new byte[response.length - 1];
        System.arraycopy(response, 1, data, 0, data.length);
        // The actual data value
        String nameStr = ByteUtils3.bytesToString(data);
        new StringBuilder().append(label).append(":[").append(nameStr).append("]");
        if (nameStr.equals(label)) {
            // Not changed
            return;
        }

        // 此处上传名字到Service
        String deviceName = nameStr;
        service.uploadSwitchName(pair.devId, deviceName, leftSide ? 1 : 2, new SwitchNameResultListener(this));
    }
}
