/*
 * Supplies a camera settings entry with a restart button.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class RestartDeviceFunc2  extends DevFunc {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public RestartDeviceFunc2(int id, ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(id);
        deviceManager = iTuyaMqttCameraDeviceManager;
    }

    public boolean isSupport() {
        // Support is delegated entirely to the device manager's N0 result.
        return deviceManager.N0();
    }

    public int getNameResId() {
        return CameraStringRes.ipc_restart_device;
    }

    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        ArrayList arrayList = new ArrayList();
        // A spacer is added first only when the settings helper reports no space before this entry
        // for the given context.
        if (!CameraSettingHelper.getInstance().hasSpaceBefore(context)) {
            arrayList.add(new SpaceItem());
        }
        // The button item uses this function's id and the restart label from getNameResId.
        arrayList.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return arrayList;
    }

    public String dynamicTypeName() {
        return "cameraSetting_restartCfgItem";
    }
}
