/*
 * Answers capability queries and forwards two settings to mMQTTCamera, inherited from
 * BaseCameraPresenter, and turns motion-monitor notifications meant for this instance into handler
 * messages. While mMQTTCamera is null, every method returns false or null or does nothing. B2, g2
 * and l6 depend on g0 returning true, while H3, E6 and J depend on g1.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ipc.panelmore.model.ICameraAlarmOpenTimeModel;

public class CameraAlarmOpenTimeModelImpl extends BaseCameraPresenter implements ICameraAlarmOpenTimeModel {


    public CameraAlarmOpenTimeModelImpl(Context context, String devId, SafeHandler mHandler) {

        super(context, devId, mHandler);
    }

    @Override
    public boolean B2() {
        boolean isSupport1 = false;
        if (mMQTTCamera != null) {
            isSupport1 = mMQTTCamera.g0();
        }
        return isSupport1;
    }

    @Override
    public boolean g2() {
        // g2 stays false unless g0 is true, so its answer only matters when B2 is true.
        boolean isSupport1 = false;
        if (mMQTTCamera != null) {
            if (mMQTTCamera.g0()) {
                isSupport1 = mMQTTCamera.a2();
            }
        }
        return isSupport1;
    }

    @Override
    public void l6(boolean open) {
        if (mMQTTCamera != null) {
            if (mMQTTCamera.g0()) {
                mMQTTCamera.L3(open);
            }
        }
    }

    @Override
    public boolean H3() {
        boolean isSupport1 = false;
        if (mMQTTCamera != null) {
            isSupport1 = mMQTTCamera.g1();
        }
        return isSupport1;
    }

    @Override
    public void E6(String mode) {
        if (mMQTTCamera != null) {
            if (mMQTTCamera.g1()) {
                mMQTTCamera.L4(mode);
            }
        }
    }

    @Override
    public String J() {
        if (mMQTTCamera != null) {
            if (mMQTTCamera.g1()) {
                return mMQTTCamera.J();
            }
        }
        return null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel dpNotify) {
        super.onEventMainThread(dpNotify);

        // Notifications carry an identity hash in the error-status field; ones tagged for another
        // object are dropped after super has seen them, so instances sharing the event stream
        // ignore each other's results.
        int hashCode = dpNotify.getErrorStatus();
        if (hashCode != System.identityHashCode(this))
            return;


        // For MOTION_MONITOR, a TIME_PIECE sub-action sends 10001 when status is 1 and 10002
        // otherwise (e.g. status 0), and any other sub-action sends 1203; other actions send
        // nothing.
        switch (dpNotify.getAction()) {
            case MOTION_MONITOR:
                if (CameraNotifyModel.SubAction.TIME_PIECE == dpNotify.getSubAction()) {
                    if (dpNotify.getStatus() == 1) {
                        mHandler.sendEmptyMessage(10001);
                    } else {
                        mHandler.sendEmptyMessage(10002);
                    }

                } else {
                    mHandler.sendEmptyMessage(1203);
                }
                break;
            default:
                break;
        }
    }
}
