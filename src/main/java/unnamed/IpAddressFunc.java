/*
 * Read-only settings row that shows the device's IP address. It is offered only when a device
 * manager was given and its o1() returns true. The row has an empty id, the IP address label, the
 * string from x1() as its value, the END position and no check state.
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

public class IpAddressFunc extends DevFunc {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public IpAddressFunc(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public int getNameResId() {
        return StringIds.ty_ip_addr;
    }

    @Override
    public boolean isSupport() {
        return deviceManager != null && deviceManager.o1();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem("", context.getString(StringIds.ty_ip_addr),
                (String) deviceManager.x1(),
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false);
        list.add(checkClickItem);
        return list;
    }

}
