// Stand-in for the camera settings library's snapshot region page contract (outside library): the
// page shows the snapshot and the region's rectangle, and closes once the region is saved.
package com.tuya.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

public interface IScreenNapShotView {
    void setNapShotBitmap(Bitmap bitmap);

    void setRect(int top, int bottom, int left, int right);

    void finish();
}
