package com.tuya.smart.map.mvp.view;

import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.inter.ITuyaMapMarker;

import java.util.List;

import unnamed.MapEvent;

/** A map screen, as the map presenter reports the map model's results to it. */
public interface IMapView {
    void onLatLngResult(MapEvent mapEvent);

    void onLocationResult(Boolean located);

    void onGeofenceResult(List addresses);

    void onGeofenceChanged();

    void onCameraChangeFinish(MapEvent mapEvent);

    void onViewChanged();

    void updateGeofenceRadius(String radius);

    void updateMapLevel(String level);

    void updateMapLevelUnit(String unit);

    void onLocationChanged(MapEvent mapEvent);

    void onDragging();

    void onMarkerAdded(ITuyaMapMarker marker);

    void onDistanceChanged(double distance);

    void onGpsDisabled();

    /** The address of the place the map shows, once the map model has found it (the model calls its screen). */
    default void showLocationAddress(String address) {
    }

    /** The places that the map model found for the text of the screen's search box (setCityName). */
    default void showAddressList(List<TuyaLatLonAddress> addresses) {
    }
}
