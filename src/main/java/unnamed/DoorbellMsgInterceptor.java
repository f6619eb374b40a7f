package unnamed;

import android.os.Bundle;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorBellManager;

/**
 * Takes the doorbell messages that the camera SDK receives: a press (type "doorbell", or none)
 * opens the doorbell call screen, any other doorbell event its action screen.
 */
public class DoorbellMsgInterceptor implements ITuyaIPCDoorBellManager.IDoorBellMsgIntercept {
    @Override
    public boolean intercept(String devId, String type, Bundle extras) {
        if (type == null || "doorbell".equals(type)) {
            DoorbellNotifier.notifyDoorbellEvent(devId, extras);
        } else {
            DoorbellNotifier.notifyDoorbellAction(devId, extras);
        }
        return true;
    }
}
