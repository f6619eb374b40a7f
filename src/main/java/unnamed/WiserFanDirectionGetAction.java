package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

/**
 * Reads the AC fan's register 0xC001.
 */
public class WiserFanDirectionGetAction extends WiserReadAction {

    public WiserFanDirectionGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{CommandBuilder.buildGetFanDirection()});
        setTag("WiserFanDirectionGetAction");
    }
}
