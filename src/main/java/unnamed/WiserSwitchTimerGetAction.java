package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the switch's firmware version, the last of the SDK copy's connect reads (WiserFirmwareVersionGetAction's frame).
 */
public class WiserSwitchTimerGetAction extends WiserReadAction {

    public WiserSwitchTimerGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.getFirmwareVersion()});
        setTag("WiserSwitchTimerGetAction");
    }
}
