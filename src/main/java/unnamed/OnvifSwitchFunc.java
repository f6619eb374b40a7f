/*
 * Provides a camera settings entry that shows one switch for the onvif_switch data point and
 * publishes toggles back to the camera. The switch follows a spacer and shows as on only when the
 * point's value is Boolean true.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class OnvifSwitchFunc extends BaseCameraFunc {
    public OnvifSwitchFunc(ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(iTuyaMqttCameraDeviceManager);
    }

    public boolean isSupport() {
        return true;
    }

    public String getId() {
        return "FuncOnvifSwitch";
    }

    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        ArrayList items = new ArrayList();
        items.add(new SpaceItem());
        items.add(DelegateUtil.generateSwitchItem(getId(), getOnvifLabel(context), NormaItem.LOCATE.SINGLE, Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode("onvif_switch", Boolean.class))));
        return items;
    }

    /**
     * Returns 0; the label comes from getOnvifLabel instead.
     */
    public int getNameResId() {
        return 0;
    }

    public String getOnvifLabel(Context context) {
        return context.getString(CameraStringRes.ipc_settings_onvif_switch);
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean value, final Handler handler) {
        if (operate_type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            // Switching off always publishes. Switching on publishes unless onvif_pw_changed is
            // exactly false, and a missing value counts as not false. For example, turning on with
            // onvif_pw_changed false skips the publish and sends message 2 then 1, while turning
            // on with it true publishes.
            if (!value || !Boolean.FALSE.equals(mMQTTCamera.queryValueByDPCode("onvif_pw_changed", Boolean.class))) {
                mMQTTCamera.publishDp("onvif_switch", value, new IPublishDpsCallback() {
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    // A failed publish sends no message to the handler.
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
                return;
            }
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(1);
        }
    }
}
