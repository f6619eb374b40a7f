package unnamed;

import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The switch of recording to the cloud; the page shows its loading while the camera answers. */
public class CloudStorageTypeFunc extends CameraSwitchFunc {
    public final int loadingWhat;

    public CloudStorageTypeFunc(ITuyaMqttCameraDeviceManager camera, int loadingWhat) {
        super(camera, StringRes10.ipc_settings_cloud_record_type, "cloud_recordtype", "cameraSetting_cloudRecordTypeCfgItem");
        this.loadingWhat = loadingWhat;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean on, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            handler.sendEmptyMessage(loadingWhat);
            super.onOperate(id, type, on, handler);
        }
    }
}
