/*
 * Describes one entry in a camera settings list for the doorbell chime. The entry is shown only
 * when the device manager it was built with reports chime support. When shown, it renders as a
 * single clickable row labelled with its name resource and carrying the id passed to the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class BellChimeSettingFunc extends DevFunc {
    /**
     * Held for the lifetime of this entry; isSupport() reads it on every call, so it must not be
     * null.
     */
    public ITuyaMqttCameraDeviceManager mTuyaMqttCameraDeviceManager;

    public BellChimeSettingFunc(ITuyaMqttCameraDeviceManager tuyaMqttCameraDeviceManager, int id) {
        super(id);
        mTuyaMqttCameraDeviceManager = tuyaMqttCameraDeviceManager;
    }

    @Override
    public int getNameResId() {
        return StringRes12.ipc_panel_setting_chime;
    }

    @Override
    public String dynamicTypeName() {
        // Fixed key that identifies this entry type to code that looks entries up by a dynamic
        // name.
        return "cameraSetting_bellCfgItem";
    }

    /**
     * Support comes entirely from isSupportChime() on the manager passed to the constructor.
     */
    @Override
    public boolean isSupport() {
        return mTuyaMqttCameraDeviceManager.isSupportChime();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> groups = new ArrayList<>();
        // One row only: the row id is the id given to the constructor, the label is resolved from
        // getNameResId(), the sub text is empty and no check mark is shown.
        groups.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return groups;
    }
}
