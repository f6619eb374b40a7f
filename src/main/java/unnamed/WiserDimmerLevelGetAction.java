package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the dimmer's level (the SDK copy's WiserSiLabsBrightnessGetAction frame).
 */
public class WiserDimmerLevelGetAction extends WiserReadAction {

    public WiserDimmerLevelGetAction(long interval, boolean lockRequest, WiserReadResponse response) {
        super(response);
        setLockRequest(lockRequest);
        setInterval(interval);
        setCommand(new byte[][]{SaeCoder.siLabGetBrightness()});
        setTag("WiserDimmerLevelGetAction");
    }
}
