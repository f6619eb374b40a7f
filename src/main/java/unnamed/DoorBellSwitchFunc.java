/*
 * Settings entry for a doorbell on/off switch. It renders a spacer plus one switch row whose state
 * is read from the MQTT camera device manager, and writes the new state back when the row is
 * toggled.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class DoorBellSwitchFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public DoorBellSwitchFunc(ITuyaMqttCameraDeviceManager deviceManager, int nameResId) {
        super(nameResId);
        this.deviceManager = deviceManager;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // The switch shows off when there is no device manager. The label comes from getNameResId,
        // which returns a fixed string resource.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, deviceManager != null && deviceManager.isDoorBellSwitchOn()));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked, Handler handler) {
        if (deviceManager != null) {
            deviceManager.setDoorBellSwitch(isChecked);
        }
    }

    @Override
    public boolean isSupport() {
        // Reports the switch as unsupported when the device manager is null.
        return deviceManager != null && deviceManager.isDoorBellSwitchSupport();
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_doorbell_switch;
    }

}
