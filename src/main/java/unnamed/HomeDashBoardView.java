/*
 * Drives the home dashboard header. It inflates the layout, owns a presenter that pushes data back
 * through the IDashBoardView callbacks, and shows either the weather with up to three device
 * readings or a prompt to set the home location. The header's visibility depends on two static
 * flags, one set when weather arrives and one when readings arrive; both are reset on device data
 * changes before a refresh. When no time zone is known, a map service is asked for the home's
 * coordinates, and its answer comes back through a, which draws weekday, date and time. createView
 * must run first, since every callback writes to the views it looks up.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.adapter.DashBoardRcyAdapter;
import com.tuya.smart.dashboard.adapter.FlowLayoutManager;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.view.IDashBoardView;
import com.tuya.smart.dashboard.view.classic.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.map.AbsAmapTimeZoneService;
import com.tuya.smart.map.AbsGoogleTimeZoneService;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuyasmart.stencil.bean.home.HomeTipBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDashBoardView implements View.OnClickListener, IDashBoardView, OnTuyaTimeZoneListener {
    public DashBoardPresenter presenter;
    public final Activity activity;

    public SimpleDraweeView dayNightImage;
    public TextView homeLocationText;
    public TextView welcomeText;
    public TextView weekText;
    public TextView monthDayText;// 月日
    public TextView cityText;
    public TextView hourMinText;
    public View rootView;
    public RelativeLayout dashboardLayout;
    public RelativeLayout homeLocationLayout;

    public RecyclerView deviceInfoRecycler;
    public RelativeLayout recyclerLayout;
    public DashBoardRcyAdapter dashBoardAdapter;
    public ArrayList<DashBoardBean> dashBoardBeans = null;
    /**
     * These three flags are static, so they are shared by every instance of this view and outlive
     * any single one.
     */
    public static boolean dashboardVisible = false;
    public static boolean weatherOk = false;
    public static boolean dashboardOk = false;

    public HomeDashBoardView(Activity activity) {
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        rootView = inflater.inflate(DashboardLayoutRes.homepage_layout_dashboard, container, attachToRoot);
        initPresenter();
        initViews();
        return rootView;
    }

    public final void initPresenter() {
        presenter = new DashBoardPresenter(activity, this);
    }

    public final void initViews() {
        this.dashboardLayout = (RelativeLayout) rootView.findViewById(DashboardIdRes.fl_dashboard);
        this.dashboardLayout.setOnClickListener(this);
        this.dashboardLayout.setVisibility(View.GONE);
        this.welcomeText = (TextView) rootView.findViewById(DashboardIdRes.tv_welcome);
        this.homeLocationText = rootView.findViewById(DashboardIdRes.tv_set_home_location);
        this.homeLocationLayout = (RelativeLayout) rootView.findViewById(DashboardIdRes.rl_set_home_location);
        // The arrow drawable goes into the end slot (index 2 of left, top, right, bottom) and is
        // tinted black through DrawableTextHelper.
        Drawable setSceneAddDrawable = activity.getResources().getDrawable(R.drawable.homepage_dashboard_arrow);
        ColorStateList iconColorStateList = activity.getResources().getColorStateList(CommonColorRes.black);
        Drawable[] mCustomDrawables = {null, null, setSceneAddDrawable, null};
        DrawableTextHelper.setTintedDrawables(homeLocationText, mCustomDrawables, iconColorStateList);

        homeLocationText.setOnClickListener(this);

        deviceInfoRecycler = (RecyclerView) rootView.findViewById(DashboardIdRes.rv_deviceinfo_dashboard);
        recyclerLayout = (RelativeLayout) rootView.findViewById(DashboardIdRes.rl_recycler);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.n(false);
        deviceInfoRecycler.setLayoutManager(flowLayoutManager);
        GridSpacingDecoration2 itemDecoration = new GridSpacingDecoration2(DisplayUtils.dpToPx(activity, 30));
        deviceInfoRecycler.addItemDecoration(itemDecoration);
        // This list instance is reused by s1, which clears and refills it before handing it to the
        // adapter.
        dashBoardBeans = new ArrayList<>();
        dashBoardAdapter = new DashBoardRcyAdapter(activity);
        dashBoardAdapter.l(new DashBoardRcyAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.openDeviceDetails();
            }
        });

        deviceInfoRecycler.setAdapter(dashBoardAdapter);
        dayNightImage = (SimpleDraweeView) rootView.findViewById(DashboardIdRes.iv_day_night);
        presenter.bindFamilyService();

        weekText = (TextView) rootView.findViewById(DashboardIdRes.tv_week);
        monthDayText = (TextView) rootView.findViewById(DashboardIdRes.tv_month_day);
        cityText = (TextView) rootView.findViewById(DashboardIdRes.tv_city);
        hourMinText = (TextView) rootView.findViewById(DashboardIdRes.tv_hour_min);
    }

    /**
     * Passing true hides the reading recycler and clears dashboardVisible; passing false shows it
     * and sets the flag. q1 passes false for the weather state and t1 passes true for the prompt
     * state, and onClick uses the flag to choose its target.
     */
    public final void setRecyclerVisible(boolean visible) {
        if (visible) {
            recyclerLayout.setVisibility(View.GONE);
            dashboardVisible = false;
        } else {
            recyclerLayout.setVisibility(View.VISIBLE);
            dashboardVisible = true;
        }
    }

    /**
     * Applies only when the pad dialog layout is active; the cast requires the location row to sit
     * in a LinearLayout.
     */
    public final void setHomeLocationMargin(int margin) {
        if (!PadLayoutUtils.shouldApplyPadDialog()){
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeLocationLayout.getLayoutParams();
        params.leftMargin = margin;
        homeLocationLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int i = v.getId();
        // Only the dashboard container's id is handled. With readings shown it opens device
        // details and records a statistics event; otherwise it opens the location settings.
        if (i == DashboardIdRes.fl_dashboard) {
            if (!dashboardVisible) {
                if (presenter != null) {
                    presenter.openLocationSettings(activity);
                }
            } else {
                presenter.openDeviceDetails();
                StatService service = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
                if (service != null) {
                    service.u1("41b7b6fc7ec6a6c4ea486f1e5af55e87");
                }
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void s1(List<DashBoardBean> beans) {
        // A null list is logged and ignored, leaving the flags and views as they were.
        if (beans == null) {
            L.e("WiserDashBoardManager", "updateDashboardView  beans = null");
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            DashBoardBean bean = beans.get(i);
            // The temp reading is shown as value followed by unit, so 23 and °C give 23°C at 24sp,
            // and its unit is stored in TemperatureUnitStore.
            if ("temp".equals(bean.getFieldName())) {
                welcomeText.setText(bean.getValue() + bean.getUnit());
                welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                TemperatureUnitStore.setUnit(bean.getUnit());
            }
        }

        List<DashBoardBean> baseDashBoardBeans = new ArrayList<>();
        for (DashBoardBean bean : beans) {
            // Keeps readings whose value is not -- and that are not the temperature, which the
            // welcome text already shows.
            if (!bean.getValue().equals("--") && !"temp".equals(bean.getFieldName())) {
                baseDashBoardBeans.add(bean);
            }
        }

        dashBoardBeans.clear();
        // With nothing left, the method returns after clearing the shared list, before the adapter
        // refresh and before dashboardOk is set.
        if (baseDashBoardBeans.isEmpty()) {
            return;
        }
        // Only the first three readings are kept: with five readings, indexes 3 and 4 are removed
        // through the sublist view of the backing list.
        if (baseDashBoardBeans.size() > 3) {
            baseDashBoardBeans.subList(3, baseDashBoardBeans.size()).clear();
        }
        dashBoardBeans.addAll(baseDashBoardBeans);
        dashBoardAdapter.m(dashBoardBeans);

        dashboardOk = true;
        L.i("WiserDashBoardManager", "update dashboard: GET_WEATHER_OK: " + weatherOk + " GET_DASHBOARD_OK: " + dashboardOk);
        // dashboardOk is true at this point, so the header is shown when weather has also arrived
        // and otherwise left as it was.
        if (weatherOk && dashboardOk) {
            dashboardLayout.setVisibility(View.VISIBLE);
        } else if (!weatherOk && !dashboardOk) {
            dashboardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void q1(WeatherBean weatherBean) {
        if (weatherBean == null) {
            return;
        }
        // Switches to the reading state, removes the arrow drawable from the location text, and
        // shows the header only if readings have already arrived.
        setRecyclerVisible(false);
        homeLocationText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        dayNightImage.setImageURI(weatherBean.getIconUrl());
        weatherOk = true;
        if (dashboardOk) {
            dashboardLayout.setVisibility(View.VISIBLE);
        }
        // The stored time zone is cleared here; r1 and a later write a value through saveTimezone.
        // On pads the location row is shifted 180dp.
        PreferencesUtil.set("homeTimezone", "");
        setHomeLocationMargin(DisplayUtils.dpToPx(activity, 180));
    }

    @Override
    public void t1(HomeTipBean bean) {
        // In the prompt state the readings and the date and time texts are hidden, while the
        // welcome text at 26sp and the location prompt are shown. The header is shown regardless
        // of the static flags.
        setRecyclerVisible(true);
        dayNightImage.setImageResource(bean.getImageId());
        welcomeText.setText(DashboardStringRes.dashboard_welcome_home);
        homeLocationText.setText(DashboardStringRes.dashboard_not_have_location);
        welcomeText.setVisibility(View.VISIBLE);
        homeLocationText.setVisibility(View.VISIBLE);
        welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        homeLocationText.setVisibility(View.VISIBLE);
        dashboardLayout.setVisibility(View.VISIBLE);
        weekText.setVisibility(View.GONE);
        monthDayText.setVisibility(View.GONE);
        cityText.setVisibility(View.GONE);
        hourMinText.setVisibility(View.GONE);
        PreferencesUtil.set("homeTimezone", "");
        setHomeLocationMargin(0);
    }

    @Override
    public void r1(String timezone) {
        // The zone is saved before the check, so an empty value is also written to preferences and
        // the family store, and an empty value then starts a lookup by home coordinates.
        saveTimezone(timezone);
        if (TextUtils.isEmpty(timezone)) {
            requestTimeZone();
        } else {
            // View updates are posted through runOnUiThread so they run on the main thread,
            // whichever thread delivered the zone.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(timezone)) {
                        weekText.setVisibility(View.GONE);
                        monthDayText.setVisibility(View.GONE);
                        hourMinText.setVisibility(View.GONE);
                    } else {
                        weekText.setVisibility(View.VISIBLE);
                        hourMinText.setVisibility(View.VISIBLE);
                        // Weekday and date are joined with a comma and a space, while the month
                        // and day view is left as it was.
                        weekText.setText(String.format("%s, %s", TimeZoneFormatter.formatWeekday(activity, timezone), TimeZoneFormatter.formatDate(activity, timezone)));
                        hourMinText.setText(TimeZoneFormatter.formatTime(activity, timezone));
                    }
                }
            });
        }
    }

    @Override
    public void k(String locationName) {
        homeLocationText.setVisibility(View.VISIBLE);
        homeLocationText.setText(locationName);
    }

    @Override
    public void u1() {
        // u1 and v1 each clear one readiness flag and hide the header; the null check lets them
        // run before createView has inflated it.
        weatherOk = false;
        if (dashboardLayout != null) {
            dashboardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void v1() {
        dashboardOk = false;
        if (dashboardLayout != null) {
            dashboardLayout.setVisibility(View.GONE);
        }
    }

    public void onDeviceDataChanged(long id, int devOnLineStat, JSONObject dps) {
        // Both flags are reset before the refresh, so q1 and s1 show the header again only after
        // both weather and readings have arrived.
        weatherOk = false;
        dashboardOk = false;
        presenter.refreshHomeDashboard(id, devOnLineStat, dps);
    }

    /**
     * Receives the zone from the lookup started in requestTimeZone. An empty answer falls back to
     * a fixed zone for display without updating the home location, while a real zone is also
     * passed to the presenter.
     */
    @Override
    public void a(String timezone) {
        saveTimezone(timezone);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String zone;
                if (TextUtils.isEmpty(timezone)) {
                    zone = "Asia/Shanghai";
                } else {
                    zone = timezone;
                    presenter.updateHomeLocation(null, timezone);
                }
                weekText.setVisibility(View.VISIBLE);
                hourMinText.setVisibility(View.VISIBLE);
                weekText.setText(String.format("%s, %s", TimeZoneFormatter.formatWeekday(activity, zone), TimeZoneFormatter.formatDate(activity, zone)));
                hourMinText.setText(TimeZoneFormatter.formatTime(activity, zone));
            }
        });
    }

    /**
     * Writes the zone to preferences under homeTimezone and, when the family service is found, to
     * WiserCommonManager under a fixed prefix followed by the value of w1, which requestTimeZone
     * uses as the home id.
     */
    public final void saveTimezone(String timezone) {
        PreferencesUtil.set("homeTimezone", timezone);
        AbsFamilyService service = (AbsFamilyService) AppContextHolder.findService(AbsFamilyService.class.getName());
        if (service != null) {
            WiserCommonManager.g.A("SCHNEIDER-HOME-TIMEZONE-TYPE-" + service.w1(), timezone);
        }
    }

    /**
     * If the family service, the cached home or the chosen lookup service is missing, the request
     * ends silently and no callback follows.
     */
    public final void requestTimeZone() {
        AbsFamilyService service = (AbsFamilyService) AppContextHolder.getInstance().getService(AbsFamilyService.class.getName());
        if (service == null) {
            return;
        }
        long id = service.w1();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(id);
        if (homeBean == null) {
            return;
        }
        double lat = homeBean.getLat();
        double lon = homeBean.getLon();
        // The home's stored coordinates are passed along with this view as the listener, so the
        // answer arrives in a.
        TuyaLatLonPoint point = new TuyaLatLonPoint();
        point.latitude = lat;
        point.longitude = lon;

        // choose the time zone lookup backend by region
        if (CountryListUtil.useGoogleMap()) {
            AbsGoogleTimeZoneService absGoogleTimeZoneService = (AbsGoogleTimeZoneService) AppContextHolder.getInstance().getService(AbsGoogleTimeZoneService.class.getName());
            if (absGoogleTimeZoneService == null) {
                return;
            }
            absGoogleTimeZoneService.s1(point, this);
        } else {
            AbsAmapTimeZoneService absAmapTimeZoneService = (AbsAmapTimeZoneService) AppContextHolder.getInstance().getService(AbsAmapTimeZoneService.class.getName());
            if (absAmapTimeZoneService == null) {
                return;
            }
            absAmapTimeZoneService.s1(point, this);
        }
    }
}
