package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Reads a switch's off-delay timer and whether it is enabled, in that order (dp 7 is the first
 * when the second is on).
 */
public class ModeStatusAction extends WiserReadAction {

    public ModeStatusAction(WiserReadResponse response) {
        this(false, response);
    }

    public ModeStatusAction(boolean lockRequest, WiserReadResponse response) {
        super(response);
        setLockRequest(lockRequest);
        setCommand(new byte[][]{SaeCoder.getTimerOffDelay(), SaeCoder.getEnableTimerFun()});
        setTag("ModeStatusAction");
    }
}
