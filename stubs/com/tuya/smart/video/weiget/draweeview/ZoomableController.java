// Stand-in for the video kit's zoom controller of ZoomableDraweeView (outside library, not on Maven
// Central): a scale and the point it is centred on, within 1 and the largest scale allowed.
package com.tuya.smart.video.weiget.draweeview;

public class ZoomableController {
    private float maxScaleFactor = 2f;
    private float scaleFactor = 1f;
    private float pivotX;
    private float pivotY;
    private Runnable listener;

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    /** Zooms to the scale (kept within 1 and the maximum) centred on the given view point. */
    public void zoomToPoint(float scale, float x, float y) {
        scaleFactor = Math.max(1f, Math.min(scale, maxScaleFactor));
        pivotX = x;
        pivotY = y;
        if (listener != null) {
            listener.run();
        }
    }

    void setListener(Runnable listener) {
        this.listener = listener;
    }
}
