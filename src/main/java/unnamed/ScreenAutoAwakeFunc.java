/*
 * Camera setting entry for the screen_auto_awake data point. It is offered only when the device
 * supports that point, and it renders as a single switch row whose state is the device's current
 * boolean value.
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

public class ScreenAutoAwakeFunc extends BaseCameraFunc {
    public String tag = ScreenAutoAwakeFunc.class.getSimpleName();
    public ScreenAutoAwakeFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> iDisplayableItemList = new ArrayList();
        // Shown as off if the camera has not reported a value yet.
        boolean check = Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode("screen_auto_awake", Boolean.class));
        // The item's id is the string from getId and its label comes from the name resource; the
        // row sits at the middle position of its group.
        IDisplayableItem displayableItem = DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, check);
        iDisplayableItemList.add(displayableItem);

        return iDisplayableItemList;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operate_Type, boolean value, final Handler uiHandler) {
    }

    @Override
    public String getId() {
        return "screen_auto_awake";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_setting_screen_auto_awake;
    }

    @Override
    public boolean isSupport() {
        // Support depends on whether the camera reports the data point, not on its value.
        return mMQTTCamera.querySupportByDPCode("screen_auto_awake");
    }

}
