/*
 * Adapts the device manager held in mMQTTCamera to the ICameraSirenAdjustModel interface used by a
 * siren settings screen. Each getter first checks that mMQTTCamera exists and that its B3() or
 * Y1() flag holds. If the check fails, the getter returns 0, false, an empty string or a {0, 0}
 * range. The setters s1 and C3 forward a value only under the same guards. Main-thread
 * notifications are kept only when they carry this presenter's identity hash, and each kept one
 * becomes a handler message.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.model.ICameraSirenAdjustModel;

public class CameraSirenPresenter extends BaseCameraPresenter implements ICameraSirenAdjustModel {
    /**
     * Marker removed from duration values in u(): everything up to and including its last
     * occurrence is dropped.
     */
    public static String itemPrefix = "item_";

    public CameraSirenPresenter(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);

    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        // The base class sees every notification first. After that, notifications tagged with any
        // other object's identity hash are ignored, so each presenter instance reacts only to
        // results tagged for itself.
        if (notifyModel.getErrorStatus() != System.identityHashCode(this)) {
            return;
        }
        // Volume and duration results become messages 17011 and 17012 for the handler passed to
        // the constructor. Any other action sends nothing.
        switch (notifyModel.getAction()) {

            case SIREN_VOLUME:
                mHandler.sendEmptyMessage(17011);
                break;
            case SIREN_DURATION:
                mHandler.sendEmptyMessage(17012);
                break;
        }
    }

    @Override
    public int C() {
        return mMQTTCamera != null && mMQTTCamera.Y1() ? mMQTTCamera.C() : 0;
    }

    @Override
    public boolean G() {
        return mMQTTCamera != null && mMQTTCamera.G();
    }

    @Override
    public String S5() {
        return mMQTTCamera != null && mMQTTCamera.B3() ? mMQTTCamera.U() : "";
    }

    @Override
    public String k() {
        return mMQTTCamera != null && mMQTTCamera.Y1() ? mMQTTCamera.k() : "";
    }

    @Override
    public int[] f5() {
        // The {0, 0} default is returned when mMQTTCamera is absent, when B3() is false, or when
        // reading a bound throws. In that last case a lower bound that was already read stays in
        // range[0].
        int[] range = {0, 0};
        if (mMQTTCamera == null || !mMQTTCamera.B3()) {
            return range;
        }
        try {
            range[0] = (int) mMQTTCamera.L0();
            range[1] = (int) mMQTTCamera.y1();
        } catch (Exception e) {
            // keep the default range
        }
        return range;
    }

    @Override
    public int[] G4() {
        // Same contract as f5, but guarded by Y1() and filled from G1() and x2().
        int[] range = {0, 0};
        if (mMQTTCamera == null || !mMQTTCamera.Y1()) {
            return range;
        }
        try {
            range[0] = (int) mMQTTCamera.G1();
            range[1] = (int) mMQTTCamera.x2();
        } catch (Exception e) {
            // keep the default range
        }
        return range;
    }

    @Override
    public int H() {
        int volume = 0;
        if (mMQTTCamera != null && mMQTTCamera.B3()) {
            // The raw value is used only when it is an Integer. Null or any other type leaves the
            // result at 0.
            Object value = mMQTTCamera.H();
            if (value instanceof Integer) {
                volume = (Integer) value;
            }
        }
        return volume;
    }

    @Override
    public boolean E4() {
        return mMQTTCamera != null && mMQTTCamera.B3();
    }

    @Override
    public boolean P5() {
        return mMQTTCamera != null && mMQTTCamera.Y1();
    }

    @Override
    public int P2() {
        return mMQTTCamera != null && mMQTTCamera.B3() ? mMQTTCamera.I2() : 0;
    }

    @Override
    public void s1(int duration) {
        if (mMQTTCamera != null && mMQTTCamera.B3()) {
            mMQTTCamera.s1(duration);
        }
    }

    @Override
    public void C3(int volume) {
        if (mMQTTCamera != null && mMQTTCamera.Y1()) {
            mMQTTCamera.C3(volume);
        }
    }

    @Override
    public int L() {
        int volume = 0;
        if (mMQTTCamera != null && mMQTTCamera.Y1()) {
            Object value = mMQTTCamera.L();
            if (value instanceof Integer) {
                volume = (Integer) value;
            }
        }
        return volume;
    }

    @Override
    public String u() {
        if (mMQTTCamera != null && mMQTTCamera.B3()) {
            // Examples: a value whose string form is "item_30" yields "30". "a_item_b_item_60"
            // yields "60", because lastIndexOf picks the final prefix. A value without the prefix
            // is returned unchanged.
            String alarmDurationValue = mMQTTCamera.u().toString();
            if (alarmDurationValue.contains(itemPrefix)) {
                alarmDurationValue = alarmDurationValue.substring(alarmDurationValue.lastIndexOf(itemPrefix) + itemPrefix.length());
                return alarmDurationValue;
            }
            return alarmDurationValue;
        }
        return "";
    }
}
