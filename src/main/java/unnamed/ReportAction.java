package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

/**
 * Reads the state register 0x900E that the device also reports on its own (dp 1, 114 and 108).
 */
public class ReportAction extends WiserReadAction {

    public ReportAction(WiserReadResponse response) {
        super(response);
        setLockRequest(false);
        setCommand(new byte[][]{CommandBuilder.buildGetState()});
        setTag("ReportAction");
    }
}
