package unnamed;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

public class SdCardSettingFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager manager;

    /**
     * The manager is kept in a public field, and isSupport reads it on every call.
     */
    public SdCardSettingFunc(int id, ITuyaMqttCameraDeviceManager manager) {
        super(id);
        this.manager = manager;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_storageCfgItem";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        return isStorageConfigured(manager);
    }

    public static boolean isStorageConfigured(ITuyaMqttCameraDeviceManager manager) {

        // Supported only when the reported storage state is an Integer other than 5
        if (!manager.isSdCardSupported()) return false;
        // The status is read only after support is known. A null or non-Integer value fails the instanceof check
        // and counts as unsupported.
        Object status = manager.getSdCardStatus();
        if (status instanceof Integer) {
            return ((Integer) status).intValue() != 5;
        }

        return false;
    }
}
