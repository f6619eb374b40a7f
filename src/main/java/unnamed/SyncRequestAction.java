package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the device's clock, the first read of a full sync (the SDK copy's WiserTimeGetAction frame).
 */
public class SyncRequestAction extends WiserReadAction {

    public SyncRequestAction(long interval, boolean lockRequest, WiserReadResponse response) {
        super(response);
        setLockRequest(lockRequest);
        setInterval(interval);
        setCommand(new byte[][]{SaeCoder.readTime()});
        setTag("SyncRequestAction");
    }
}
