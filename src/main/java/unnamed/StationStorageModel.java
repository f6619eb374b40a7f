/*
 * Storage model for a camera station. It reports whether storage selection is supported, forwards
 * a chosen storage to the gateway camera and turns the matching notify event into a handler
 * message. Without a gateway camera, support reads as false and selection does nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseStationModel;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

public class StationStorageModel extends BaseStationModel implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel {

    public StationStorageModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isStorageSupported() {
        return mMQTTGWCamera == null ? false : mMQTTGWCamera.isStorageSupported();
    }

    @Override
    public void selectStorage(StationStorageParam storageParam) {
        if (mMQTTGWCamera == null) return;
        mMQTTGWCamera.selectStorage(storageParam);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel bean) {
        super.onEventMainThread(bean);
        // Only events whose error status equals this object's identity hash are handled, so events
        // for any other instance are ignored.
        if (bean.getErrorStatus() != System.identityHashCode(this)) {
            return;
        }
        if (bean.getAction() == CameraNotifyModel.Action.STATION_STORAGE_CUR_SET) {
            // Status 1 sends arg1 0 and any other status sends arg1 1, with the event object
            // attached.
            if (bean.getStatus() == 1) {
                mHandler.sendMessage(MessageFactory.getMessage(9014, 0, bean.getObj()));
            } else {
                mHandler.sendMessage(MessageFactory.getMessage(9014, 1, bean.getObj()));
            }
        }
    }
}
