package com.tuya.smart.map.callback;

/** Answer of a map service's geocode search over a list of points. */
public interface OnTuyaGeocodeSearchListener {
}
