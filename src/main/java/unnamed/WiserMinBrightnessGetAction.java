package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the dimmer's minimum level (the SDK copy's WiserSiLabsMinBrightnessGetAction frame).
 */
public class WiserMinBrightnessGetAction extends WiserReadAction {

    public WiserMinBrightnessGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.siLabsGetMinBrightness()});
        setTag("WiserMinBrightnessGetAction");
    }
}
