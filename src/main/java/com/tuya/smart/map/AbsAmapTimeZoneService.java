/*
 * Abstract service that looks up a time zone for a latitude/longitude point and reports it to an
 * OnTuyaTimeZoneListener.
 */
package com.tuya.smart.map;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.map.bean.TuyaLatLonPoint;

public abstract class AbsAmapTimeZoneService extends MallServiceApi {
    public abstract void queryTimeZone(TuyaLatLonPoint latLonPoint, OnTuyaTimeZoneListener listener);
}
