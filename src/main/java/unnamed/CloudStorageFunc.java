package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the cloud storage service, for cameras that record to the cloud. */
public class CloudStorageFunc extends SettingPageFunc {
    /** Whether the camera's product has a 4G traffic plan. */
    public final boolean has4gTraffic;

    public CloudStorageFunc(int order, ITuyaMqttCameraDeviceManager camera, boolean has4gTraffic) {
        super(order, camera, "cameraSetting_cloudStorageCfgItem", StringRes10.ipc_settings_cloud_storage, null);
        this.has4gTraffic = has4gTraffic;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && (mMQTTCamera.O1() || mMQTTCamera.g2());
    }
}
