/*
 * Wraps a set-max-brightness command for a Wiser device in an action, marked as a lock request and
 * tagged for identification.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;

public class MaxBrightnessAction extends WiserAction {

    public MaxBrightnessAction(int maxBrightness, WiserResponse response) {
        super(response);

        byte[] command = CommandBuilder.buildSetMaxBrightness(maxBrightness);

        setLockRequest(true);
        setCommand(command);
        setTag("WiserSiLabsMaxBrightnessAction");
    }
}
