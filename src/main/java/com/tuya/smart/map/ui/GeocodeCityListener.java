/*
 * Handles the city name resolved for a picked location: stores it on the shared LocationInfo, then
 * requests that point's time zone through the activity's presenter, passing itself to a
 * TimeZoneListener that completes the flow.
 */
package com.tuya.smart.map.ui;

import com.tuya.smart.map.OnGoogleAddressCityListener;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonPoint;

public class GeocodeCityListener implements OnGoogleAddressCityListener {

    public final SewiserGeneralMapActivity activity;
    
    public final LocationInfo info;

    public GeocodeCityListener(SewiserGeneralMapActivity activity, LocationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCityResult(String cityName) {
        new StringBuilder().append("city：").append(cityName);
        TuyaLatLonPoint latLonPoint = new TuyaLatLonPoint();
        latLonPoint.latitude = info.getLat();
        latLonPoint.longitude = info.getLng();
        // Set before the time zone request, so the later home update and returned extras carry the
        // resolved city.
        info.setCity(cityName);
        activity.mapPresenter.requestTimeZone(latLonPoint, new TimeZoneListener(this));
    }
}
