package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the dimmer's work mode (the SDK copy's WiserSiLabsWorkModeGetAction frames).
 */
public class WiserDimmingModeGetAction extends WiserReadAction {

    public WiserDimmingModeGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.getEnableTimerFun(), SaeCoder.getTimerOffDelay(), SaeCoder.getTimerOffDelayAfterOff()});
        setTag("WiserDimmingModeGetAction");
    }
}
