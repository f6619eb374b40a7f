package unnamed;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/** The status light switch; the camera's answer goes to the page as the given success or failure. */
public class LedModeFunc extends CameraSwitchFunc {
    public final int successWhat;
    public final int errorWhat;

    public LedModeFunc(int successWhat, int errorWhat, ITuyaMqttCameraDeviceManager camera) {
        super(camera, StringRes10.ipc_basic_status_indicator, "basic_indicator", "cameraSetting_indicatorCfgItem");
        this.successWhat = successWhat;
        this.errorWhat = errorWhat;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean on, Handler handler) {
        callback = new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(successWhat);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                handler.sendEmptyMessage(errorWhat);
            }
        };
        super.onOperate(id, type, on, handler);
    }
}
