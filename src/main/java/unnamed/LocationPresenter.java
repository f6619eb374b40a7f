package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Looks up weather cities for the caller's handler: the city at a place (2, or 1 on failure) and
 * the cities of a country (4, or 3 on failure), through the weather APIs of LinkageApiUrlConfig.
 */
public class LocationPresenter extends BaseModel {
    private final Business business = new Business();

    public LocationPresenter(Context context, SafeHandler handler) {
        super(context, handler);
    }

    private static TuyaApiParams params(Pair<String, String> api) {
        TuyaApiParams params = new TuyaApiParams(api.getFirst(), api.getSecond());
        params.setSessionRequire(true);
        return params;
    }

    public void queryPlaceByLocation(String lon, String lat) {
        TuyaApiParams params = params(LinkageApiUrlConfig.weatherCityPosition);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        business.asyncRequest(params, PlaceFacadeBean.class, new Business.ResultListener<PlaceFacadeBean>() {
            @Override
            public void onFailure(BusinessResponse response, PlaceFacadeBean place, String apiName) {
                resultError(1, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, PlaceFacadeBean place, String apiName) {
                resultSuccess(2, place);
            }
        });
    }

    public void queryCitiesByCountry(String countryCode) {
        TuyaApiParams params = params(LinkageApiUrlConfig.weatherCityList);
        params.putPostData("countryCode", countryCode);
        business.asyncArrayList(params, PlaceFacadeBean.class, new Business.ResultListener<ArrayList<PlaceFacadeBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<PlaceFacadeBean> places, String apiName) {
                resultError(3, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<PlaceFacadeBean> places, String apiName) {
                resultSuccess(4, places);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
        super.onDestroy();
    }
}
