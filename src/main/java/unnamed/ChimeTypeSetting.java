/*
 * Chime setting entry for a camera settings list. It is offered only when the camera manager
 * reports chime support, and it renders as one check-click row showing the setting name and, when
 * it can be found, the label of the current chime type.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.base.func.DevFunc;

import java.util.ArrayList;
import java.util.List;

public class ChimeTypeSetting extends DevFunc {
    public ITuyaMqttCameraDeviceManager cameraManager;

    public ChimeTypeSetting(ITuyaMqttCameraDeviceManager cameraManager, int settingId) {
        super(settingId);
        this.cameraManager = cameraManager;
    }

    @Override
    public boolean isSupport() {
        return this.cameraManager.isSupportChime();
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_panel_setting_chime;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The two arrays are parallel: the label id at index i names the chime type at index i.
        int[] mStrArray = {CameraStringIds.ipc_chime_type_mechanical, CameraStringIds.ipc_chime_type_digital, CameraStringIds.ipc_chime_type_without};
        ChimeType[] mChimeArray = {ChimeType.MECHIANEL, ChimeType.DIGITAL, ChimeType.WITHOUT};
        // Stays null when chime is unsupported or no entry matches, so the row shows no value
        // text.
        String chimeTypeStr = null;
        if (this.cameraManager.isSupportChime()) {
            String chimeType = (String) this.cameraManager.getChimeType();
            // Searches from the last index down, so WITHOUT is tried first, then DIGITAL, then
            // MECHIANEL. The chosen label belongs to the first type whose dp value ends with the
            // manager's chime type string.
            int i = 2;
            while (true) {
                if (i < 0) {
                    break;
                } else if (!mChimeArray[i].getDpValue().endsWith(chimeType)) {
                    i--;
                } else {
                    chimeTypeStr = context.getString(mStrArray[i]);
                    break;
                }
            }
        }
        List<IDisplayableItem> arrayList = new ArrayList<>();
        arrayList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), chimeTypeStr, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return arrayList;
    }
}
