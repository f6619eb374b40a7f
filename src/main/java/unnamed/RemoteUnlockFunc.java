/*
 * Defines one settings entry: a single clickable row labeled with the remote-unlock string
 * resource, with no spacer above it, reported under the dynamic type name
 * CameraSetting_unlockItem.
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

/**
 * 远程开锁功能
 */

public class RemoteUnlockFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public RemoteUnlockFunc(int id, ITuyaMqttCameraDeviceManager cameraManager) {
        super(id);
        this.cameraManager = cameraManager;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The row carries this function's id, an empty subtitle, middle placement and no check
        // mark.
        itemList.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return itemList;
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_settings_remote_unlock;
    }

    @Override
    public boolean isSupport() {
        // A null manager counts as unsupported; otherwise support is whatever the manager's n1
        // returns.
        return cameraManager != null && cameraManager.n1();
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_unlockItem";
    }
}
