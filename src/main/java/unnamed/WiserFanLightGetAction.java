package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

/**
 * Reads the AC fan's register 0xC000 (the level the flow reports as dp 108).
 */
public class WiserFanLightGetAction extends WiserReadAction {

    public WiserFanLightGetAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{CommandBuilder.buildGetFanLevel()});
        setTag("WiserFanLightGetAction");
    }
}
