// Stand-in for the video kit's zoomable Fresco view (outside library, not on Maven Central): a
// SimpleDraweeView drawn at its controller's scale, with a tap listener for taps and double taps.
package com.tuya.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    private ZoomableController zoomableController = new ZoomableController();
    private GestureDetector tapDetector;
    private boolean allowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomableController(zoomableController);
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setZoomableController(ZoomableController controller) {
        zoomableController = controller;
        controller.setListener(() -> {
            setPivotX(controller.getPivotX());
            setPivotY(controller.getPivotY());
            setScaleX(controller.getScaleFactor());
            setScaleY(controller.getScaleFactor());
        });
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowTouchInterceptionWhileZoomed && zoomableController.getScaleFactor() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (tapDetector != null && tapDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
