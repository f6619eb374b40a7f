package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Response wrapping a {@link LocationSettingsResult}.
 */
public class LocationSettingsResultResponse extends Response<LocationSettingsResult> {
    /**
     * Empty constructor; a result is only passed in through the other constructor.
     */
    public LocationSettingsResultResponse() {
    }

    /**
     * @param result The result of this request.
     */
    public LocationSettingsResultResponse(@RecentlyNonNull LocationSettingsResult result) {
        super(result);
    }
}
