package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;

/**
 * Model base of a camera settings page: the camera's device manager, and the presenter's handler
 * that answers go to.
 */
public class BaseCameraPresenter extends BaseModel implements CameraNotifyEvent {
    public final String mDevId;
    public ITuyaMqttCameraDeviceManager mMQTTCamera;

    public BaseCameraPresenter(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mMQTTCamera = new CameraDeviceManager(devId, this);
    }

    @Override
    public void onDestroy() {
        mMQTTCamera.onDestroy();
    }
}
