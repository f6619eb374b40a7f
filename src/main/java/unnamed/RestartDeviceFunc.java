package unnamed;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel-more menu entry for restarting the device, shown as one item with the restart title.
 */
public class RestartDeviceFunc extends com.tuya.smart.ipc.old.panelmore.func.a {
    public ITuyaMqttCameraDeviceManager cameraManager;

    public RestartDeviceFunc(int id, ITuyaMqttCameraDeviceManager manager) {
        super(id);
        cameraManager = manager;
    }

    @Override
    public boolean isSupport() {
        // The manager is used without a null check, so it must be non-null before isSupport is
        // called.
        return cameraManager.k2();
    }


    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_restart_device;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> iDisplayableItems = new ArrayList<>();
        iDisplayableItems.add(PanelMoreItemFactory.createItem(getId(), context.getString(getNameResId())));
        return iDisplayableItems;
    }
}
