// Stand-in for the camera settings library's detection area bean (outside library): a region of the
// picture placed on a view of a given size, with its corners in view pixels, and whether it is the
// selected one.
package com.tuya.smart.ipc.panelmore.bean;

import android.graphics.RectF;

public class CameraPolygonDetectionAreaBean {
    private final CameraMotionRegionBean cameraMotionRegionBean;
    private final RectF rect;
    private boolean selected;

    private CameraPolygonDetectionAreaBean(CameraMotionRegionBean region, RectF rect) {
        this.cameraMotionRegionBean = region;
        this.rect = rect;
    }

    /** Null without a region or for a view that has no size yet. */
    public static CameraPolygonDetectionAreaBean initWithSize(int width, int height, CameraMotionRegionBean region) {
        if (region == null || width <= 0 || height <= 0) {
            return null;
        }
        float left = width * region.getX() / 100F;
        float top = height * region.getY() / 100F;
        return new CameraPolygonDetectionAreaBean(region, new RectF(left, top,
                left + width * region.getXlen() / 100F, top + height * region.getYlen() / 100F));
    }

    public CameraMotionRegionBean getCameraMotionRegionBean() {
        return cameraMotionRegionBean;
    }

    /** The area on the view, in view pixels. */
    public RectF getRect() {
        return rect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
