package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads whether the device's load is on (the SDK copy's WiserSiLabsDimmerSwitchGetAction frame).
 */
public class WiserDeviceStateGetAction extends WiserReadAction {

    public WiserDeviceStateGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.siLabDimmerGetSwitch()});
        setTag("WiserDeviceStateGetAction");
    }
}
