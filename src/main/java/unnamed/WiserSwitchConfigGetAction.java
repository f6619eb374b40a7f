package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the switch's indicator light settings, on and off (the SDK copy's WiserIndicatorModeGetAction frames).
 */
public class WiserSwitchConfigGetAction extends WiserReadAction {

    public WiserSwitchConfigGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.getIndicatorON(), SaeCoder.getIndicatorOFF()});
        setTag("WiserSwitchConfigGetAction");
    }
}
