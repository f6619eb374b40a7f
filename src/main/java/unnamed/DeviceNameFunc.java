package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/** The page's head: the camera's name and room; a tap opens renaming. */
public class DeviceNameFunc extends SettingPageFunc {
    public String name;
    public final String iconUrl;
    public String roomName;

    public DeviceNameFunc(String name, String iconUrl, String roomName, int order) {
        super(order, null, "cameraSetting_nameCfgItem", StringRes10.ipc_settings_device_info, null);
        this.name = name;
        this.iconUrl = iconUrl;
        this.roomName = roomName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateCheckClickItem(getId(), name, roomName, NormaItem.LOCATE.SINGLE,
                CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }
}
