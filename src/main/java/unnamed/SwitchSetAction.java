package unnamed;

import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Switches the load on or off (register 0x9008). The device confirms with its state report; when
 * none comes within 2500 ms the callback hears onResponseTimeout. Sent without the ID lock.
 */
public class SwitchSetAction extends WiserResponseAction {

    public SwitchSetAction(boolean on, ResponseTimeoutCallback callback) {
        super(callback);
        setResponseTimeout(2500L);
        setLockRequest(false);
        setCommand(new byte[][]{SaeCoder.switchOnOff(on)});
        setTag("WiserSwitchSetAction");
    }
}
