/*
 * Supplies the camera time-zone picker with exactly two check items, phone and device, and saves
 * the selection through CameraSpHelper. It then posts a message to the presenter's handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.model.ICameraTimeZoneSelectModel;

import java.util.ArrayList;
import java.util.List;

public class CameraTimeZoneModel extends BaseCameraPresenter implements ICameraTimeZoneSelectModel {
    /**
     * The list handed to callers is this field, so each getDisplayItems call refills the same
     * instance they already hold.
     */
    public List<IDisplayableItem> timeZoneItems = new ArrayList<>();

    public CameraTimeZoneModel(Context context, String devId, SafeHandler safeHandler) {
        super(context, devId, safeHandler);
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // Cleared first so repeated calls do not add duplicate entries.
        this.timeZoneItems.clear();
        boolean isUseDeviceTimeZone = CameraSpHelper.isUseDeviceTimeZone();
        List<IDisplayableItem> list = this.timeZoneItems;
        NormaItem.LOCATE locate = NormaItem.LOCATE.MIDDLE;
        // The two checked states are opposites, so exactly one item is ever shown as selected.
        list.add(DelegateUtil.generateCheckItem("time_zone_phone_id", "Phone time zone", locate, !isUseDeviceTimeZone));
        this.timeZoneItems.add(DelegateUtil.generateCheckItem("time_zone_device_id", "Device time zone", locate, isUseDeviceTimeZone));
        return this.timeZoneItems;
    }

    @Override
    public void selectTimeZone(String itemId) {
        // Any id other than the device item's id selects the phone time zone.
        CameraSpHelper.setUseDeviceTimeZone(TextUtils.equals(itemId, "time_zone_device_id"));
        this.mHandler.sendEmptyMessage(1203);
    }
}
