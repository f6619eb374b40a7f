/*
 * Read action that sends the query-all command from CommandBuilder, is tagged with its class name,
 * and has lock request turned off.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

public class WiserSiLabsMaxBrightnessGetAction extends WiserReadAction{
    public WiserSiLabsMaxBrightnessGetAction(WiserReadResponse response) {
        super(response);
        byte[] OP = CommandBuilder.buildQueryAll();
        setLockRequest(false);
        setCommand(OP);
        setTag("WiserSiLabsMaxBrightnessGetAction");
    }
}
