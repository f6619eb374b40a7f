// Stand-in for the location library's callback of one immediate location fix (longitude first).
package com.tuyasmart.listener;

public interface LocationImmediateListener {
    void onLocation(double longitude, double latitude);
}
