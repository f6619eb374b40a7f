package unnamed;

import com.tuya.smart.video.weiget.draweeview.ZoomableController;

/** Makes the zoom controller of a full-screen photo. */
public final class ZoomableControllerFactory {
    private ZoomableControllerFactory() {
    }

    public static ZoomableController newZoomableController() {
        return new ZoomableController();
    }
}
