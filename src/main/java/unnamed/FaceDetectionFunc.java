package unnamed;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row that opens the face recognition page. */
public class FaceDetectionFunc extends SettingPageFunc {
    public FaceDetectionFunc(ITuyaMqttCameraDeviceManager camera, int order) {
        super(order, camera, "cameraSetting_faceCfgItem", StringRes10.ipc_settings_ai, "ipc_face_recognition");
    }
}
