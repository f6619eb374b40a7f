/*
 * Settings entry showing the camera's PIR level as one check-click row labelled with the PIR
 * switch name. It is supported when the device manager reports PIR support. The status shown comes
 * from matching the current PIR value against each PirMode's data point value.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class PirSwitchFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public PirSwitchFunc(int id, ITuyaMqttCameraDeviceManager manager) {
        super(id);
        deviceManager = manager;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_pir_switch;
    }

    @Override
    public boolean isSupport() {
        return deviceManager.isPirSupported();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList();

        // result and pirLevels are parallel arrays: the label at index i belongs to the level at
        // index i (high, mid, low, off).
        int[] result = {CameraStringIds.ipc_settings_status_high, CameraStringIds.ipc_settings_status_mid,
                        CameraStringIds.ipc_settings_status_low, CameraStringIds.ipc_settings_status_off};
        PirMode[] pirLevels = {PirMode.HIGH, PirMode.MID, PirMode.LOW, PirMode.CLOSE};
        String currentValue = String.valueOf(deviceManager.getPirValue());

        String showStatus = null;
        // The scan runs from CLOSE back to HIGH, so if several levels' values end with the current
        // value, the one later in the array wins. With no match, showStatus stays null.
        for (int i = pirLevels.length - 1; i >= 0; i--) {
            if (pirLevels[i].getDpValue().endsWith(currentValue)) {
                showStatus = context.getString(result[i]);
                break;
            }
        }

        IDisplayableItem buttonItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), showStatus,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(buttonItem);
        return dataList;
    }
}
