package unnamed;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/** A camera settings function that works on one camera through its device manager. */
public abstract class BaseCameraFunc implements ICameraFunc {
    public ITuyaMqttCameraDeviceManager mMQTTCamera;
    /** The messages that tell the page how a change of this row ended, on success and on failure. */
    public int successMsg;
    public int failureMsg;

    public BaseCameraFunc(ITuyaMqttCameraDeviceManager camera) {
        mMQTTCamera = camera;
    }

    public BaseCameraFunc(int successMsg, int failureMsg, ITuyaMqttCameraDeviceManager camera) {
        this(camera);
        this.successMsg = successMsg;
        this.failureMsg = failureMsg;
    }

    /** The answer to a change of this row: the camera's reply goes to the page's handler. */
    public IPublishDpsCallback createOperateCallback(Handler handler) {
        return new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(successMsg);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                handler.sendEmptyMessage(failureMsg);
            }
        };
    }

    /** The name the settings page knows this function by: its id. */
    public String dynamicTypeName() {
        return getId();
    }
}
