/*
 * Configures the camera SDK in two independent steps. It installs a DoorbellMsgInterceptor on the
 * doorbell manager, and it gives the core builder an ICameraSp built by a CameraSpHelper created
 * with two null arguments. Either step is skipped when the SDK returns null for that part.
 */
package unnamed;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ICameraSp;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell;

public class CameraSdkInitializer {
    public static void init() {

        Logger6.d("CameraBizSdkInitial", "biz init");
        ITuyaIPCDoorbell doorbell = TuyaIPCSdk.getDoorbell();
        if (doorbell != null) {
            doorbell.getIPCDoorBellManagerInstance().set43MsgIntercept(new DoorbellMsgInterceptor());
        }

        ITuyaIPCCore instance = TuyaIPCSdk.getCameraInstance();
        if (instance != null) {
            ICameraSp cameraSp = new CameraSpHelper(null, null).getSp();
            instance.getBuilderInstance().setSp(cameraSp);
        }
    }
}
