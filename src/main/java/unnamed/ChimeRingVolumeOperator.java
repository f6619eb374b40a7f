/*
 * Ties the data point code "chime_ring_volume" to the DOOR_BELL_RING_VOLUME action for a camera
 * device; everything else comes from BaseDpOperator.
 */
package unnamed;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;

public class ChimeRingVolumeOperator extends BaseDpOperator {
    public ChimeRingVolumeOperator(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpCode() {
        return "chime_ring_volume";
    }

    @Override
    public CameraNotifyModel.Action getOperateType() {
        return CameraNotifyModel.Action.DOOR_BELL_RING_VOLUME;
    }
}
