/*
 * Camera settings entry for image flip. isSupport gates it on the MQTT camera reporting flip
 * support, getDisplayableItemClassType turns the camera's flip options into check items, and
 * onOperate forwards a chosen option to a Handler. Item ids are the func id followed by the option
 * value, and onOperate strips that prefix back off, so both methods must keep the same id scheme.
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

public class CameraFlipFunc extends BaseCameraFunc {
    public static final String FLIP_FUNC_ID = "a92";
    /**
     * Used as Message.what so the receiving Handler can tell flip requests apart.
     */
    public int messageWhat;

    public CameraFlipFunc(ITuyaMqttCameraDeviceManager deviceManager, int messageWhat) {
        super(deviceManager);
        this.messageWhat = messageWhat;
    }

    @Override
    public String getId() {
        return FLIP_FUNC_ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mMQTTCamera != null && mMQTTCamera.isSupportFlip();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> beans = new ArrayList<>();
        String name;
        // Dereferences mMQTTCamera without a null check, so this is meant to run only after
        // isSupport returned true.
        List<String> tempList = mMQTTCamera.getFlipOptions();
        for (int i = 0; i < tempList.size(); i++) {
            String temp = tempList.get(i);
            if (CameraFlipMode.CLOSE.getDpValue().equals(temp)) {
                name = context.getString(CameraStringRes.ipc_settings_status_off);
            } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(temp)) {
                name = context.getString(CameraStringRes.ipc_settings_flip_horizontal);
            } else if (CameraFlipMode.VERTICAL.getDpValue().equals(temp)) {
                name = context.getString(CameraStringRes.ipc_settings_flip_vertical);
            } else if (CameraFlipMode.ROTATE180.getDpValue().equals(temp)) {
                name = context.getString(CameraStringRes.ipc_settings_flip_rotate);
            } else {
                // An option matching none of the four known modes still gets an item, with an
                // empty label.
                name = "";
            }
            // The item is checked when the option equals the camera's current flip state as a
            // string; option "x" yields id "a92x".
            beans.add(DelegateUtil.generateCheckItem(getId() + temp,
                    name,
                    NormaItem.LOCATE.MIDDLE, temp.equals(String.valueOf(mMQTTCamera.getFlipState()))));
        }
        return beans;
    }

    @Override
    public void onOperate(String realFuncId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        // Removes the "a92" prefix, so "a92x" gives "x". operateType and status are not used.
        String flip = realFuncId.substring(getId().length());
        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = flip;
        mHandler.sendMessage(msg);
    }
}
