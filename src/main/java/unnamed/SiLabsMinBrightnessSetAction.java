package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/** Sets a SiLabs dimmer's minimum level (dp 115). */
public class SiLabsMinBrightnessSetAction extends WiserAction {

    public SiLabsMinBrightnessSetAction(int minBrightness, WiserResponse response) {
        super(response);
        setLockRequest(true);
        setCommand(SaeCoder.siLabsMinBrightness(minBrightness));
        setTag("WiserSiLabsMinBrightnessAction");
    }
}
