// Stand-in for the camera settings library's snapshot region model contract (outside library): the
// region drawn over the camera's snapshot, read from and saved on one of its data points.
package com.tuya.smart.ipc.panelmore.model;

public interface IScreenNapShotModel {
    /** Saves the region last set on the camera; 10001 to the handler once it took it. */
    void savePrivacyZone();

    /** Reads the camera's region; 10002 to the handler, arg1 0 with the bean, 1 when it has none. */
    void queryPrivacyZone();

    /** Sets the region from a rectangle on the screen, in pixels. */
    void setPrivacyZoneRegion(int left, int top, int right, int bottom);

    String getDevId();
}
