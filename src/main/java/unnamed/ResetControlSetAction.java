package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * The Wiser flows' reset-control write (WiserBleFlow.resetFactory sends 2): the same SAE frame as
 * the SDK copy's WiserResetControlSetAction, built by its SaeCoder, without the ID lock.
 */
public class ResetControlSetAction extends WiserAction {
    public ResetControlSetAction(int resetCmd, WiserResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(SaeCoder.resetControl(resetCmd));
        setTag("WiserResetControlSetAction");
    }
}
