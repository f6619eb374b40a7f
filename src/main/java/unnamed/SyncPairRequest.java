package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Wiser flow's sync after a device is paired: the full set of state reads of the connect sync
 * (as after a configuration change), then the device's name, as one continuous read, 300 ms apart,
 * without the ID lock. The SDK copy's counterpart is WiserSyncPairAction.
 */
public class SyncPairRequest extends WiserStateResponse {

    public SyncPairRequest(String productKey, int variationID, WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setTag("SyncPairRequest");
        setInterval(300L);
        List<byte[]> frames = new ArrayList<>(30);
        frames.addAll(Arrays.asList(new WiserSyncConnectAction(true, productKey, variationID, null).getCommand()));
        frames.addAll(Arrays.asList(new WiserNameGetAction(null).getCommand()));
        setCommand(ByteUtil.byteListToArrays(frames));
    }
}
