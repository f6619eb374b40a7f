/*
 * Callback interface that delivers a single city name string.
 */
package com.tuya.smart.map;

public interface OnGoogleAddressCityListener {
    void onCityResult(String cityName);
}
