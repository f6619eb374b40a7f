/*
 * Ignores the given coordinates and reports the device's own time-zone id from TyCommonUtil,
 * synchronously. A null listener makes the call do nothing.
 */
package com.tuya.smart.map.amap;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.map.AbsAmapTimeZoneService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.OnTuyaTimeZoneListener;

public class AmapTimeZoneServiceImpl extends AbsAmapTimeZoneService {

    @Override
    public void queryTimeZone(TuyaLatLonPoint latLonPoint, OnTuyaTimeZoneListener listener) {
        if (listener != null) {
            listener.onTimeZoneResult(TyCommonUtil.getTimeZoneId());
        }
    }
}
