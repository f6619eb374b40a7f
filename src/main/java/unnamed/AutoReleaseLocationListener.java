/*
 * Wraps a location listener so that each location callback is forwarded to the wrapped listener
 * and then followed by a release call on a permission-aware listener. The two steps are guarded
 * separately: a failure while forwarding is logged and swallowed, and the release still runs from
 * the finally block, so the caller of onLocation never sees an exception from either step.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuyasmart.listener.IPermissionAwareListener;
import com.tuyasmart.listener.LocationImmediateListener;

public final class AutoReleaseLocationListener implements LocationImmediateListener {

    public final IPermissionAwareListener permissionListener;
    public final LocationImmediateListener locationListener;

    public AutoReleaseLocationListener(IPermissionAwareListener permissionListener, LocationImmediateListener listener) {
        this.permissionListener = permissionListener;
        this.locationListener = listener;
    }

    @Override
    public void onLocation(double latitude, double longitude) {
        try {
            // A null wrapped listener just skips forwarding; the release below still happens.
            if (locationListener != null) {
                locationListener.onLocation(latitude, longitude);
            }

        } catch (Exception e) {
            L.e("AutoReleaseLocationImmediateListener", e.getMessage(), e);
        } finally {
            try {
                // Runs after every callback, so a second onLocation call triggers
                // onSubjectiveDestroy again.
                if (null != permissionListener) {
                    L.i("AutoReleaseLocationImmediateListener", "getLocationResult auto release -> onSubjectiveDestroy");
                    permissionListener.onSubjectiveDestroy();
                }
            } catch (Exception e) {
                L.e("AutoReleaseLocationImmediateListener", e.getMessage(), e);
            }
        }

    }
}
