/*
 * Drives the home dashboard screen: it follows the current family's details, fetches dashboard,
 * weather and location data through two models, and turns their handler messages into calls on the
 * view. Both models post to the shared mHandler, so their results land in handleMessage, keyed by
 * msg.what. The constructor registers with the SDK event bus, and onDestroy undoes that along with
 * the family observer and both models. bindFamilyService must be called before any
 * family-dependent action, because familyService stays null until then and those methods return
 * without acting.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.dashboard.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.dashboard.activity.DeviceDetailsActivity;
import com.tuya.smart.dashboard.bean.LocationBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.event.UpdateEvent;
import com.tuya.smart.dashboard.view.IDashBoardView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.bean.home.HomeTipBean;

import java.util.ArrayList;
import java.util.Calendar;

public class DashBoardPresenter extends BasePresenter implements UpdateEvent {
    public final Activity activity;
    /**
     * Time of the last accepted refresh in epoch ms. Because it starts at 0, the first refresh
     * always passes the 3000 ms throttle.
     */
    public long lastRequestTime = 0;
    public AbsFamilyService familyService;
    /**
     * Each family detail update refreshes the dashboard for that home with subType 10 and no extra
     * JSON.
     */
    public OnFamilyDetailObserver familyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            L.i("DashBoardPresenter", "onGetCurrentFamilyDetail ");
            DashBoardPresenter.this.refreshHomeDashboard(homeBean.getHomeId(), 10, null);
        }
    };
    /**
     * In the shown code this model only requests dashboard data; weather and location requests go
     * through locationModel.
     */
    public DeviceDetailsModel weatherModel;
    public LocationWeatherModel locationModel;
    public final IDashBoardView view;

    public DashBoardPresenter(Activity activity, IDashBoardView view) {
        this.activity = activity;
        this.view = view;
        this.weatherModel = new DeviceDetailsModel(activity, this.mHandler);
        this.locationModel = new LocationWeatherModel(activity, this.mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    public void bindFamilyService() {
        // The lookup may return null, and every later use of familyService checks for that.
        this.familyService = (AbsFamilyService) ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        AbsFamilyService absFamilyService = this.familyService;
        if (absFamilyService != null) {
            absFamilyService.registerFamilyDetailObserver(this.familyDetailObserver);
        }
    }

    public void updateHomeLocation(String lat, String lon) {
        if (this.locationModel != null && this.familyService != null) {
            // Saves the coordinates against whichever home is current at the moment of the call.
            this.locationModel.saveHomeLocation(this.familyService.getCurrentHomeId(), lat, lon);
        }
    }

    public void openDeviceDetails() {
        ActivityNavigator2.startActivity(this.activity, DeviceDetailsActivity.class, 0, false);
        EventTracker.track("49jzyd5q6gNluU4TMNWfZ");
    }

    public void showGreeting() {
        HomeTipBean tip = new HomeTipBean();
        tip.setTimeText(TimeTextUtils.getCurrentDate());
        tip.setGreetText(TimeTextUtils.getGreeting(this.activity, Calendar.getInstance()));
        // Chooses the day or night picture from DaytimeChecker, while the greeting text comes from
        // the current calendar time.
        if (DaytimeChecker.isWithinActiveHours(this.activity)) {
            tip.setImageId(R.drawable.homepage_dashboard_sunlight);
        } else {
            tip.setImageId(R.drawable.homepage_dashboard_night);
        }
        this.view.showHomeTip(tip);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 2 are a weather result and a weather failure, 3 is location info, 5 is a
        // place city, 101 is dashboard JSON and 201 is a dashboard failure; any other code reaches
        // only the base class.
        switch (msg.what) {
            case 1:
                this.view.updateWeather((WeatherBean) ((Result) msg.obj).getObj());
                break;
            case 2:
                this.view.onWeatherLoadFailed();
                break;
            case 3:
                LocationBean locationBean = (LocationBean) ((Result) msg.obj).getObj();
                // An empty city is not shown, but the timezone id is always passed on.
                if (!TextUtils.isEmpty(locationBean.getCity())) {
                    this.view.showCity(locationBean.getCity());
                }
                this.view.updateTimezone(locationBean.getTimezoneId());
                break;
            case 5:
                PlaceFacadeBean placeFacadeBean = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                this.view.showCity(placeFacadeBean.getCity());
                break;
            case 101:
                try {
                    // The result object is turned into a string and parsed as a JSON array of
                    // DashBoardBean. On any exception the stack trace is printed and the view is
                    // left unchanged.
                    ArrayList<DashBoardBean> beans = (ArrayList) JSON.parseArray(((Result) msg.obj).getObj().toString(), DashBoardBean.class);
                    this.view.updateDashboard(beans);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 201:
                this.view.onDataLoadFailed();
                break;
        }
        // Every code, handled or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.weatherModel.onDestroy();
        this.locationModel.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        AbsFamilyService absFamilyService = this.familyService;
        if (absFamilyService != null) {
            absFamilyService.unregisterFamilyDetailObserver(this.familyDetailObserver);
        }
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        // Only bus events of type 1003 are acted on, and their data goes straight to the
        // dashboard.
        if (event.getType() == 1003) {
            this.view.updateDashboard(event.getData());
        }
    }

    public void openLocationSettings(Activity activity) {
        if (this.familyService == null) {
            return;
        }
        long gid = this.familyService.getCurrentHomeId();
        // Each guard returns silently: no service, a home id of 0, no family detail or no home
        // bean.
        if (gid == 0) {
            return;
        }
        if (this.familyService.getCurrentFamilyDetail() == null) {
            return;
        }
        HomeBean bean = this.familyService.getCurrentFamilyDetail().getHomeBean();
        if (bean == null) {
            return;
        }
        // Non-admins get a tip dialog instead of the location settings route.
        if (!bean.isAdmin()) {
            FamilyDialogUtils.showTipDialog(activity, activity.getResources().getString(ResourceIds6.ty_member_not_operate), activity.getResources().getString(ResourceIds6.ty_contact_manager), null);
        } else {
            // The route extras carry the home name, its id and is_family_location set to true.
            RouteBuilder route = new RouteBuilder(activity, "family_location_setting");
            Bundle extras = new Bundle();
            extras.putString("familyName", bean.getName());
            extras.putLong("homeId", gid);
            extras.putBoolean("is_family_location", true);
            route.putExtras(extras);
            SchemeNavigator.navigate(route);
        }
    }

    public void refreshHomeDashboard(long gid, int subType, JSONObject obj) {
        L.i("DashBoardPresenter", "gid :" + gid);
        if (gid == 0) {
            return;
        }
        // Reads the SDK's cached home bean. If there is none, only a log line is written.
        HomeBean cacheBean = TuyaHomeSdk.newHomeInstance(gid).getHomeBean();
        if (cacheBean != null) {
            L.i("DashBoardPresenter", "cache  checkoutHomeInfo homebean name:" + cacheBean.getName() + " location  :" + cacheBean.getLat() + " " + cacheBean.getLon());
            // A latitude or longitude of exactly 0.0 counts as no location: only the greeting is
            // shown, no requests are made and the throttle time is not touched.
            if (cacheBean.getLon() == 0.0d || cacheBean.getLat() == 0.0d) {
                showGreeting();
            } else {
                long currentTime = System.currentTimeMillis();
                // For example, with lastRequestTime at 10000, a call at 12500 (gap 2500) does
                // nothing, while one at 13001 sends all three requests and stores 13001.
                if (currentTime - this.lastRequestTime > 3000) {
                    this.lastRequestTime = currentTime;
                    requestDashboardData(gid, subType, obj);
                    // updateLocation takes longitude first, then latitude, and requestWeather
                    // below uses the same order.
                    updateLocation(cacheBean.getLon(), cacheBean.getLat());
                    requestWeather(String.valueOf(cacheBean.getLon()), String.valueOf(cacheBean.getLat()));
                }
            }
        } else {
            L.i("DashBoardPresenter", "homebean = null");
        }
    }

    public void requestWeather(String lon, String lat) {
        this.locationModel.requestWeather(lon, lat);
    }

    public void requestDashboardData(long gid, int subType, JSONObject obj) {
        this.weatherModel.requestDashboard(gid, subType, obj);
    }

    public void updateLocation(double lon, double lat) {
        this.locationModel.requestLocationInfo(lon, lat);
    }
}
