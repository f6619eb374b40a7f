package com.tuya.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import com.tuya.smart.map.OnGoogleAddressCityListener;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;

import unnamed.MapEvent;
import unnamed.MapParamsBuilder;

/**
 * One map provider's model behind the map screens: it owns the map view (V, the fragment that
 * shows the map), follows the screen's life cycle, and answers what the map presenter asks of it.
 */
public interface IMapModel<V> {
    void requestAddressCity(LocationInfo locationInfo, OnGoogleAddressCityListener listener);

    TuyaLatLonPoint screenToLatLon(Point point);

    double calculateDistance(TuyaLatLonPoint from, TuyaLatLonPoint to);

    LocationInfo getLocationInfo();

    void setLocationInfo(LocationInfo locationInfo);

    V getMapData();

    boolean isMapReady();

    void startLocation();

    void applyLocation(MapEvent mapEvent, boolean autoLocation);

    void setMapParams(MapParamsBuilder mapParamsBuilder);

    void onCreate(Bundle savedInstanceState);

    void saveInstanceState(Bundle outState);

    void refreshMap();

    void setCityName(String cityName);

    void setAddress(TuyaLatLonAddress address);

    void requestTimeZone(TuyaLatLonPoint point, OnTuyaTimeZoneListener listener);

    void setZoomLevel(float zoomLevel, boolean isInit);

    void onResume();

    void onPause();

    void onLowMemory();

    void onDestroy();
}
