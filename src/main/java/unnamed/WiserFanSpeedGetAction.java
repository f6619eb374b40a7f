package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

/**
 * Reads the AC fan's speed register (0xC002, which the fan-speed write sets).
 */
public class WiserFanSpeedGetAction extends WiserReadAction {

    public WiserFanSpeedGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{CommandBuilder.buildGetFanSpeed()});
        setTag("WiserFanSpeedGetAction");
    }
}
