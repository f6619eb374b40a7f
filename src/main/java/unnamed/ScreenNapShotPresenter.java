/*
 * Runs the camera privacy-zone editor. On construction it shows the screenshot saved in the device
 * directory, if one decodes, and asks the model for the stored zone. The model is given mHandler,
 * and its results come back through handleMessage. Message 10002 carries the zone: it is checked,
 * converted to screen coordinates and drawn. Message 10001 reports the save started by
 * takeScreenshot, and the view closes on success. On-screen edits reach the model through
 * applyRegion.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.model.IScreenNapShotModel;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

public class ScreenNapShotPresenter extends BasePresenter4 {

    public IScreenNapShotView view;
    public IScreenNapShotModel model;

    public ScreenNapShotPresenter(Context context, String devId, IScreenNapShotView view) {
        super(context);
        this.view = view;
        // The model gets this presenter's handler so that its query and save results arrive here
        // as messages 10001 and 10002.
        this.model = new CameraScreenshotModel(context, devId, mHandler);
        this.registerModel(model);
        // loadSavedScreenshot reads model.getDevId(), so it must run after the model is assigned.
        loadSavedScreenshot();
        this.model.queryPrivacyZone();
    }

    public void loadSavedScreenshot() {
        // If the file is missing or does not decode, the result is null and the view keeps its
        // current image.
        Bitmap initBitmap = BitmapFileUtils.decodeFile(DeviceIdUtil.getDeviceDir(model.getDevId()) + "tuya_camera.jpg");
        if (initBitmap != null) {
            this.view.setNapShotBitmap(initBitmap);
        }
    }

    public void applyRegion(int x, int y, int xLen, int yLen) {
        this.model.setPrivacyZoneRegion(x, y, xLen, yLen);
    }

    public void takeScreenshot() {
        model.savePrivacyZone();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes other than 10001 and 10002 fall through to the base handler only.
        switch (msg.what) {
            case 10001:
                // arg1 1 is a failed save: the page stays open for another try.
                if (msg.arg1 != 0) {
                    ToastUtil2.showToastRes(mContext, StringRes10.fail);
                    break;
                }
                finishView(msg);
                break;
            case 10002: {
                handleRegionResult(msg);
                break;
            }
        }
        return super.handleMessage(msg);
    }

    public final void handleRegionResult(Message msg) {
        CameraMotionDesignatedScreenBean.Region region;
        // A zone counts as received only when arg1 is 0 and the payload is a
        // CameraMotionDesignatedScreenBean; any other reply falls back to the default zone.
        boolean regionReceived = msg.arg1 == 0 && msg.obj instanceof CameraMotionDesignatedScreenBean;
        if (regionReceived) {
            region = ((CameraMotionDesignatedScreenBean) msg.obj).getRegion0();
            if (!isRegionLegal(region)) {
                Logger3.d("ScreenNapShotPresenter", "region data is not legal");
                region = defaultRegion();
            }
        } else {
            region = defaultRegion();
        }

        float scaleX = DensityUtil.getScaleX();
        float scaleY = DensityUtil.getScaleY();
        float wScale = 19.2F;
        float hScale = 10.8F;
        int[] params = AlarmDpHelper.toScreenRect(region, scaleX, scaleY, wScale, hScale);
        // The view's setRect takes the converted values in the order 1, 3, 0, 2, while applyRegion
        // below takes them in array order 0 to 3.
        this.view.setRect(params[1], params[3], params[0], params[2]);
        // only the default region is written back to the model
        if (!regionReceived) {
            applyRegion(params[0], params[1], params[2], params[3]);
        }
    }

    public final void finishView(Message msg) {
        this.view.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) model).onDestroy();
    }

    /**
     * The fallback zone starts at 0,0 with a length of 100 on both axes.
     */
    public final CameraMotionDesignatedScreenBean.Region defaultRegion() {
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(0F);
        region.setY(0F);
        region.setYlen(100F);
        region.setXlen(100F);
        return region;
    }

    /**
     * Only negative values are rejected, so a zone with x=0 and xLen=0 passes, and x=-1 fails.
     */
    public final boolean isRegionLegal(CameraMotionDesignatedScreenBean.Region region) {
        return !(region.getX() < 0F)
                && !(region.getXlen() < 0F)
                && !(region.getY() < 0F)
                && !(region.getYlen() < 0F);
    }

}
