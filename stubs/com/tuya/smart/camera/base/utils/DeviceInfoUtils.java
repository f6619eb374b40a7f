// Stand-in for the camera base library's device helper (outside library): looks devices up in the
// app's device cache (TuyaHomeSdk data instance). Called members only.
package com.tuya.smart.camera.base.utils;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public interface GetDeviceBeanCallback {
        void success(DeviceBean deviceBean);

        void failed(String code, String error);
    }

    /** Hands the cached device to the callback, or a failure when the app knows no such device. */
    public static void getDeviceBean(String devId, GetDeviceBeanCallback callback) {
        DeviceBean bean = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            callback.success(bean);
        } else {
            callback.failed("DEVICE_NOT_FOUND", "no device " + devId);
        }
    }

    /** A sub-device hangs under a parent (gateway or base station). */
    public static boolean isSubDevice(DeviceBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.getParentId());
    }

    public static boolean isSubDevice(String devId) {
        return devId != null && isSubDevice(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }
}
