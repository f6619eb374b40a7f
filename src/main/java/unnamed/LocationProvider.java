package unnamed;

import android.content.Context;

import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.location.LocationService;

/** The phone's location as the UI kit's location service last found it; an empty one while none is known. */
public final class LocationProvider {
    private static LocationProvider instance;

    private LocationProvider() {
    }

    public static synchronized LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    public LocationBean getLocation() {
        LocationService service = (LocationService) ServiceLocator.getService(LocationService.class.getName());
        LocationBean location = service == null ? null : service.getLocation();
        return location == null ? new LocationBean() : location;
    }
}
