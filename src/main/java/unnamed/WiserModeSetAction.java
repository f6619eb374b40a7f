package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/** Sets a TI switch's work mode (0 normal, 1 timer, 4 the other timer mode; dp 111). */
public class WiserModeSetAction extends WiserAction {

    public WiserModeSetAction(int mode, WiserResponse response) {
        super(response);
        setLockRequest(true);
        setCommand(SaeCoder.modeSet(mode));
        setTag("WiserWorkModeSetAction");
    }
}
