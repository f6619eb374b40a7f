package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.main.view.api.view.IMapView;

/**
 * Opens the map screen to place a home; the map saves the place to the home and hands it back to
 * the page (result code 10001 with lat, lng, country, province, city and address).
 */
public class MapPresenter extends BasePresenter {
    public static final int REQUEST_FAMILY_LOCATION = 10001;
    public final Context context;

    public MapPresenter(Context context, IMapView view) {
        this.context = context;
    }

    public void openMap(long homeId, String familyName) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        bundle.putString("familyName", familyName);
        bundle.putBoolean("is_family_location", true);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(context, "family_location_setting", bundle, REQUEST_FAMILY_LOCATION));
    }
}
