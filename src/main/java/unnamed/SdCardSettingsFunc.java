/*
 * Camera setting entry for SD card settings, named by the ipc_sdcard_settings string. It is
 * supported only when the device manager reports SD card support and an Integer card status other
 * than 5.
 */
package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.base.func.DevFunc;

public class SdCardSettingsFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public SdCardSettingsFunc(int type, ITuyaMqttCameraDeviceManager deviceManager) {
        super(type);
        this.deviceManager = deviceManager;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        if (deviceManager.isSdCardSupported()) {
            // A non-Integer status, null included, counts as unsupported.
            Object value = deviceManager.getSdCardStatus();
            if (value instanceof Integer) {
                int valueInt = (int) value;
                return valueInt != 5;
            }
        }
        return false;
    }
}
