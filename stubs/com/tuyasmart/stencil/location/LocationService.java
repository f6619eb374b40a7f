// Stand-in for the UI kit's location service, looked up by class name (the phone's location
// provider): it answers from Android's LocationManager. u1() asks it to read the phone's position
// again; getLocation() gives the last fix read (null before any, or without the location
// permission); requestLocation (requestImmediateLocation for the scene condition pages) hands one fix, longitude first, to the listener; stopLocation drops
// the requests still waiting.
package com.tuyasmart.stencil.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.bean.location.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationService extends com.tuya.smart.api.service.a {
    private Location last;
    private final List<LocationListener> waiting = new ArrayList<>();

    private LocationManager manager() {
        return (LocationManager) TuyaBaseSdk.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    public void u1() {
        requestLocation(null);
    }

    public LocationBean getLocation() {
        if (last == null) {
            readLastKnown();
        }
        if (last == null) {
            return null;
        }
        LocationBean bean = new LocationBean();
        bean.setLat(last.getLatitude());
        bean.setLon(last.getLongitude());
        return bean;
    }

    private void readLastKnown() {
        try {
            for (String provider : manager().getProviders(true)) {
                Location location = manager().getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            // No location permission: nothing is read.
        }
    }

    public void requestImmediateLocation(LocationImmediateListener listener) {
        requestLocation(listener);
    }

    public void requestLocation(final LocationImmediateListener listener) {
        List<String> providers = manager().getProviders(true);
        if (providers.isEmpty()) {
            return;
        }
        LocationListener once = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                last = location;
                waiting.remove(this);
                manager().removeUpdates(this);
                if (listener != null) {
                    listener.onLocation(location.getLongitude(), location.getLatitude());
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager().requestSingleUpdate(providers.get(0), once, Looper.getMainLooper());
            waiting.add(once);
        } catch (SecurityException e) {
            // No location permission: no fix is asked for.
        }
    }

    public void stopLocation() {
        for (LocationListener listener : waiting) {
            manager().removeUpdates(listener);
        }
        waiting.clear();
    }
}
