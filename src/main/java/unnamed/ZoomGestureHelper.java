package unnamed;

import android.view.MotionEvent;

import com.tuya.smart.video.weiget.draweeview.ZoomableController;
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView;

/** Double tap on a photo: zooms in to the largest scale at the tapped point, or back out to 1. */
public class ZoomGestureHelper {
    private final ZoomableDraweeView view;

    public ZoomGestureHelper(ZoomableDraweeView view) {
        this.view = view;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        // The zoom happens once the second tap is lifted.
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            ZoomableController controller = view.getZoomableController();
            float scale = controller.getScaleFactor() > 1f ? 1f : controller.getMaxScaleFactor();
            controller.zoomToPoint(scale, e.getX(), e.getY());
        }
        return true;
    }
}
