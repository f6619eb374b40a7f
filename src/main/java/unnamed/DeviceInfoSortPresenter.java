package unnamed;

import android.content.Context;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.event.UpdateEvent;
import com.tuya.smart.dashboard.model.IGetDeviceDetailsModel;
import com.tuya.smart.dashboard.view.IDeviceInfoSortView;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DeviceInfoSortPresenter extends BasePresenter implements UpdateEvent {

    public IDeviceInfoSortView view;
    public DeviceSortModel dashboardModel;
    public LocationWeatherModel weatherModel;
    public IGetDeviceDetailsModel detailsModel;
    /**
     * Used in message 101 to read the system 12/24-hour setting and the string resources for the
     * clock entry.
     */
    public final Context context;

    public DeviceInfoSortPresenter(Context context, IDeviceInfoSortView view) {
        this.context = context;
        this.dashboardModel = new DeviceSortModel(context, mHandler);
        this.detailsModel = new DeviceDetailsModel(context, mHandler);

        this.view = view;
        TuyaSdk.getEventBus().register(this);

        weatherModel = new LocationWeatherModel(context, mHandler);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Every handled case returns true and unknown codes go to the base presenter. Codes 2 and
        // 1501 are consumed with no action.
        switch (msg.what) {
            case 201:
                view.j(new ArrayList<>());
                break;
            case 1500: {
                try {
                    // Parses the result's string form as a JSON array of dashboard beans and
                    // reposts it as bus event 1003 without touching the view. Parse errors are
                    // only printed.
                    Result resule = (Result) msg.obj;
                    List<DashBoardBean> list = (ArrayList<DashBoardBean>) JSON.parseArray(resule.getObj().toString(), DashBoardBean.class);
                    TuyaSdk.getEventBus().post(new BusEvent(1003, list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 301: {
                Result result = (Result) msg.obj;
                // There is no try block here, so a failed cast propagates to the caller of
                // handleMessage.
                UnitBean unitBean = (UnitBean) result.getObj();
                view.za(unitBean);
                break;
            }
            case 302: {
                view.ue();
                break;
            }
            case 1: {
                Result result = (Result) msg.obj;
                WeatherBean weatherBean = (WeatherBean) result.getObj();
                view.q1(weatherBean);
                break;
            }
            case 101: {
                Result result = (Result) msg.obj;
                try {
                    // Builds the list with a clock entry at its head, shows it on the view, then
                    // reposts the same list as bus event 1003.
                    List<DashBoardBean> dashboard = JSON.parseArray(result.getObj().toString(), DashBoardBean.class);
                    String appointTimeFormat = PreferencesUtil.getString("time_format");
                    String defaultTimeZone = PreferencesUtil.getString("homeTimezone");
                    // When no home time zone is stored, a fixed zone is used, so the clock entry
                    // always has one.
                    defaultTimeZone = TextUtils.isEmpty(defaultTimeZone) ? "Asia/Shanghai" : defaultTimeZone;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone(defaultTimeZone));

                    // With no stored format, the system 12/24-hour setting decides, and any value
                    // other than "24", null included, picks the 12-hour resource string.
                    if (TextUtils.isEmpty(appointTimeFormat)) {
                        appointTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
                        if ("24".equals(appointTimeFormat)) {
                            appointTimeFormat = context.getString(ResourceIds6.sewiser_24_hour_timer);
                        } else {
                            appointTimeFormat = context.getString(ResourceIds6.sewiser_12_hour_timer);
                        }
                    }

                    SimpleDateFormat simpleDateFormat;
                    // The chosen format is matched against the 24-hour resource string, so 14:05
                    // shows as " 14:05" in that case and as " 02:05 PM" in any other case.
                    if (context.getString(ResourceIds6.sewiser_24_hour_timer).equals(appointTimeFormat)) {
                        simpleDateFormat = new SimpleDateFormat(" HH:mm");
                    } else {
                        simpleDateFormat = new SimpleDateFormat(" hh:mm aaa");
                    }
                    // Only the formatter's zone affects the shown time, because calendar.getTime()
                    // gives a Date that has no zone.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone(defaultTimeZone));
                    DashBoardBean dashboardTemp = new DashBoardBean();
                    dashboardTemp.setShow(true);
                    dashboardTemp.setValue(simpleDateFormat.format(calendar.getTime()));
                    dashboardTemp.setRoomName("");
                    dashboardTemp.setName(context.getString(ResourceIds6.sewiser_timer_mode_item_desc));
                    dashboardTemp.setUnit("");
                    // Index 0 puts the clock entry ahead of every parsed entry.
                    dashboard.add(0, dashboardTemp);
                    view.j(dashboard);
                    TuyaSdk.getEventBus().post(new BusEvent(1003, dashboard));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2:
            case 1501:
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }


    /**
     * 查询智能设备详情
     *
     * @param devId
     */
    public void requestDeviceInfo(String devId) {
        detailsModel.B8(devId);
    }

    public void requestDeviceDetails(long categoryId, int timeType, JSONObject params) {
        detailsModel.T8(categoryId, timeType, params);
    }

    /**
     * 按经纬度查询天气
     *
     * @param latitude
     * @param longitude
     */
    public void requestWeather(double latitude, double longitude) {
        weatherModel.queryWeather(latitude, longitude);
    }


    @Override
    public void onEventMainThread(BusEvent event) {
    }


    @Override
    public void onDestroy() {
        // This ends the bus registration made in the constructor.
        TuyaSdk.getEventBus().unregister(this);
        dashboardModel.onDestroy();
        detailsModel.onDestroy();
        if (null != weatherModel) {
            weatherModel.onDestroy();
        }
        super.onDestroy();
    }

    public void updateDashboard(ArrayList<DashBoardBean> dashBoardMap) {
        dashboardModel.saveSortOrder(dashBoardMap);
    }
}
