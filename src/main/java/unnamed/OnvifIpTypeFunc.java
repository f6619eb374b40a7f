/*
 * Settings-list function for the ONVIF IP type. It reads data point onvif_iptype_config from the
 * device manager and shows it as one check-click row, with the setting name as title and the
 * current type as its value. Value 1 shows the static label; null, 0 or any other value shows the
 * dynamic label. isSupport asks the same manager whether the device has that data point.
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

// ONVIF IP类型配置
public class OnvifIpTypeFunc extends DevFunc {
    public ITuyaMqttCameraDeviceManager deviceManager;

    public OnvifIpTypeFunc(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The dynamic label is the default, which covers values other than 0 and 1, such as 2.
        String current = context.getString(StringRes10.onvif_ip_type_dynamic);

        Integer ipType = deviceManager.queryValueByDPCode("onvif_iptype_config", Integer.class);

        if(ipType == null || ipType == 0){
            current = context.getString(StringRes10.onvif_ip_type_dynamic);
        }
        // Only exactly 1 switches the label to static; the null check keeps unboxing from
        // throwing.
        if(ipType != null && ipType == 1){
            current = context.getString(StringRes10.onvif_ip_type_static);
        }

        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                current,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true, true));
        return list;
    }


    @Override
    public int getNameResId() {
        return StringRes10.onvif_ip_type_config;
    }

    @Override
    public boolean isSupport() {
        // A missing manager means the row is reported as unsupported.
        if (deviceManager != null) {
            return deviceManager.querySupportByDPCode("onvif_iptype_config");
        }

        return false;
    }

}
