/*
 * Camera panel model that reuses BaseDevicePanelModel for its device state and reports the device
 * name for ICameraPanelModel.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ipc.camera.tocopanel.model.ICameraPanelModel;

public class DeviceCameraPanelModel extends BaseDevicePanelModel implements ICameraPanelModel {

    public PanelCameraModel cameraModel = new PanelCameraModel();

    public DeviceCameraPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    /**
     * Reads the name from the inherited device field, so a null device throws
     * NullPointerException.
     */
    @Override
    public String getDeviceName() {
        return device.getName();
    }
}
