package com.tuya.smart.map.google;

import com.tuya.smart.map.AbsGoogleTimeZoneService;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.google.busniess.GoogleMapBusiness;
import com.tuya.smart.tymodule_annotation.TYService;

@TYService
public class GoogleMapGoogleTimeZoneServiceImpl extends AbsGoogleTimeZoneService {
    public GoogleMapBusiness business;

    @Override
    public void queryTimeZone(TuyaLatLonPoint point, OnTuyaTimeZoneListener listener) {
        // Each query replaces the previous business, so onDestroy cancels only the latest request.
        business = new GoogleMapBusiness();
        business.getTimeZoneByLatLng(point, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
    }
}
