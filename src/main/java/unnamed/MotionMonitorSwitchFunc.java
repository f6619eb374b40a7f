/*
 * Camera setting function for the motion_switch data point. It reports support from the device's
 * DP codes, builds one switch item from the current value, and publishes toggles back to the
 * device. All device access goes through the inherited mMQTTCamera.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorSwitchFunc extends BaseCameraFunc {
    public MotionMonitorSwitchFunc(int dpId, int sort, ITuyaMqttCameraDeviceManager cameraDevice) {
        super(dpId, sort, cameraDevice);
    }

    @Override
    public boolean isSupport() {
        // Unsupported when no camera manager is attached or the device does not list the
        // motion_switch code.
        if (mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("motion_switch")) {
            return true;
        }
        return false;
    }

    public String getMotionSwitchName(Context context) {
        return context.getString(StringRes10.ipc_motion_switch);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSwitch";
    }

    @Override
    public void onOperate(String homeId, ICameraFunc.OPERATE_TYPE operation, boolean isOpen, Handler handler) {
        // Without a camera manager nothing is published and the callback built from handler is
        // never created.
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDp("motion_switch", isOpen, createOperateCallback(handler));
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> alarmSwitchItemList = new ArrayList<>();
        Boolean isOpen = mMQTTCamera.queryValueByDPCode("motion_switch", Boolean.class);
        // A null value, such as a point that has not been reported yet, shows the switch as off;
        // the item carries getId as its id and sits alone in its group.
        alarmSwitchItemList.add(DelegateUtil.generateSwitchItem(getId(), getMotionSwitchName(context), NormaItem.LOCATE.SINGLE, isOpen != null && isOpen.booleanValue()));
        return alarmSwitchItemList;
    }

    @Override
    public int getNameResId() {
        return 0;
    }
}
