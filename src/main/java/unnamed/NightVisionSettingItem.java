/*
 * Supplies the night-vision row for a camera settings list, backed by the camera device manager
 * passed in. The row shows the current mode as text. A click does not change the mode here: it
 * posts the message code given at construction to the caller's handler, and whoever handles that
 * message responds. Support and the current value both come from the device manager.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class NightVisionSettingItem extends BaseCameraFunc {

    public int pendingMessage;

    public NightVisionSettingItem(ITuyaMqttCameraDeviceManager cameraDevice, int pendingMessage) {
        super(cameraDevice);
        this.pendingMessage = pendingMessage;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera.isSupportNightVision();
    }

    @Override
    public String getId() {
        // The enum constant's name serves as this function's id and is given to the generated row.
        return CameraNotifyModel.Action.NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_settings_nightvision_mode;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context cxt) {
        List<IDisplayableItem> list = new ArrayList();
        String nv = getNightVisionText(cxt);
        CheckClickItem nvItem = DelegateUtil.generateCheckClickItem(getId(), cxt.getString(getNameResId()), nv, NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, true);

        list.add(nvItem);
        return list;
    }

    @Override
    public void onOperate(String actionTag, ICameraFunc.OPERATE_TYPE type, boolean isSwitchOpen, Handler handler) {
        // Only clicks post the message; other operation types are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(pendingMessage);
        }
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_nightvisionCfgItem";
    }

    public Object getNightVisionValue() {
        return mMQTTCamera.getNightVisionValue();
    }

    public String getNightVisionText(Context context) {
        // String.valueOf turns a null value into the text null, which matches no mode and so falls
        // through to None; e.g. a value equal to the AUTO data-point value yields the auto label.
        String nightMode = String.valueOf(getNightVisionValue());
        if (CameraMode.AUTO.getDpValue().equals(nightMode)) {
            return context.getString(CameraStringRes.ipc_settings_nightvision_auto);
        } else if (CameraMode.IR.getDpValue().equals(nightMode)) {
            return context.getString(CameraStringRes.ipc_settings_nightvision_ir);
        } else if (CameraMode.COLOR.getDpValue().equals(nightMode)) {
            return context.getString(CameraStringRes.ipc_settings_nightvision_color);

        } else {
            return "None";
        }
    }
}
