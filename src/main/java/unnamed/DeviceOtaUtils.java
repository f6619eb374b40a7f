/*
 * Picks the firmware upgrade transport for one device from its cached DeviceBean and the pending
 * upgrade list. resolveOtaMethod returns null when the id is empty, the list is null or empty, or
 * no bean is found. Otherwise it starts from Wi-Fi and lets the first matching device-kind branch
 * choose. isGalaxySigMesh combines the vendor test with a check that the communication id differs
 * from the device id. isVendorType3 reads the vendor from the first comma-separated field of the
 * category.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.sdk.device.enums.DevFirmwareMethodEnum;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DeviceOtaUtils {
    /**
     * Branch order sets precedence: a Bluetooth device that supports BLE OTA never reaches the
     * single-BLE, mesh or galaxy checks, and any device matching no branch keeps the Wi-Fi
     * default.
     */
    public static DevFirmwareMethodEnum resolveOtaMethod(String devId, List<UpgradeInfoBean> upgradeList) {
        if (TextUtils.isEmpty(devId) || upgradeList == null || upgradeList.size() == 0) {
            return null;
        }
        DeviceBean deviceBean = DeviceBeanHelper.getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }
        DevFirmwareMethodEnum otaType = DevFirmwareMethodEnum.OTA_METHOD_WIFI;
        if (deviceBean.isBluetooth() && DeviceBeanHelper.supportsBleOta(deviceBean)) {
            // BLE is chosen only when the device is locally online and isBleUpgrade accepts the
            // list; an offline device falls back to Wi-Fi.
            otaType = deviceBean.getIsLocalOnline() ? (DeviceBeanHelper.isBleUpgrade(upgradeList) ? DevFirmwareMethodEnum.OTA_METHOD_BLE : DevFirmwareMethodEnum.OTA_METHOD_WIFI)
                    :
                    DevFirmwareMethodEnum.OTA_METHOD_WIFI;
        } else if (deviceBean.isSingleBle()) {
            otaType = DevFirmwareMethodEnum.OTA_METHOD_BLE;
        } else if (deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi()) {
            otaType = DevFirmwareMethodEnum.OTA_METHOD_SIG_MESH;
            // The galaxy check overrides plain sig mesh, so a sig mesh device with vendor type 3
            // and a distinct communication id gets OTA_METHOD_GALAXY_SIG_MESH.
            if(isGalaxySigMesh(deviceBean)){
                otaType = DevFirmwareMethodEnum.OTA_METHOD_GALAXY_SIG_MESH;
            }
        } else if (deviceBean.isBlueMesh()) {
            otaType = DeviceBeanHelper.isBleUpgrade(upgradeList) ? DevFirmwareMethodEnum.OTA_METHOD_BLE : DevFirmwareMethodEnum.OTA_METHOD_WIFI;
        }else if(isGalaxySigMesh(deviceBean)){
            otaType = DevFirmwareMethodEnum.OTA_METHOD_GALAXY_SIG_MESH;
        }

        return otaType;
    }

    public static boolean isGalaxySigMesh(DeviceBean deviceBean){
        return isVendorType3(deviceBean) && !TextUtils.equals(deviceBean.getCommunicationId(),deviceBean.getDevId());
    }

    public static boolean isVendorType3(DeviceBean deviceBean) {
        try {
            String vendor = getMainVendorId(deviceBean.getCategory());
            if (TextUtils.isEmpty(vendor)) {
                return false;
            }
            // Tests the third character. For example, category "ab3x,yz" gives vendor "ab3x" and
            // returns true. A vendor shorter than three characters throws inside the try and ends
            // as false.
            if (vendor.charAt(2) == '3') {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }


    public static String getMainVendorId(String virtualId) {
        new StringBuilder().append("getDeviceMainVenderId ").append(virtualId);
        if (!TextUtils.isEmpty(virtualId)) {
            // Keeps only the text before the first comma, so "v1,v2" gives "v1" and a value with
            // no comma is returned whole.
            return virtualId.split(",")[0];
        }
        return "";
    }
}
