/*
 * Camera settings function for one switch bound to the ipc_auto_siren data point. It is offered
 * only when mMQTTCamera reports that DP code. It adds a title row and one switch row to the
 * settings list. Toggling the switch publishes the new boolean to that DP, with a result callback
 * built from the caller's handler.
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

public class TriggerSirenFunc extends BaseCameraFunc {

    public TriggerSirenFunc(int number,int functionType, ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(number,functionType, tuyaCamera);
    }

    public String getTriggerSirenTitle(Context cxt) {
        return cxt.getString(CameraStringRes.ipc_settings_trigger_siren);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The title item goes to index 0, ahead of the switch row, and its first argument is an
        // empty string.
        list.add(0, DelegateUtil.generateTitleItem("", context.getString(CameraStringRes.ipc_settings_auto)));
        // The switch id matches getId(), and its initial state comes from mMQTTCamera.e1().
        list.add(DelegateUtil.generateSwitchItem(getId(), getTriggerSirenTitle(context), NormaItem.LOCATE.SINGLE, mMQTTCamera.e1()));
        return list;
    }

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_settings_trigger_siren;
    }

    @Override
    public String getId() {
        return "FuncTriggerSirenSwitch";
    }

    @Override
    public boolean isSupport() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.querySupportByDPCode("ipc_auto_siren");
        }
        return false;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean boolVal, Handler handler) {
        // funcId and type are not read. Every operation publishes boolVal to the same DP code that
        // isSupport checks.
        mMQTTCamera.publishDp("ipc_auto_siren", boolVal, createOperateCallback(handler));
    }
}
