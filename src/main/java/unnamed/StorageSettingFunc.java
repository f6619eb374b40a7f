/*
 * Camera setting entry for storage configuration. It displays as a single check-click row titled
 * by ipc_sdcard_settings, and it counts as supported when the device manager supports storage
 * config and reports a positive Integer storage type.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class StorageSettingFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public StorageSettingFunc(int type, ITuyaMqttCameraDeviceManager deviceManager) {
        super(type);
        this.deviceManager = deviceManager;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_storageCfgItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The row takes this func's id and name, an empty subtitle, the middle position and no
        // check status.
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(item);
        return list;
    }

    @Override
    public int getNameResId() {
        return CameraSettingStrings.ipc_sdcard_settings;
    }

    @Override
    public boolean isSupport() {
        return isStorageAvailable(deviceManager);
    }

    /**
     * Static, so it needs only a manager and no instance. It returns false for a null manager, for
     * unsupported storage config, and for a config value that is not an Integer or is 0 or less.
     * For example, Integer 2 gives true, while null or Integer 0 gives false.
     */
    public static boolean isStorageAvailable(ITuyaMqttCameraDeviceManager deviceManager) {
        if (deviceManager == null) {
            return false;
        }
        if (!deviceManager.isStorageConfigSupported()) {
            return false;
        }
        // Starting at 0 makes any non-Integer value fail the final positive test.
        int storageType = 0;
        Object value = deviceManager.getStorageConfig();
        if (value instanceof Integer) {
            storageType = (int) value;
        }
        return storageType > 0;
    }
}
