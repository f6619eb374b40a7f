/*
 * Exposes the camera's status indicator light as one settings switch, reading and writing its
 * state through the MQTT camera device manager.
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

public class IndicatorLightFunc extends BaseCameraFunc {
    public IndicatorLightFunc(ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(iTuyaMqttCameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> arrayList = new ArrayList<>();
        // The switch state is read when the list is built and does not update by itself
        // afterwards.
        arrayList.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mMQTTCamera.isIndicatorLightOn()));
        return arrayList;
    }

    @Override
    public String getId() {
        // Reads a static enum constant through the type, so the null reference is never
        // dereferenced and the id is the constant's name.
        return ((CameraNotifyModel.Action) null).INDICATOR_LIGHT.name();
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_basic_status_indicator;
    }

    @Override
    public boolean isSupport() {
        // Support is decided by the camera manager, not by this class.
        return mMQTTCamera.isIndicatorLightSupported();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Only isOpen matters; the id, operation type and handler are ignored.
        mMQTTCamera.setIndicatorLightOn(isOpen);
    }
}
