/*
 * The camera settings entry for the privacy zone, backed by the privacy_switch data point of a
 * device manager. isSupport shows the entry only when a manager exists and reports that data point
 * as supported. getDisplayableItemClassType builds one check-click item whose status text is the
 * on or off string, chosen from the data point's value.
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

public class PrivacyZoneSetting extends DevFunc {
    public ITuyaMqttCameraDeviceManager deviceManager;
    public String privacySwitchDpCode = "privacy_switch";

    public PrivacyZoneSetting(int order, ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(order);
        this.deviceManager = iTuyaMqttCameraDeviceManager;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_privacyZone";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        String string;
        List<IDisplayableItem> arrayList = new ArrayList<>();
        // Any value other than Boolean.TRUE, including null, shows the off string. Unlike
        // isSupport, this line assumes deviceManager is not null.
        if (this.deviceManager.queryValueByDPCode(this.privacySwitchDpCode, Boolean.class) == Boolean.TRUE) {
            string = context.getString(StringRes10.ipc_settings_status_on);
        } else {
            string = context.getString(StringRes10.ipc_settings_status_off);
        }
        arrayList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), string, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return arrayList;
    }

    @Override
    public int getNameResId() {
        return StringRes10.ipc_privacy_zone_settings;
    }

    @Override
    public boolean isSupport() {
        ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager = this.deviceManager;
        return iTuyaMqttCameraDeviceManager != null && iTuyaMqttCameraDeviceManager.querySupportByDPCode(this.privacySwitchDpCode);
    }
}
