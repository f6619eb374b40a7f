package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.utils.ByteUtil;

/**
 * Deletes time clock n (1 to 16, dp 130): its first register, 0x7000 + 16 * (n - 1), is cleared.
 */
public class TimerSetAction extends WiserAction {

    public TimerSetAction(int timerNo, WiserResponse response) {
        super(response);
        setLockRequest(true);
        setCommand(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(0x7000 + 16 * (timerNo - 1)), 1, new byte[]{0, 0}));
        setTag("WiserTimeClockDeleteAction");
    }
}
