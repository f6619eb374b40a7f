package com.tuya.smart.map.inter;

import unnamed.BitmapScaleParams;

/** A marker on a map, whichever provider draws it: its place and image travel as BitmapScaleParams. */
public interface ITuyaMapMarker {
    String getId();

    BitmapScaleParams getTuyaMapMarkerOptions();

    boolean isRemoved();

    void remove();

    void update(BitmapScaleParams options);
}
