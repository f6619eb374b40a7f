package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/** Sets a SiLabs dimmer's level (dp 114), without the ID lock; a newer level replaces a queued one. */
public class SiLabsBrightnessSetAction extends WiserAction {

    public SiLabsBrightnessSetAction(int brightness, WiserResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(SaeCoder.siLabsSetBrightness(brightness));
        setTag("WiserSiLabsSetBrightnessAction");
    }
}
