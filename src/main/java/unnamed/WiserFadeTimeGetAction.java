package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * The last read of a dimmer's connect sync, where the SDK copy reads the SiLabs indicator (WiserSiLabsIndicatorModeGetAction's frame).
 */
public class WiserFadeTimeGetAction extends WiserReadAction {

    public WiserFadeTimeGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.getIndicatorForSiLabs()});
        setTag("WiserFadeTimeGetAction");
    }
}
