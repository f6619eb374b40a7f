/*
 * Receives the cloud rename result. Failure is only logged. Success enqueues a device_name write
 * to the socket, using the devId and address of the DeviceRenameCallback it was built with.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.LinkedHashMap;

public class RenameResultCallback implements IResultCallback {
    public final DeviceRenameCallback outer;

    public RenameResultCallback(DeviceRenameCallback callback) {
        outer = callback;
    }

    @Override
    public void onError(String s, String s2) {
        L.e("ble_SocketControllerHelper", "device name upload to service error");
    }

    @Override
    public void onSuccess() {
        L.e("ble_SocketControllerHelper", "device name upload to service success");
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The value written is the literal default "Socket", not the name just stored in the
        // cloud.
        paramMap.put("device_name", "Socket");
        outer.queue.enqueue(new ChainedSocketAction(outer.pair.devId, outer.pair.address, paramMap, new DeviceNameUploadCallback(this)));
    }
}
