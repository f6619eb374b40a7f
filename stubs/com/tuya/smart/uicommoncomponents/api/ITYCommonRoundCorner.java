// Stand-in for the common UI components' contract of a view with rounded corners: the radius of
// each corner (top left, top right, bottom right, bottom left) in the given TypedValue unit.
package com.tuya.smart.uicommoncomponents.api;

public interface ITYCommonRoundCorner {
    void applyRadii(float[] radii, int unit);
}
