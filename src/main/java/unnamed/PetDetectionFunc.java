/*
 * Settings switch for pet detection. The displayed state comes from the camera manager, and
 * toggling publishes the new state as the "pet_detection" data point. Whether the entry is offered
 * depends on which data-point codes the device supports and, in one case, on the motion switch's
 * current value.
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

public class PetDetectionFunc extends BaseCameraFunc {

    public PetDetectionFunc(int nameId, int NameResId, ITuyaMqttCameraDeviceManager mCameraInfoLiveData) {
        super(nameId, NameResId, mCameraInfoLiveData);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        boolean isOpen = mMQTTCamera.isPetDetectionOn();
        List<IDisplayableItem> switchItembeans = new ArrayList<>();
        IDisplayableItem switchItem = DelegateUtil.generateSwitchItem(
                getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                isOpen
        );

        switchItembeans.add(switchItem);
        return switchItembeans;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked, Handler handler) {
        // The id and operation type are ignored, and every operation publishes isChecked.
        mMQTTCamera.publishBoolDp("pet_detection", isChecked, createOperateCallback(handler));
    }

    @Override
    public boolean isSupport() {
        final ITuyaMqttCameraDeviceManager manager = mMQTTCamera;
        // When a device lacks "ipc_alarm_ind" but has "motion_switch", pet detection is offered
        // only while motion detection is on. For example, motion_switch false gives false even if
        // "pet_detection" is supported. In all other cases, support for "pet_detection" alone
        // decides.
        if (!manager.querySupportByDPCode("ipc_alarm_ind") && manager.querySupportByDPCode("motion_switch")) {
            Boolean motionSwitchDp = (Boolean) manager.queryValueByDPCode("motion_switch", Boolean.class);
            // A null or false motion value yields false.
            return motionSwitchDp == Boolean.TRUE && manager.querySupportByDPCode("pet_detection");
        }
        return manager.querySupportByDPCode("pet_detection");
    }

    @Override
    public String getId() {
        return "FuncPetFliter";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_pet_detection;
    }
}
