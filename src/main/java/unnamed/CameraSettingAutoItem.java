/*
 * Describes a camera settings entry labelled with the scene-and-automation string, shown only when
 * the speech manager reports scene support.
 */
package unnamed;

import com.tuya.smart.camera.base.func.DevFunc;

public class CameraSettingAutoItem extends DevFunc {
    public CameraSettingAutoItem(int id) {
        super(id);
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_autoItem";
    }

    @Override
    public int getNameResId() {
        return CameraStrings.ty_scene_and_automation;
    }

    @Override
    public boolean isSupport() {
        return SpeechManager.getInstance(AppContext.getApplication()).isSupportScene();
    }

}
