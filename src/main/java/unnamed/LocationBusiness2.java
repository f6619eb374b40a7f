/*
 * Requests location data for a latitude, a longitude and a type string from the
 * b.m.sys.location.get API. The parsed LocationBean is delivered to the caller's listener
 * asynchronously.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuyasmart.stencil.bean.location.LocationBean;

public class LocationBusiness2 extends Business {
    public void requestLocation(double lat, double lon, String type, Business.ResultListener<LocationBean> listener) {
        TuyaApiParams params = new ApiParams("b.m.sys.location.get", "1.0");
        params.putPostData("lat", lat);
        params.putPostData("lon", lon);
        params.putPostData("type", type);
        // The request is sent without requiring a logged-in session.
        params.setSessionRequire(false);
        this.asyncRequest(params, LocationBean.class, listener);
    }
}
