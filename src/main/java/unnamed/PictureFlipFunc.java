/*
 * Camera settings entry that offers a single picture-flip switch. isSupport decides whether the
 * entry appears, getDisplayableItemClassType builds the switch keyed by getId, and onOperate
 * forwards the toggled value to the camera manager inherited from BaseCameraFunc.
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

public class PictureFlipFunc extends BaseCameraFunc {
    public PictureFlipFunc(ITuyaMqttCameraDeviceManager cameraManager) {
        super(cameraManager);
    }

    @Override
    public boolean isSupport() {
        // The null check lets isSupport return false instead of throwing when the base class holds
        // no camera manager.
        return mMQTTCamera != null && mMQTTCamera.y3();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The item's id is getId(), so the id later passed to onOperate matches this entry.
        // mMQTTCamera is dereferenced without a null check, so this should only run once isSupport
        // has returned true.
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mMQTTCamera.T2());
        list.add(item);
        return list;
    }

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_basic_picture_flip;
    }

    @Override
    public String getId() {
        // The id is the enum constant's name, here "FRAME_DIRECTION".
        return CameraNotifyModel.Action.FRAME_DIRECTION.name();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean isTurn, Handler handler) {
        // Only SWITCH operations have an effect and other operation types are silently ignored;
        // isTurn is passed through as the new switch value.
        if (operate_type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mMQTTCamera.I4(isTurn);
        }
    }
}
