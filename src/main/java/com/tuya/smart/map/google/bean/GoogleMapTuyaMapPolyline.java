/*
 * Wraps a map polyline together with the options object that holds its points, so points can be
 * appended one at a time. addPoint needs both fields set and re-sends the whole point list on
 * every call. remove takes effect once, guarded by the removed flag.
 */
package com.tuya.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.inter.ITuyaMapPolyline;

import unnamed.TuyaPolylineConfig;

public class GoogleMapTuyaMapPolyline implements ITuyaMapPolyline {

    private boolean isRemoved;
    /**
     * Accumulates every point added so far; this list is what gets pushed to the polyline.
     */
    private PolylineOptions polylineOptions;
    private Polyline polyline;

    public GoogleMapTuyaMapPolyline initPolyline(GoogleMap googleMap, TuyaPolylineConfig config) {
        new PolylineOptions();
        throw null;
    }

    @Override
    public String getId() {
        return polyline.getId();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        if (!isRemoved) {
            polyline.remove();
            isRemoved = true;
        }
    }

    @Override
    public void addPoint(TuyaLatLonPoint latLon) {
        polylineOptions.add(new LatLng(latLon.latitude, latLon.longitude));
        polyline.setPoints(polylineOptions.getPoints());
    }
}
