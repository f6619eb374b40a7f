/*
 * Final step of the family-location chain: takes the resolved time zone, then either returns the
 * location at once when no homeId was given, or asks the presenter to update the home with its
 * name and time zone and returns the result from the completion callback.
 */
package com.tuya.smart.map.ui;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.LocationInfo;

public class TimeZoneListener implements OnTuyaTimeZoneListener {

    public final GeocodeCityListener geocodeListener;

    public TimeZoneListener(GeocodeCityListener geocodeListener) {
        this.geocodeListener = geocodeListener;
    }

    @Override
    public void onTimeZoneResult(String timeZoneId) {
        new StringBuilder().append("timezone：").append(timeZoneId);
        long homeId = geocodeListener.activity.getIntent().getLongExtra("homeId", 0);
        // homeId defaults to 0 when the extra is missing; that case logs a warning and skips the
        // home update.
        if (homeId == 0) {
            L.w(SewiserGeneralMapActivity.getTag(), "updateFamily: homeId can not be 0.");
            SewiserGeneralMapActivity.returnLocationResultFor(geocodeListener.activity,
                    geocodeListener.info, homeId);
            return;
        }
        LocationInfo info = geocodeListener.info;
        geocodeListener.activity.mapPresenter.updateLocation(
                geocodeListener.info, homeId,
                geocodeListener.activity.getIntent().getStringExtra("familyName"),
                timeZoneId,
                () -> returnLocation(info, homeId));
    }

    private void returnLocation(LocationInfo info, long homeId) {
        SewiserGeneralMapActivity.returnLocationResultFor(geocodeListener.activity, info, homeId);
    }
}
