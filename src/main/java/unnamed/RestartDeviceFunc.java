/*
 * Supplies a restart-device entry for a camera settings list. Support comes from the camera
 * manager's k2() check. When shown, the entry is a single button titled with the restart string
 * and keyed by this function's id.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class RestartDeviceFunc extends DevFunc {
    /**
     * Used only by the support check.
     */
    public ITuyaMqttCameraDeviceManager cameraManager;

    public RestartDeviceFunc(int id, ITuyaMqttCameraDeviceManager manager) {
        super(id);
        cameraManager = manager;
    }

    @Override
    public boolean isSupport() {
        return cameraManager.k2();
    }


    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_restart_device;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> iDisplayableItems = new ArrayList<>();
        iDisplayableItems.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return iDisplayableItems;
    }
}
