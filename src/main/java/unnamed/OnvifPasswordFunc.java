/*
 * Defines one settings entry: a spacer followed by a clickable row labeled with the ONVIF password
 * string resource, offered only when the camera manager reports support for the onvif_change_pwd
 * data point.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class OnvifPasswordFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public OnvifPasswordFunc(int id, ITuyaMqttCameraDeviceManager cameraManager) {
        super(id);
        this.cameraManager = cameraManager;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The spacer comes first, so the row is visually separated from the entries before it.
        itemList.add(new SpaceItem());
        // The row carries this function's id, an empty subtitle, middle placement and no check
        // mark.
        itemList.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return itemList;
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_settings_onvif_change_pwd;
    }


    @Override
    public boolean isSupport() {
        // A missing manager counts as unsupported without any query.
        return cameraManager != null && cameraManager.querySupportByDPCode("onvif_change_pwd");
    }
}
