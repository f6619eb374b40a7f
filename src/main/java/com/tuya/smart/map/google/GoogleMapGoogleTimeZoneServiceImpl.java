/*
 * Looks up the time zone of a map point by starting an asynchronous request on a fresh
 * GoogleMapBusiness for each query, and releases all of them on destroy.
 */
package com.tuya.smart.map.google;

import com.tuya.smart.map.AbsGoogleTimeZoneService;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.google.busniess.GoogleMapBusiness;
import com.tuya.smart.tymodule_annotation.TYService;

import java.util.ArrayList;
import java.util.List;

@TYService
public class GoogleMapGoogleTimeZoneServiceImpl extends AbsGoogleTimeZoneService {
    public GoogleMapBusiness business;
    private final List<GoogleMapBusiness> earlierBusinesses = new ArrayList<>();

    @Override
    public void queryTimeZone(TuyaLatLonPoint point, OnTuyaTimeZoneListener listener) {
        // Each query replaces the previous business; earlier ones are kept so onDestroy cancels every request.
        if (business != null) {
            earlierBusinesses.add(business);
        }
        business = new GoogleMapBusiness();
        business.getTimeZoneByLatLng(point, listener);
    }

    @Override
    public void onDestroy() {
        // Cancels the current request and every earlier one, then empties the list so the earlier
        // request objects are not held after teardown.
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
        for (GoogleMapBusiness earlier : earlierBusinesses) {
            earlier.onDestroy();
        }
        earlierBusinesses.clear();
    }
}
