package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuyasmart.listener.IPermissionAwareListener;
import com.tuyasmart.listener.IPermissionRequireBridge;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.location.LocationService;

import java.util.Map;

/**
 * A location request made for one device (its dimension key) that minds the user's answers: a
 * device the user did not allow (stored "false" under the key, see LocationAccessPresenter) gets
 * nothing; with the location permission granted the key is marked allowed, if not yet answered, and
 * the fix is asked of the LocationService; without the permission the activity asks the user, and
 * nothing is requested. Destroying it drops the request still waiting.
 */
public class LocationPermissionAwareListener implements IPermissionAwareListener {
    public final Activity activity;
    public String dimensionKey;
    public LocationService locationService;

    public LocationPermissionAwareListener(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String dimensionKey, Map<String, Object> params, IPermissionRequireBridge bridge,
            LocationImmediateListener listener) {
        this.dimensionKey = dimensionKey;
        String answer = PreferencesUtil.getString(dimensionKey);
        if ("false".equals(answer)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }
        if (answer.isEmpty()) {
            PreferencesUtil.set(dimensionKey, "true");
        }
        locationService = ServiceLocator.getService(LocationService.class.getName());
        if (locationService != null) {
            locationService.requestLocation(listener);
        }
    }

    @Override
    public void onSubjectiveDestroy() {
        if (locationService != null) {
            locationService.stopLocation();
        }
    }
}
