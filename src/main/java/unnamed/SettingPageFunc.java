package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera settings row that opens a page: a tap sends the row's number to the settings page,
 * which opens the page of that number. Shown when the camera has the row's data point (any
 * camera when the row names none).
 */
public class SettingPageFunc extends DevFunc {
    public final ITuyaMqttCameraDeviceManager mMQTTCamera;
    public final String typeName;
    public final int nameResId;
    public final String dpCode;

    public SettingPageFunc(int order, ITuyaMqttCameraDeviceManager camera, String typeName, int nameResId, String dpCode) {
        super(order);
        mMQTTCamera = camera;
        this.typeName = typeName;
        this.nameResId = nameResId;
        this.dpCode = dpCode;
    }

    @Override
    public String dynamicTypeName() {
        return typeName;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public boolean isSupport() {
        return dpCode == null || (mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(dpCode));
    }

    /** The text at the row's end. */
    public String getStatus(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getStatus(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(order);
        }
    }
}
