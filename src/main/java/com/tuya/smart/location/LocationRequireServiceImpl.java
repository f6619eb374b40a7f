/*
 * Passes location requests to a LocationService that is looked up once from ServiceLocator, and
 * returns null or does nothing when none was found. It also builds a permission listener for
 * requests that are tied to a device.
 */
package com.tuya.smart.location;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.tuyasmart.listener.IPermissionAwareListener;
import com.tuyasmart.listener.IPermissionRequireBridge;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.location.LocationRequireService;
import com.tuyasmart.stencil.location.LocationService;

import java.util.Map;

import unnamed.LocationPermissionAwareListener;
import unnamed.ServiceLocator;

public class LocationRequireServiceImpl extends LocationRequireService {

    public final LocationService locationService;


    public LocationRequireServiceImpl() {
        // Resolved once, so if the lookup yields null, the service stays absent for the whole life
        // of this instance.
        locationService = (LocationService) ServiceLocator.getService(LocationService.class.getName());
    }

    @Override
    public LocationBean getLocation() {
        if (locationService != null) {
            return locationService.getLocation();
        }
        return null;
    }

    @Override
    public void requestLocation(LocationImmediateListener locationImmediateListener) {
        if (locationService != null) {
            locationService.requestLocation(locationImmediateListener);
        }
    }

    @Override
    public void stopLocation() {
        if (locationService != null) {
            locationService.stopLocation();
        }
    }

    @Nullable
    @Override
    public IPermissionAwareListener createPermissionAwareListener(Activity activity, Map<String, Object> location, IPermissionRequireBridge iPermissionAwareBridge, LocationImmediateListener locationEventListener) {
        // Requests without a "dev_id" entry get no listener. The value must be a String, because
        // it is cast to build a per-device key; device "d1" gives "location-dimensionKey-d1".
        if (!location.containsKey("dev_id")) {
            return null;
        }
        LocationPermissionAwareListener locationGPSPermissionAwareListener = new LocationPermissionAwareListener(activity);
        locationGPSPermissionAwareListener.requestPermission("location-dimensionKey-".concat((String) location.get("dev_id")), location, iPermissionAwareBridge, locationEventListener);
        return locationGPSPermissionAwareListener;
    }


}
