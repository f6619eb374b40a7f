/*
 * Camera setting switch for the object-outline feature. The list shows one switch whose state is
 * read from per-device local preferences, not from the camera. Toggling publishes the new value as
 * a data point and writes it back to those preferences, so the next list shows it. The feature is
 * offered only when a camera manager exists and reports support for that data point.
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

public class ObjectOutlineFunc extends BaseCameraFunc {
    public String devId;

    public ObjectOutlineFunc(int type, int usageCategory, ITuyaMqttCameraDeviceManager cameraSettings, String devId) {
        super(type, usageCategory, cameraSettings);
        this.devId = devId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        Context appContext = AppContextHolder.getAppContext();
        String id = this.devId;
        // Defaults to off when nothing has been stored for this device id.
        boolean outlineEnabled = new CameraSpHelper(appContext, id).getBoolean("ipc_camera_motion_iva", false);
        List<IDisplayableItem> rltList = new ArrayList<IDisplayableItem>();
        rltList.add(DelegateUtil.generateSwitchItem(this.getId(), context.getString(this.getNameResId()), NormaItem.LOCATE.MIDDLE , outlineEnabled));
        return rltList;
    }

    @Override
    public String getId() {
        return "FuncObjectOutline";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_settings_object_outline;
    }

    @Override
    public boolean isSupport() {
        return this.mMQTTCamera != null && this.mMQTTCamera.querySupportByDPCode("ipc_object_outline");
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean enabled, Handler handler) {
        // The handler gets message -1 right after the publish is sent, without waiting for its
        // callback, and the local value is stored regardless of the publish result.
        this.mMQTTCamera.publishBoolDp("ipc_object_outline", enabled, this.createOperateCallback(handler));
        handler.sendEmptyMessage(-1);
        new CameraSpHelper(AppContextHolder.getAppContext(), this.devId).putBoolean("ipc_camera_motion_iva", enabled);
    }
}
