/*
 * Reads the name a socket reports and, when it differs from the default "Socket", renames the
 * matching cloud device through the device plugin. The pair and queue fields are kept for
 * RenameResultCallback. On a successful cloud rename, that callback writes "Socket" back to the
 * device through the same queue.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.LinkedHashMap;

public final class DeviceRenameCallback implements SocketAction.Callback {
    public final PairBean pair;
    public final SocketActionQueue queue;

    public DeviceRenameCallback(PairBean pair, SocketActionQueue queue) {
        this.pair = pair;
        this.queue = queue;
    }

    @Override
    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> params) {
        // The first byte is a status byte, and only status 0 with at least one payload byte goes
        // on. For example, {0, 'A'} passes, while {1, 'A'} or {0} return early.
        if (response == null || response.length <= 1 || response[0] != 0) {
            return;
        }
        // The payload is everything after the status byte, so it is one byte shorter than the
        // response.
        byte[] data = new byte[response.length - 1];
        System.arraycopy(response, 1, data, 0, data.length);
        // The actual data value
        String nameStr = ByteUtils3.bytesToString(data);
        new StringBuilder().append("Socket:[").append(nameStr).append("]");
        // "Socket" is the default name that the rename chain writes back, so no cloud call is made
        // for it.
        if (nameStr.equals("Socket")) {
            // Not changed
            return;
        }

        // If the plugin lookup or the device instance comes back null, the rename is skipped
        // without any report.
        ITuyaDevicePlugin p2 = PluginManager.service(ITuyaDevicePlugin.class);
        ITuyaDevice s = p2 == null ? null : p2.newDeviceInstance(pair.devId);
        if (s != null) {
            String deviceName = nameStr;
            // The result callback gets this object so that its success path can reach pair and
            // queue.
            s.renameDevice(deviceName, new RenameResultCallback(this));
        }
    }
}
