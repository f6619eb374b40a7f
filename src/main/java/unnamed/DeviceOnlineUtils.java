/*
 * Static checks on DeviceBean objects from the Tuya SDK cache: whether a device counts as online
 * by its connection type, whether its gateway is on the LAN, and what its category string starts
 * with. Parent and gateway devices are looked up by the device's parent id.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineUtils {

    /**
     * Returns the part of the category before the first comma: "a,b" gives "a", a string with no
     * comma comes back whole, and null or empty gives "".
     */
    public static String getMainVendorId(String category) {
        StringBuilder sb = new StringBuilder();
        sb.append("getDeviceMainVenderId ").append(category);
        if (!TextUtils.isEmpty(category)) {
            return category.split(",")[0];
        }
        return "";
    }
    /**
     * True only when the device is cloud online and its parent device is in the cache and online.
     */
    public static boolean isCloudAndParentOnline(DeviceBean device) {
        DeviceBean parent = TuyaHomeSdk.getDataInstance().getDeviceBean(device.getParentId());
        boolean parentOnline = parent != null && parent.getIsOnline().booleanValue();
        return device.isCloudOnline() && parentOnline;
    }

    /**
     * False for a null device, a device with no parent id, or a device that is neither Bluetooth
     * nor SIG mesh; otherwise the gateway's local-online flag decides, and a gateway missing from
     * the cache gives false.
     */
    public static boolean isGatewayLocalOnline(DeviceBean device) {
        if(device == null || TextUtils.isEmpty(device.getParentId()) || (!device.isBluetooth() && !device.isSigMesh())){
            return false;
        }
        // 判断当前网关是否有在局域网中
        DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(device.getParentId());
        if(gateway != null) {
            return gateway.getIsLocalOnline();
        }
        return false;
    }

    public static boolean isCloudOnline(DeviceBean device) {
        return device.isCloudOnline();
    }

    /**
     * Blue mesh devices need only cloud online; single BLE and SIG mesh devices also need their
     * parent online; every other type uses cloud online alone, and null gives false.
     */
    public static boolean isDeviceOnline(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        if (deviceBean.isBlueMesh()) {
            return isCloudOnline(deviceBean);
        }
        if (deviceBean.isSingleBle() || deviceBean.isSigMesh()) {
            return isCloudAndParentOnline(deviceBean);
        }
        return deviceBean.isCloudOnline();
    }


    /**
     * True when the third character of the main category is '3', for example "ab3x,yy" gives
     * "ab3x", which matches. Categories shorter than three characters give false.
     */
    public static boolean isCategoryType3(DeviceBean deviceBean) {
        String largetProduct = getMainVendorId(deviceBean.getCategory());
        return largetProduct.length() >= 3 && largetProduct.charAt(2) == '3';
    }

}
