package unnamed;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/** The row of one enum data point: shows its value and opens the page that picks another. */
public class DpLevelFunc extends SettingPageFunc {
    /** The language the value names are shown in. */
    public final String language;

    public DpLevelFunc(int order, ITuyaMqttCameraDeviceManager camera, int nameResId, String dpCode, String language, String typeName) {
        super(order, camera, typeName, nameResId, dpCode);
        this.language = language;
    }

    @Override
    public String getStatus(Context context) {
        Object value = mMQTTCamera.queryValueByDPCode(dpCode, Object.class);
        return value == null ? "" : String.valueOf(value);
    }
}
