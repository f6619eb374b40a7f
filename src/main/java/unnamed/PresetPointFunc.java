/*
 * Defines the camera settings item for preset-point management, with its name resource, dynamic
 * type name and order. It is shown as supported only when a device manager is present and reports
 * the ipc_preset_set data point.
 */
package unnamed;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/**
 * 【ipc_panel】预置点配置
 */
public class PresetPointFunc extends DevFunc{
    public ITuyaMqttCameraDeviceManager deviceManager;

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_settings_preset_point_manage;
    }

    @Override
    public boolean isSupport() {
        return deviceManager != null
                && deviceManager.querySupportByDPCode("ipc_preset_set");
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_presentPointCfgItem";
    }

    public PresetPointFunc(ITuyaMqttCameraDeviceManager deviceManager, int orderNum) {
        super(orderNum);
        this.deviceManager = deviceManager;
    }
}
