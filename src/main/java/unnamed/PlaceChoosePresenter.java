/*
 * Presenter for a city-picker screen. It asks LocationPresenter for the cities of the country and
 * for the place at the current home's coordinates. Replies come back as handler messages: message
 * 2 sets the selected place shown as current, message 4 supplies the city list, and messages 1 and
 * 3 show network errors. In the city list, the city whose id came in the launching intent is
 * marked as chosen. The selection is later returned as an activity result, or saved before the
 * screen closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.condition.view.IPlaceChooseView;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

public class PlaceChoosePresenter extends BasePresenter {
    public final Context mContext;
    public final IPlaceChooseView mView;

    public PlaceFacadeBean selectPlaceFacadeBean;
    public LocationPresenter locationPresenter;
    /**
     * The caller's current city id as a decimal string, or null when the intent carries none.
     */
    public String cityIndex;

    /**
     * The context must be an Activity. The constructor and setResultCity both cast it, so any
     * other context throws ClassCastException.
     */
    public PlaceChoosePresenter(Context context, IPlaceChooseView view) {
        mContext = context;
        mView = view;
        locationPresenter = new LocationPresenter(context, mHandler);
        cityIndex = ((Activity) mContext).getIntent().getStringExtra("intent_select_city_index");

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result failResult = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(mContext, failResult.getErrorCode(), failResult.getError());
                break;
            case 2:
                Result result = (Result) msg.obj;
                PlaceFacadeBean placeFacadeBean = (PlaceFacadeBean) result.getObj();
                // This place becomes the selection used by setResultCity and confirmSelectedCity.
                selectPlaceFacadeBean = placeFacadeBean;
                mView.showCurrentPlace(placeFacadeBean);
                break;
            case 3:
                Result errorWeatherResult = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(mContext, errorWeatherResult.getErrorCode(), errorWeatherResult.getError());
                break;
            case 4:
                Result weatherResult = (Result) msg.obj;
                ArrayList<PlaceFacadeBean> placeFacadeBeans = (ArrayList<PlaceFacadeBean>)weatherResult.getObj();
                if(!TextUtils.isEmpty(cityIndex)){
                    // A non-numeric cityIndex throws NumberFormatException here. Every bean whose
                    // id matches is marked; for example, "101" marks the bean with cityId 101.
                    long index = Long.parseLong(cityIndex);
                    for(PlaceFacadeBean bean:placeFacadeBeans){
                        if(index == bean.getCityId()){
                            bean.setChoose(true);
                        }
                    }
                }
                mView.showCityList(placeFacadeBeans);
                break;
        }
        // The base handler still receives every message, including the four handled above.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationPresenter.onDestroy();
    }


    public void requestCityList() {
        // Falls back to "cn" when country codes are not supported or the code is empty.
        String countryCode = TuyaUtil.getCountryCode(mContext, "cn");
        if  (!CountryListUtil.isSupportCountryCode() || TextUtils.isEmpty(countryCode)) {
            countryCode = "cn";
        }
        locationPresenter.queryCitiesByCountry(countryCode);
        // Both requests are sent at once. Their replies are handled in handleMessage in whatever
        // order they arrive.
        requestCitiesNearHome();
    }

    /**
     * Sets RESULT_OK with the city name and id only when a place is selected. Otherwise the
     * activity result is left as it was.
     */
    public void setResultCity() {
        if (selectPlaceFacadeBean != null) {
            Intent intent = new Intent();
            intent.putExtra("city", selectPlaceFacadeBean.getCity());
            intent.putExtra("cityId", selectPlaceFacadeBean.getCityId());
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        }
    }

    public void saveCityAndFinish(PlaceFacadeBean bean){
        // The city is saved only when its name is non-empty, but the screen closes either way.
        if (!TextUtils.isEmpty(bean.getCity())) {
            LoadingDialogUtil2.saveCity(bean);
        }
        mView.finishActivity();
    }

    /**
     * Does nothing while no place is selected.
     */
    public void confirmSelectedCity(){
        if(selectPlaceFacadeBean != null){
            saveCityAndFinish(selectPlaceFacadeBean);
        }
    }

    /**
     * Queries by the current home's longitude and then latitude, both as strings. The query is
     * skipped when the family service or the home bean is missing.
     */
    public void requestCitiesNearHome() {
        AbsFamilyService absFamilyService = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            long homeId = absFamilyService.getCurrentHomeId();
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
            if (homeBean != null) {
                locationPresenter.queryPlaceByLocation(String.valueOf(homeBean.getLon()),String.valueOf(homeBean.getLat()));
            }
        }
    }

}
