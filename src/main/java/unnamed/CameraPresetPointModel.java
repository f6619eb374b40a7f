/*
 * Model for camera preset points. It reports the camera as neither initialised nor connected, and
 * it reads the allowed preset values from the enum schema of dp "ipc_preset_set".
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.ArrayList;
import java.util.List;

public class CameraPresetPointModel extends BaseCameraPresenter implements CameraPresetPointContract.ICameraPresetPointModel {
    public CameraPresetPointModel(Context context, String pId, SafeHandler handler) {
        super(context, pId, handler);
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public List<String> getPresetRange() {
        // Returns a new list built from the schema's range, so callers can change it without
        // touching the schema; null when no MQTT camera is bound.
        String varPresetKey = "ipc_preset_set";
        if (mMQTTCamera != null) {
            EnumSchemaExBean exBean =  mMQTTCamera.getSchemaBean(varPresetKey, EnumSchemaExBean.class);
            return new ArrayList<String>(exBean.getRange());
        }
        return null;
    }


}
