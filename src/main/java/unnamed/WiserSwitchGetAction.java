/*
 * Read action that sends a single command from CommandBuilder.buildGetPower, with no lock request,
 * tagged with its class name.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

public class WiserSwitchGetAction extends WiserReadAction {
    public WiserSwitchGetAction(WiserReadResponse response) {
        super(response);
        byte[] singleCommand = CommandBuilder.buildGetPower();
        setLockRequest(false);
        setCommand(new byte[][]{singleCommand});
        setTag("WiserSwitchGetAction");
    }
}
