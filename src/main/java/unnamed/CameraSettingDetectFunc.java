/*
 * Defines the detection-settings entry of a camera settings list: it reports whether the device
 * supports any detection-related feature and, when shown, builds a single check-click row for it.
 * Both steps read the cameraManager passed in at construction.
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

public class CameraSettingDetectFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public CameraSettingDetectFunc(int id, ITuyaMqttCameraDeviceManager manager) {
        super(id);
        cameraManager = manager;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_detectCfgItem";
    }


    @Override
    public boolean isSupport() {
        boolean result = false;
        if (cameraManager != null) {
            // True if any one of thirteen checks passes; || stops at the first true, so later
            // checks are not called. Two are DP-code lookups, "motion_area_switch" on the manager
            // itself and "motion_tracking" on the object F3 returns. A null manager yields false.
            result = (cameraManager.w() ||
                    cameraManager.l2() ||
                    cameraManager.querySupportByDPCode("motion_area_switch") ||
                    cameraManager.F3().querySupportByDPCode("motion_tracking") ||
                    cameraManager.Z0() ||
                    cameraManager.l3() ||
                    cameraManager.b0() ||
                    cameraManager.U1() ||
                    cameraManager.d0() ||
                    cameraManager.d2() ||
                    cameraManager.g0() ||
                    cameraManager.t3() ||
                    cameraManager.y2());
        }
        return result;
    }

    @Override
    public int getNameResId() {
        return CameraStrings.ipc_alarm_detected_feature_list;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The status text is the on or off string chosen by x(), and the title is the getNameResId
        // string. Unlike isSupport this reads cameraManager without a null check, so it expects a
        // non-null manager.
        String status = cameraManager.x() ? context.getString(CameraStrings.ipc_settings_status_on) : context.getString(CameraStrings.ipc_settings_status_off);
        list.add(DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(getNameResId()),
                status,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));
        // Always exactly one item, at MIDDLE position with CHECK_STATUS.NONE.
        return list;
    }
}
