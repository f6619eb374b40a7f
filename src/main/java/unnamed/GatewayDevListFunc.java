/*
 * Setting entry for a device's gateway device list, shown as a single clickable row. It is offered
 * only when the device's product has category "sp" and category code "wf_zig_sp" or "wf_sub_sp"; a
 * missing device or product gives false. The row uses the func's id as its item id, the list title
 * as its text, an empty value, the START position and no check state.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GatewayDevListFunc extends DevFunc {

    public String devId;

    public GatewayDevListFunc(String devId, int id) {
        super(id);
        this.devId = devId;
    }


    @Override
    public String dynamicTypeName() {
        return "cameraSetting_gatewayCfgItem";
    }

    @Override
    public int getNameResId() {
        return StringIds.ipc_settings_gateway_dev_list;
    }

    @Override
    public boolean isSupport() {
        // The device is looked up by devId through the home proxy's data instance on every call,
        // so the answer follows the current device data.
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String category = deviceBean.getProductBean().getCategory();
            String categroyCode = deviceBean.getProductBean().getCategoryCode();
            // Both conditions must hold. Calling equals on the literals makes null category values
            // give false instead of throwing.
            if ("sp".equals(category) && ("wf_zig_sp".equals(categroyCode) || "wf_sub_sp".equals(categroyCode))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(StringIds.ipc_settings_gateway_dev_list), "", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(checkClickItem);
        return list;
    }
}
