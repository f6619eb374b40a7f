package com.tuya.smart.map.inter;

import com.tuya.smart.map.bean.TuyaLatLonPoint;

/** A line drawn on a map, whichever provider draws it, that grows point by point. */
public interface ITuyaMapPolyline {
    String getId();

    boolean isRemoved();

    void remove();

    void addPoint(TuyaLatLonPoint latLon);
}
