package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads the switch's work mode (the SDK copy's WiserWorkModeGetAction frame).
 */
public class ModeQueryAction extends WiserReadAction {

    public ModeQueryAction(long interval, boolean lockRequest, WiserReadResponse response) {
        super(response);
        setLockRequest(lockRequest);
        setInterval(interval);
        setCommand(new byte[][]{SaeCoder.modeGet()});
        setTag("ModeQueryAction");
    }
}
