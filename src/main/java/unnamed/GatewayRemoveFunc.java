package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/** The button that removes a base station. */
public class GatewayRemoveFunc extends SettingPageFunc {
    public GatewayRemoveFunc(int order, ITuyaMqttCameraDeviceManager camera) {
        super(order, camera, "cameraSetting_gatewayRemoveCfgItem", StringRes10.wiser_common_device_remove_device, null);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return items;
    }
}
