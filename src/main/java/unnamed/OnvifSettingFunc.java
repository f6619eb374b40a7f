/*
 * Supplies the ONVIF entry of a camera settings list. It is offered only when the camera manager
 * reports the "onvif_switch" data point code. It then yields one clickable row titled with the
 * ONVIF string, with no subtitle and no check state.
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

public class OnvifSettingFunc extends DevFunc {

    /**
     * The manager passed in; isSupport handles it being null.
     */
    public ITuyaMqttCameraDeviceManager cameraManager;

    public OnvifSettingFunc(int functionId, ITuyaMqttCameraDeviceManager manager) {
        super(functionId);
        this.cameraManager = manager;
    }


    @Override
    public boolean isSupport() {
        return cameraManager != null && cameraManager.querySupportByDPCode("onvif_switch");
    }


    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_settings_onvif;
    }


    @Override
    public String dynamicTypeName() {
        // Fixed type key returned for this setting item.
        return "cameraSetting_onvifCfgItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true);
        items.add(checkClickItem);
        return items;
    }
}
