/*
 * Camera settings entry for night vision. It builds one check item per value in the camera's
 * night-vision range and, on selection, posts the chosen value to the handler. Item ids are the
 * prefix "r72" followed by the dp value, which onOperate strips to recover the value.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class NightVisionFunc extends BaseCameraFunc {

    public static final String NIGHT_VISION_ID = "r72";

    public NightVisionFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> arrayLists = new ArrayList<>();
        List<String> list = mMQTTCamera.getNightVisionRange();
        if (list != null) {
            String name = "";
            for (int i = 0; i < list.size(); i++) {
                // Each value is matched against CameraMode's AUTO, IR and COLOR dp values to pick
                // its label.
                if (CameraMode.AUTO.getDpValue().equals(list.get(i))) {
                    name = context.getString(StringRes10.ipc_settings_nightvision_auto);
                } else if (CameraMode.IR.getDpValue().equals(list.get(i))) {
                    name = context.getString(StringRes10.ipc_settings_nightvision_ir);
                } else if (CameraMode.COLOR.getDpValue().equals(list.get(i))) {
                    name = context.getString(StringRes10.ipc_settings_nightvision_color);
                }

                // An item is checked when its value equals the camera's current night-vision
                // value.
                arrayLists.add(DelegateUtil.generateCheckItem(getId() + list.get(i), name, NormaItem.LOCATE.MIDDLE, list.get(i).equals(mMQTTCamera.getNightVisionValue())));
            }
        }

        return arrayLists;
    }

    @Override
    public String getId() {
        return NIGHT_VISION_ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Reports unsupported when no MQTT camera is bound.
        if (mMQTTCamera != null) {
            return this.mMQTTCamera.isSupportNightVision();
        }
        return false;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // Cuts off the length of "r72", so an id of "r72" followed by "2" sends "2" as the obj of
        // message 1088.
        String string = id.substring(getId().length());
        Message message = new Message();
        message.what = 1088;
        message.obj = string;
        handler.sendMessage(message);
    }
}
