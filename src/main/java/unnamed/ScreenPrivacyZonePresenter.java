package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

/**
 * Presenter of the privacy zone page: the camera's last snapshot with its privacy zone (data point
 * privacy_zone) drawn over it; the zone moved on the screen is saved on the camera, and the page
 * closes once the camera took it (10001).
 */
public class ScreenPrivacyZonePresenter extends BasePresenter4 {
    public final IScreenNapShotView view;
    public final MotionRegionModel model;

    public ScreenPrivacyZonePresenter(Context context, String devId, IScreenNapShotView view) {
        super(context);
        this.view = view;
        this.model = new MotionRegionModel(context, devId, mHandler);
        registerModel(model);
        Bitmap snapshot = BitmapFactory.decodeFile(DeviceIdUtil.getDeviceDir(devId) + "tuya_camera.jpg");
        if (snapshot != null) {
            view.setNapShotBitmap(snapshot);
        }
        model.queryPrivacyZone();
    }

    public void updateRect(int top, int bottom, int left, int right) {
        model.setPrivacyZoneRegion(left, top, right, bottom);
    }

    public void saveRect() {
        model.savePrivacyZone();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10001) {
            // arg1 1 is a failed save: the page stays open for another try.
            if (msg.arg1 != 0) {
                ToastUtil2.showToastRes(mContext, StringRes10.fail);
            } else {
                view.finish();
            }
        } else if (msg.what == 10002) {
            showZone(msg);
        }
        return super.handleMessage(msg);
    }

    /** The camera's zone, or the whole picture when it has none. */
    private void showZone(Message msg) {
        CameraMotionDesignatedScreenBean.Region region = null;
        if (msg.arg1 == 0 && msg.obj instanceof CameraMotionDesignatedScreenBean) {
            region = ((CameraMotionDesignatedScreenBean) msg.obj).getRegion0();
        }
        boolean none = region == null;
        if (none) {
            region = new CameraMotionDesignatedScreenBean.Region();
            region.setXlen(100F);
            region.setYlen(100F);
        }
        int[] rect = AlarmDpHelper.toScreenRect(region, DensityUtil.getScaleX(), DensityUtil.getScaleY(), 19.2F, 10.8F);
        view.setRect(rect[1], rect[3], rect[0], rect[2]);
        if (none) {
            // so that saving without moving it keeps the whole picture
            model.setPrivacyZoneRegion(rect[0], rect[1], rect[2], rect[3]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
