/*
 * Drives the screen where a scene condition is edited. It reads the condition from the launching
 * intent, or, when none is given, asks dataHelper to load it from a task condition. It fills the
 * operator and value pickers and writes the user's choice back into conditionWrapper before
 * confirmOperate hands it to the base presenter. Location and sunrise/sunset conditions (entity
 * types 3 and 16) get extra handling: a city row filled from the saved entity, the home's
 * coordinates, the device location or a place picker, and a number picker for a sun offset of up
 * to five hours either way. Place results, loaded conditions and errors are handled as Messages in
 * handleMessage, while pickers report back through handleActivityResult and event-bus callbacks.
 * The presenter registers on the event bus in its constructor and unregisters in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.activity.ChooseTimeActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.event.PlaceChooseEvent;
import com.tuyasmart.stencil.location.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展的条件操作Presenter
 */
public class ConditionOperatePresenter extends OperatePresenter implements PlaceChooseEvent, ScenePageCloseEvent {

    /**
     * The condition being edited. After initData or message 40001 it is the same object as the
     * inherited actionWrapper, so edits through either reference change one condition. On the task
     * path it stays null until message 40001 arrives.
     */
    private ConditionBeanWrapper conditionWrapper;
    /**
     * Runs place lookups by coordinates; it shares this presenter's mHandler.
     */
    private final LocationPresenter locationPresenter;
    /**
     * City override built by handlePlaceResult on the Google-map path. applyPlace uses its city
     * once, if non-empty, and then clears it, so it affects only the next applyPlace call.
     */
    private PlaceFacadeBean placeFacade;

    public ConditionOperatePresenter(Activity activity, IOperateListView operateListView) {
        super(activity, operateListView);
        locationPresenter = new LocationPresenter(this.activity, mHandler);
        // Registration enables the onEvent callbacks below; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
        // initLocation dereferences conditionWrapper, which initData leaves null exactly when it
        // sets fromTask. The task path therefore skips it here and runs it instead from
        // handleMessage case 40001 once the loaded condition arrives.
        if (!fromTask) {
            initLocation();
        }

    }

    @Override
    public boolean isOperateEnabled() {
        return true;
    }

    @Override
    public void onOperateClick(OperateBean bean) {
        // Captured as final so the dialog callbacks can use it. The casts to String below require
        // a String key, and formatSunOffset gives text only for "sunrise" or "sunset".
        final Object key = bean.getKey();
        // Virtual operates open the duration chooser instead of selecting a value here.
        if (bean.isVirtualOperate()) {
            openChooseTimeActivity(bean);
        } else if (conditionWrapper.getEntityType() == 3
                || conditionWrapper.getEntityType() == 16) {

            // Location and sun conditions act only when the sub id is "sunsetrise"; any other sub
            // id makes the click do nothing, and these types never reach confirmOperate from this
            // method.
            if (conditionWrapper.getEntitySubId().equals("sunsetrise")) {
                // 这里弹出sunSet和sunRise的偏移量选择
                ContentTypeNumberPickerBean formatBeam = new ContentTypeNumberPickerBean();
                // The saved offset is preselected only when it is non-zero and belongs to the
                // clicked key. For example, a stored 120 minutes on the chosen "sunset" row maps
                // to index 29, while any other row starts at 16, the no-offset middle.
                if (conditionWrapper.getMinutes() != 0 && bean.getKey() instanceof String
                        && TextUtils.equals(String.valueOf(bean.getKey()), String.valueOf(conditionWrapper.getChooseKey()))) {
                    int pickerSelectedIndex = minutesToPickerIndex(conditionWrapper.getMinutes());
                    formatBeam.setCurrent(pickerSelectedIndex);
                } else {
                    formatBeam.setCurrent(16);
                }
                // Indexes 0..32 with 16 as zero offset: steps 1..11 on each side are 5 minutes
                // each, then whole hours up to 5, so the range spans -5 h to +5 h (see
                // pickerIndexToMinutes).
                formatBeam.setMax(32);
                formatBeam.setMin(0);
                formatBeam.setStep(1);
                formatBeam.setWrapSelectorWheel(false);
                ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_FOMMATER_NUMBERPICKER);
                contentViewPagerBean.setTitle(activity.getString(R.string.scene_offset));
                contentViewPagerBean.setContentTypeViewBean(formatBeam);
                contentViewPagerBean.setShowFooter(true);

                List<ContentViewPagerBean> beans = new ArrayList<>();
                beans.add(contentViewPagerBean);
                DialogHelper.showPickerDialog(activity, true, beans, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                    @Override
                    public boolean onConfirm(Object o) {
                        // A null selection is treated as index 0, which is the largest negative
                        // offset, -300 minutes.
                        Integer selectedIndex = (Integer) o;
                        if (selectedIndex == null) {
                            selectedIndex = 0;
                        }
                        // Only one row may be chosen, so all rows are cleared before this one is
                        // marked and its key recorded.
                        view.uncheckAll();
                        bean.setChoose(true);
                        conditionWrapper.setChooseKey(bean.getKey());
                        // A non-zero offset turns the condition into entity type 16 with its
                        // minutes, while the middle index turns it back into type 3 with zero
                        // minutes. For example, index 20 stores 20 minutes as type 16, and either
                        // way the label becomes the show value.
                        if (selectedIndex != 16) {
                            bean.setSubTitle(formatSunOffset(selectedIndex, (String) key));
                            conditionWrapper.setMinutes(pickerIndexToMinutes(selectedIndex));
                            conditionWrapper.setEntityType(16);
                            conditionWrapper.setShowValue(bean.getSubTitle());
                        } else {
                            bean.setSubTitle(formatSunOffset(selectedIndex, (String) key));
                            conditionWrapper.setEntityType(3);
                            conditionWrapper.setMinutes(0);
                            conditionWrapper.setShowValue(bean.getSubTitle());
                        }
                        view.refreshOperateList();
                        return true;
                    }
                }, new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return formatSunOffset(value, (String) key);
                    }
                });
            }
        } else {
            // Any other condition is saved as soon as a value is picked. confirmOperate may return
            // early without saving, yet the activity still finishes.
            confirmOperate();
            SceneTracker.track();
            view.finishActivity();
        }
    }

    /**
     * Saves nothing until an entity id is set. A type-3 condition also stops here when the hosting
     * list activity's isCityMissing() returns true.
     */
    @Override
    public void confirmOperate() {
        if (TextUtils.isEmpty(conditionWrapper.getEntityId())) {
            return;
        }
        if (conditionWrapper.getEntityType() == 3 && activity instanceof ConditionOperateListActivity) {
            if (((ConditionOperateListActivity)activity).isCityMissing()) {
              return;
            }
        }

        // operatorReady is set only by initOperatorView, so the chosen operator is read only once
        // that view was built.
        if (operatorReady) {
            // The view's index is used directly on the operator list, so it must lie within the
            // list's bounds whenever the list is non-empty.
            int choosedOperatorIndex = view.getChosenOperatorIndex();
            if (conditionWrapper.getOperators() != null && conditionWrapper.getOperators().size() > 0) {
                conditionWrapper.setChoosedOperator(conditionWrapper.getOperators().get(choosedOperatorIndex));
            }
        }
        // Runs last so the base implementation sees the operator chosen above.
        super.confirmOperate();
    }

    @Override
    public void checkSkipOperate() {
        // Location and sun conditions bypass the base skip check entirely; every other type defers
        // to it.
        if (conditionWrapper.getEntityType() == 3
                || conditionWrapper.getEntityType() == 16) {
        } else {
            super.checkSkipOperate();
        }
    }

    @Override
    public void initData() {
        // The wrapper arrives as JSON in the intent; when parsing yields no wrapper, the task path
        // below is taken.
        String actionWrapperJson = activity.getIntent().getStringExtra("extra_operate_data");
        conditionWrapper = JSON.parseObject(actionWrapperJson, ConditionBeanWrapper.class);

        operatePercent = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        operatePercent1 = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);
        conditionTempId = activity.getIntent().getIntExtra("extra_condition_temp_id", -1);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");

        // With no wrapper, the condition is loaded from the task data. Without a devId it goes
        // through loadWeatherCondition, otherwise through loadDeviceCondition for that device.
        if (conditionWrapper == null) {
            fromTask = true;
            String task = activity.getIntent().getStringExtra("extra_task_data");
            taskCondition = JSON.parseObject(task, SceneCondition.class);
            devId = activity.getIntent().getStringExtra("devId");
            if (TextUtils.isEmpty(devId)) {
                dataHelper.loadWeatherCondition(taskCondition);
            } else {
                dataHelper.loadDeviceCondition(taskCondition, devId);
            }
        } else {
            // Both fields point at one object, and chooseKey mirrors its current selection.
            actionWrapper = conditionWrapper;
            chooseKey = actionWrapper.getChooseKey();
            fromTask = false;
        }
    }

    @Override
    public void initOperatorView() {
        // Marks the operator UI as built so confirmOperate starts reading the chosen operator
        // index.
        operatorReady = true;
        ValueSchemaBean valueSchemaBean = conditionWrapper.getValueSceheamData();
        if (valueSchemaBean != null) {
            unit = valueSchemaBean.getUnit();
            view.showValuePicker(valueSchemaBean.getMax(), valueSchemaBean.getMin(), valueSchemaBean.getStep(),
                    valueSchemaBean.getScale());
            // Without a prior choice the picker starts at the schema minimum.
            if (conditionWrapper.getChooseKey() == null) {
                conditionWrapper.setChooseKey(valueSchemaBean.getMin());
            }
        }
        if (conditionWrapper.getOperators() != null) {
            view.setOperators(conditionWrapper.getOperators());
        }
        // The choose key must print as a plain integer, such as 25 or "25"; a value that prints as
        // 25.0 makes parseInt throw.
        int chooseKeyInt = Integer.parseInt(String.valueOf(conditionWrapper.getChooseKey()));
        view.setPickerValue(chooseKeyInt);
        String choosedOperator = conditionWrapper.getChoosedOperator();
        List<String> operators = conditionWrapper.getOperators();
        if (choosedOperator != null && operators != null) {
            int count = operators.size();
            // Every operator equal to the saved one is checked, so a duplicate in the list is
            // checked more than once.
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(operators.get(i), choosedOperator)) {
                    view.checkOperator(i);
                }
            }
        }
    }

    @Override
    public void openPlaceSelector() {
        Intent intent = new Intent();
        // The routed map picker is used only when SceneTaskUtils.getMetaData returns a non-empty
        // value for the Google Maps API key name and the account is foreign. Its result comes back
        // as request 10001.
        if (!TextUtils.isEmpty(SceneTaskUtils.getMetaData("com.google.android.geo.API_KEY", activity)) &&
                TuyaSdk.isForeginAccount()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("scene", true);
            String uri = "map_location_setting";
            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(activity, uri, bundle, 10001));
        } else {
            intent.setClass(activity, PlaceChooseActivity.class);
            // The current city id is passed for preselection only when a city name is already set.
            if (!TextUtils.isEmpty(conditionWrapper.getEntityName())) {
                intent.putExtra("intent_select_city_index", conditionWrapper.getEntityId());
            }
            // Request 10003 is matched in handleActivityResult, which fills the city from the
            // returned extras.
            ActivityNavigator2.startActivityForResult(activity, intent, 10003, 0, false);
        }
    }

    public void requestCurrentLocation() {
        // Does nothing without location permission or when no LocationService is registered. The
        // reading is passed on longitude first, the order every queryPlaceByLocation call in this
        // class uses.
        if (hasLocationPermission()) {
            LocationService locationService = (LocationService) ServiceLocator.getServiceManager().getService(LocationService.class.getName());
            if (locationService != null) {
                locationService.requestImmediateLocation(new LocationImmediateListener() {
                    @Override
                    public void onLocation(double longitude, double latitude) {
                        locationPresenter.queryPlaceByLocation(String.valueOf(longitude), String.valueOf(latitude));
                    }
                });
            }
        }
    }

    public void openChooseTimeActivity(OperateBean bean) {
        Intent intent = new Intent(activity, ChooseTimeActivity.class);
        intent.putExtra("title", activity.getString(R.string.ty_scene_dp_duration));
        // The cast holds because both initData and handleMessage assign a ConditionBeanWrapper to
        // actionWrapper.
        ConditionExtraInfoBean conditionExtra = ((ConditionBeanWrapper)actionWrapper).getExtraInfo();
        if (conditionExtra != null) {
            intent.putExtra("condType", conditionExtra.getCalType());
            intent.putExtra("maxSeconds", conditionExtra.getMaxSeconds());
            // The previous time window is passed only when the clicked key is the one already
            // chosen, so picking another key starts without a window.
            if (bean.getKey().equals(actionWrapper.getChooseKey())) {
                intent.putExtra("timeWindow", conditionExtra.getTimeWindow());
            }
        }
        Object key = bean.getKey();

        // Set before serialization so the JSON handed over carries the clicked key; since the
        // wrapper is shared, this also changes the selection this presenter holds.
        actionWrapper.setChooseKey(key);

        String actionJson = JSON.toJSONString(actionWrapper);
        intent.putExtra("conditionWraper", actionJson);
        intent.putExtra("extra_condition_temp_id", conditionTempId);
        intent.putExtra("extra_scene_id", sceneId);
        // Task data is forwarded only when a task condition was parsed in initData.
        if (taskCondition != null) {
            String data = JSON.toJSONString(taskCondition);
            intent.putExtra("extra_task_data", data);
        }
        ActivityNavigator2.startActivity(activity, intent, 0, false);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    // The city result is applied only while view.getCityName() is empty. A missing cityId
                    // becomes entity id "0".
                    if (TextUtils.isEmpty(view.getCityName())) {
                        String cityName = data.getStringExtra("city");
                        long cityId = data.getLongExtra("cityId", 0L);
                        if (conditionWrapper != null) {
                            conditionWrapper.setEntityId(String.valueOf(cityId));
                            conditionWrapper.setEntityName(cityName);
                            // Extra info is created on demand with the region's temperature unit,
                            // so a condition lacking it still receives the city name.
                            if (conditionWrapper.getExtraInfo() == null) {
                                ConditionExtraInfoBean infoBean = new ConditionExtraInfoBean();
                                infoBean.setTempUnit(RegionUtils.getTempUnit());
                                conditionWrapper.setExtraInfo(infoBean);
                            }
                            conditionWrapper.getExtraInfo().setCityName(cityName);
                        }
                        view.showCityName(cityName);
                    }
                }
                break;
            // 10001 is the map route started by openPlaceSelector, and 10002 is handled the same
            // way but also saves the place as the home location. A cancelled pick falls back to
            // the device's current location.
            case 10001:
            case 10002:
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestCurrentLocation();
                } else {
                    // data may be null here; handlePlaceResult ignores a null intent.
                    handlePlaceResult(data, requestCode == 10002);
                }
                break;
        }
    }


    public boolean isLocationOrSunCondition() {
        // Null-safe: before a wrapper exists, both type queries report false.
        if (conditionWrapper == null) {
            return false;
        }
        return conditionWrapper.getEntityType() == 3
                || conditionWrapper.getEntityType() == 16;
    }

    public boolean isLocationCondition() {
        if (conditionWrapper == null) {
            return false;
        }
        return conditionWrapper.getEntityType() == 3;
    }

    public void initLocation() {
        // Only for location or sun conditions. The city row is shown and filled from the saved
        // entity, or, when none is saved and a home exists, from the home's coordinates, the map
        // services or the device location.
        if (conditionWrapper.getEntityType() == 3
                || conditionWrapper.getEntityType() == 16) {
            view.showCityRow();
            // A saved entity id, or a home id of 0, means the stored name is shown as is, even
            // when it is empty.
            if (!TextUtils.isEmpty(conditionWrapper.getEntityId()) || SceneTaskUtils.getHomeId() == 0) {
                view.showCityName(conditionWrapper.getEntityName());
            } else {
                HomeBean homeBean =
                        TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
                if (homeBean != null) {
                    double lat = homeBean.getLat();
                    double lon = homeBean.getLon();
                    // Coordinates of exactly 0,0 are taken as an unset home location.
                    if (lat != 0 || lon != 0) {
                        AbsFamilyService service = (AbsFamilyService) ServiceLocator.getServiceManager().getService(AbsFamilyService.class.getName());
                        if (service != null) {
                            // The lookup uses mCurrBean's coordinates, from the home whose id
                            // service.w1() returns, not those of the homeBean checked above.
                            long mCurrentHomeId = service.w1();
                            HomeBean mCurrBean = TuyaHomeSdk.getDataInstance().getHomeBean(mCurrentHomeId);
                            if (mCurrBean != null) {
                                locationPresenter.queryPlaceByLocation(String.valueOf(mCurrBean.getLon()), String.valueOf(mCurrBean.getLat()));
                            }
                        }
                    } else {
                        AbsAmapService amapService = ServiceManager.getInstance().getService(AbsAmapService.class.getName());
                        AbsGoogleMapService gmapService = ServiceManager.getInstance().getService(AbsGoogleMapService.class.getName());

                        // When a map service is available the user is asked to set a home
                        // location; otherwise the device's current location is requested.
                        if (amapService != null || (gmapService != null && TuyaBaseSdk.isForeignAccount())) {
                            view.askForHomeLocation();
                        } else {
                            requestCurrentLocation();
                        }
                    }
                }
            }

        }
    }

    private void handlePlaceResult(Intent data, boolean updateHome) {
        if (data != null) {
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            String country = data.getStringExtra("country");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String poi = data.getStringExtra("address");
            // A missing address becomes an empty string, so the home update and dashboard always
            // receive a non-null address.
            if (poi == null || TextUtils.isEmpty(poi)) {
                poi = "";
            }

            // On the Google-map path the picker's own place names override the city from the
            // coordinate lookup: city, else province, else country. An all-empty result stores "",
            // which applyPlace ignores, so the lookup's city stays.
            if (!TextUtils.isEmpty(SceneTaskUtils.getMetaData("com.google.android.geo.API_KEY", activity)) &&
                    TuyaSdk.isForeginAccount()) {
                placeFacade = new PlaceFacadeBean();
                if (!TextUtils.isEmpty(city)) {
                    placeFacade.setCity(city);
                }else if (!TextUtils.isEmpty(province)) {
                    placeFacade.setCity(province);
                }else if (!TextUtils.isEmpty(country)) {
                    placeFacade.setCity(country);
                }else {
                    placeFacade.setCity("");
                }
                placeFacade.setAddress(poi);
                placeFacade.setProvince(province);
            }
            locationPresenter.queryPlaceByLocation(lng + "", lat + "");
            if (updateHome) {
                // Only request 10002 also writes the place to the current home.
                updateHomeLocation(lng, lat, country, province, city, poi);
            }

        }
    }

    /**
     * Inverse of pickerIndexToMinutes. Under an hour, each 5 minutes is one step, and integer
     * division truncates, so 7 minutes gives step 1. Whole hours sit beyond step 11, and 16 is
     * added to centre the result; for example, -120 gives -2 - 11 = -13, which becomes index 3.
     */
    private int minutesToPickerIndex(int minutes) {
        int pickerSelectedIndex = 0;
        if (minutes > -60 && minutes < 60) {
            pickerSelectedIndex = minutes / 5;
        } else {
            if (minutes >= 60) {
                pickerSelectedIndex = (minutes / 60) + 11;
            } else {
                pickerSelectedIndex = (minutes / 60) - 11;
            }
        }

        pickerSelectedIndex += 16;
        return pickerSelectedIndex;
    }

    /**
     * Maps a picker index to signed minutes: steps 1..11 from the centre are 5 minutes each, and
     * further steps are whole hours. For example, 27 gives 11, which is 55 minutes; 28 gives 12,
     * which is 60; and 0 gives -16, which is -300.
     */
    private int pickerIndexToMinutes(int selectedIndex) {
        int minutes = 0;
        minutes = selectedIndex - 16;
        if (minutes == 0) {
            return minutes;
        } else {
            if (minutes > 0 && minutes <= 11) {
                return minutes * 5;
            } else if (minutes > 11) {
                return (minutes - 11) * 60;
            } else {
                if (minutes >= -11) {
                    return minutes * 5;
                } else {
                    return (minutes + 11) * 60;
                }
            }
        }
    }

    /**
     * Builds the label for a picker index with the same steps as pickerIndexToMinutes, choosing
     * the before/after and minutes/hours strings. For example, index 30 on "sunset" gives offset
     * 14, which is 3 hours after sunset. Keys other than "sunrise" and "sunset" yield an empty
     * label.
     */
    private String formatSunOffset(int offset, String key) {
        String value = "";
        offset = offset - 16;
        if (TextUtils.equals(key, "sunrise")) {
            if (offset == 0) {
                value = activity.getString(R.string.scene_sunrise_time);
            } else {
                if (offset > 0 && offset <= 11) {
                    // 分钟
                    value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunrise_after_minutes), String.valueOf(offset * 5));
                } else if (offset > 11) {
                    value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunrise_after_hours), String.valueOf(offset - 11));
                } else {
                    if (offset >= -11) {
                        value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunrise_before_minutes), String.valueOf(offset * -1 * 5));
                    } else {
                        value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunrise_before_hours), String.valueOf(offset * -1 - 11));
                    }
                }
            }
        } else if (TextUtils.equals(key, "sunset")) {
            if (offset == 0) {
                value = activity.getString(R.string.scene_sunset_time);
            } else {
                if (offset > 0 && offset <= 11) {
                    // 分钟
                    value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunset_after_minutes), String.valueOf(offset * 5));
                } else if (offset > 11) {
                    value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunset_after_hours), String.valueOf(offset - 11));
                } else {
                    if (offset >= -11) {
                        value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunset_before_minutes), String.valueOf(offset * -1 * 5));
                    } else {
                        value = replaceFormatPlaceholder(activity.getString(R.string.scene_sunset_before_hours), String.valueOf(offset * -1 - 11));
                    }
                }
            }
        }
        return value;
    }

    private String replaceFormatPlaceholder(String text, String replacement) {
        // Strings may carry the number as %ld or %d; when %ld appears only that form is replaced,
        // otherwise every %d is.
        if (text.contains("%ld")) {
            return text.replace("%ld", replacement);
        } else {
            return text.replace("%d", replacement);
        }
    }

    /**
     * Saves the picked place as the current home's location and keeps the home's name. Only in
     * onSuccess is the dashboard told, and it receives latitude before longitude, unlike
     * updateHome's longitude-first arguments.
     */
    private void updateHomeLocation(final double lng, final double lat, final String country, final String province, final String city, final String poi) {
        // A home id of 0 skips the update, the same test initLocation uses.
        if (SceneTaskUtils.getHomeId() == 0) {
            return;
        }
        HomeBean homeBean =
                TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
        if (homeBean != null) {
            TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).updateHome(
                    homeBean.getName(),
                    lng,
                    lat,
                    poi,
                    new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            new StringBuilder().append("set family position error:").append(error);
                        }

                        @Override
                        public void onSuccess() {
                            AbsDashboardService dashboardService = ServiceLocator.getService(AbsDashboardService.class.getName());
                            if (dashboardService != null) {
                                dashboardService.updateHomeLocation(lat, lng, country, province, city, poi);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int what = msg.what;
        final Result result;
        // Cases 2 and 5 carry a place that applyPlace writes into the condition, cases 1 and 6
        // show network errors, and 40001 carries the condition loaded on the task path. 40002
        // shows an error only when it has text. Every message, handled or not, then goes to the
        // base class, whose result is returned.
        switch (what) {
            case 1:
                result = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(activity, result.getErrorCode(), result.getError());
                break;
            case 2:
            case 5:
                result = (Result) msg.obj;
                applyPlace((PlaceFacadeBean) result.getObj());
                break;
            case 6:
                result = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(activity, result.getErrorCode(), result.getError());
                break;
            case 40001:
                // The loaded wrapper becomes both actionWrapper and conditionWrapper; refreshData
                // and the deferred initLocation run only when it is non-null.
                actionWrapper = (ConditionBeanWrapper) ((Result) msg.obj).getObj();
                conditionWrapper = (ConditionBeanWrapper) actionWrapper;
                if (conditionWrapper != null) {
                    chooseKey = actionWrapper.getChooseKey();
                    refreshData();
                    initLocation();
                }
                break;
            case 40002:
                result = (Result) msg.obj;
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, result.getErrorCode(), result.getError());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Writes a looked-up place into the condition: the city id becomes the entity id, and the city
     * name becomes both the entity name and the extra-info city. Extra info is created with the
     * region temperature unit if it is absent. A pending placeFacade city replaces the lookup's
     * city once, and placeFacade is cleared even when its city was empty.
     */
    private void applyPlace(PlaceFacadeBean resultBeancat) {
        if (placeFacade != null) {
            if (!TextUtils.isEmpty(placeFacade.getCity())) {
                resultBeancat.setCity(placeFacade.getCity());
            }
            placeFacade = null;
        }
        conditionWrapper.setEntityId(String.valueOf(resultBeancat.getCityId()));
        conditionWrapper.setEntityName(resultBeancat.getCity());
        if (conditionWrapper.getExtraInfo() == null) {
            ConditionExtraInfoBean infoBean = new ConditionExtraInfoBean();
            infoBean.setTempUnit(RegionUtils.getTempUnit());
            conditionWrapper.setExtraInfo(infoBean);
        }
        conditionWrapper.getExtraInfo().setCityName(resultBeancat.getCity());
        view.showPlaceCity(resultBeancat);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then locationPresenter's onDestroy, then event-bus delivery
        // stops.
        super.onDestroy();
        locationPresenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(LocationSelectedEvent locationSelectedEvent) {
        // A place picked elsewhere ends the city loading indicator and is applied like a lookup
        // result.
        view.dismissCityLoading();
        applyPlace(locationSelectedEvent.getPlace());
    }

    @Override
    public void setDefaultOperator() {
        super.setDefaultOperator();
        // Equality becomes the default comparison, set after the base default.
        conditionWrapper.setChoosedOperator("==");
    }
    @Override
    public void onEvent(IntValueHolder bean) {
        // Value 999 finishes with result code 3; the activity is finished for any value.
        if (bean.getValue() == 999) {
            ActivityNavigator2.finishWithResult(activity, 3);
        }
        activity.finish();
    }

}
