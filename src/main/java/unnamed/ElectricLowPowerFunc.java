/*
 * Supplies a single settings row for the camera, labelled from a string resource and showing the
 * manager's a3() value as a percentage. The row is offered only when a manager exists and its W0()
 * returns true.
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

public class ElectricLowPowerFunc extends BaseCameraFunc {

    public ElectricLowPowerFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    public String getName(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The value column is a3() with "%" appended, so 45 shows as "45%"; the row is placed at
        // the end position with no check state.
        items.add(DelegateUtil.generateCheckClickItem(getId(), getName(context), mMQTTCamera.a3() + "%", NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean status, Handler handler) {

    }

    @Override
    public String getId() {
        return CameraNotifyModel.Action.ELECTRIC_LOW_POWER_TIP.name();
    }

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_electric_lowpower_level;
    }

    @Override
    public boolean isSupport() {
        // The null check comes first, so a missing manager reports unsupported instead of
        // throwing.
        return null != mMQTTCamera && mMQTTCamera.W0();
    }
}
