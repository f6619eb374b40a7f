/*
 * Base camera model that creates an OTA manager for its device when built and releases it in
 * onDestroy before the parent teardown runs. If the factory throws, the exception is printed and
 * otaManager stays null, which the null check in onDestroy tolerates. isConnect and isInitCamera
 * both report false unless a subclass overrides them.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseMqttModel;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.ipc.old.panelmore.model.IPanelMoreModel;

public abstract class CameraOtaBaseModel extends BaseMqttModel implements IPanelMoreModel {
    public IIPCOTAManager otaManager;

    public CameraOtaBaseModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        try {
            otaManager = OtaManagerFactory.createOtaManager(devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onDestroy() {
        if (otaManager != null) {
            otaManager.onDestroy();
        }
        super.onDestroy();
    }
}
