/*
 * Exposes the motion_tracking data point as a settings switch. isSupport asks the camera through
 * F3() whether the point exists. getDisplayableItemClassType builds a single middle-position
 * switch item showing the point's current value. onOperate publishes a change and answers the
 * caller's handler with successMsg or failureMsg.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动追踪
 */

public class MotionTrackingFunc extends BaseCameraFunc {
    public MotionTrackingFunc(int successWhat, int errorWhat, ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        super(successWhat, errorWhat, cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Only a stored Boolean.TRUE turns the switch on; a false or missing value shows it off.
        // Unlike the other methods, this one does not check mMQTTCamera for null.
        boolean open = Boolean.TRUE.equals(mMQTTCamera.F3().queryValueByDPCode("motion_tracking", Boolean.class));
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem normaItem = DelegateUtil.generateSwitchItem(
                getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, open);

        list.add(normaItem);
        return list;
    }

    @Override
    public String getId() {
        return "FuncMotionTracking";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_motion_tracking_settings;
    }

    @Override
    public boolean isSupport() {
        if (mMQTTCamera == null) return false;
        return mMQTTCamera.F3().querySupportByDPCode("motion_tracking");
    }

    @Override
    public void onOperate(String keys, ICameraFunc.OPERATE_TYPE type, boolean isNvr, final Handler handler) {
        // With no camera, nothing is published and no message is posted, so the handler gets
        // neither result. The keys and type arguments are not used.
        if (mMQTTCamera != null) {
            mMQTTCamera.F3().publishDps("motion_tracking", isNvr, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    handler.sendEmptyMessage(failureMsg);
                }

                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(successMsg);
                }
            });
        }
    }

}
