/*
 * Builds one fixed command frame from a two-byte header, the number 1 and a two-byte payload, then
 * stores it on the base action as a locking request with its own tag.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;

public class AutoManualModeSetAction extends WiserAction {
    public AutoManualModeSetAction(WiserResponse response) {
        super(response);
        byte[] header = {(byte) 0x90, (byte) 0x1f};
        byte[] dataPayload = new byte[]{(byte) 0x00, (byte) 0x01};
        setLockRequest(true);
        setTag("WiserSiLabsAutoManualModeSetAction");
        byte[] commandFrame = CommandBuilder.buildFrameWithPayload(header, 1, dataPayload);

        setCommand(commandFrame);
    }
}
