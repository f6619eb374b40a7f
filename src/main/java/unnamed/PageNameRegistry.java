/*
 * Static lookup from activity class-name strings to page identifiers.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class PageNameRegistry {

    /**
     * Keys are matched exactly, so a lookup must use the same string form. Some keys are fully
     * qualified, starting with "com.tuya.smart.", while others are relative paths. There are 17
     * entries and 14 distinct values.
     */
    public static final ArrayMap<String, String> PAGE_NAMES = new ArrayMap<String, String>() {
        {
            this.put("family.main.view.activity.FamilyManageActivity", "family_manage_page");
            this.put("family.main.view.activity.FamilySettingActivity", "family_setting_page");
            this.put("family.main.view.activity.AddFamilyActivity", "family_create_page");
            this.put("family.main.view.activity.JoinFamilyActivity", "family_join_page");
            // A dashboard activity is mapped to "weather_detail_page"; the value is kept as it
            // stands.
            this.put("dashboard.activity.DeviceDetailsActivity", "weather_detail_page");
            this.put("panel.base.activity.DevPanelMoreActivity", "device_setting_page");
            // The general device settings screen and the camera settings screen share
            // "device_setting_page", as the two info screens share "device_info_page".
            this.put("ipc.panelmore.activity.CameraSettingActivity", "device_setting_page");
            this.put("panel.base.activity.DevBaseInfoActivity", "device_modify_page");
            this.put("panel.base.activity.DevInfoActivity", "device_info_page");
            this.put("ipc.panelmore.activity.CameraInfoActivity", "device_info_page");
            this.put("panel.newota.activity.OTAUpdateActivity", "device_ota_page");
            this.put("sharedevice.ui.DevShareEditActivity", "device_share_page");
            // A fully qualified key that shares "device_share_page" with the relative key above
            // it.
            this.put("com.tuya.smart.sharedevice.ui.NotSupportShareHelpActivity", "device_share_page");
            this.put("scene.main.activity.DevManualAndSmartActivity", "device_scene_page");
            this.put("panel.base.activity.NetworkCheckActivity", "device_network_check_page");
            this.put("com.tuya.smart.control.activity.DevMultiLinkActivity", "device_more_control_page");
            this.put("com.tuya.smart.netpool.activity.DeviceNetInfoActivity", "device_network_setting_page");
        }
    };
}
