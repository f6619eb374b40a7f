/*
 * Builds an unlocked read request sending CommandBuilder.buildGetState's command, with the reply
 * going to the given callback.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

/**
 * Reads the status of a SiLabs dimmer switch.
 */
public class SiLabsDimmerSwitchGetAction extends WiserReadAction {

    public SiLabsDimmerSwitchGetAction(WiserReadResponse callback) {
        super(callback);
        byte[] cmd = CommandBuilder.buildGetState();
        setLockRequest(false);
        setCommand(cmd);
        setTag("WiserSiLabsDimmerSwitchGetAction");
    }
}
