/*
 * Drives a screen that sets one scene condition's value, operator and, for weather conditions, its
 * city. initData reads the launching Intent: in edit mode it parses the stored SceneCondition and
 * hands it to an operate model built on the same handler, and handleMessage takes the
 * ConditionBeanWrapper from a 40001 message; in create mode it parses the wrapper at once.
 * setupShowValue builds the ShowValueBean behind the view's value selector. confirmValue turns the
 * chosen value and operator into a rule, display text and extra info, stores the condition in
 * SceneCacheManager and finishes the activity. City choices arrive from picker results, a message
 * 2 or an event-bus LocationSelectedEvent, and each reaches the presenter's state through
 * applyPlace or scenePlace.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.listener.LocationImmediateListener;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.bean.SchemaExt;
import com.tuyasmart.stencil.event.PlaceChooseEvent;
import com.tuyasmart.stencil.location.LocationService;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionValuePresenter extends BasePresenter implements PlaceChooseEvent {
    public Activity activity;
    public IConditionValueOperatorView view;
    /**
     * Cache index of the condition being edited; -1 when the intent carries none, and passed
     * unchanged to SceneCacheManager.updateCondition.
     */
    public int conditionTempId = -1;
    /**
     * Describes the condition being set up (operators, value schema, chosen key); set in initData
     * for new conditions or by message 40001 when editing, and null until then.
     */
    public ConditionBeanWrapper conditionBean;
    public String sceneId;
    /**
     * Condition that confirmValue writes to the cache; in edit mode it is the parsed original,
     * mutated in place, otherwise confirmValue replaces it with a newly built one.
     */
    public SceneCondition sceneCondition;
    /**
     * Device id used for schema lookups and the WiserPidUtil checks; not set for weather
     * conditions.
     */
    public String devId;
    public boolean isEdit;
    /**
     * Selector state created by setupShowValue only when the condition type is "value";
     * confirmValue and the temperature-unit step read it, so they need that type.
     */
    public ShowValueBean showValue;
    public IOperateListModel operateModel;
    public LocationPresenter locationPresenter;
    /**
     * SDK place chosen for a weather condition; applyPlace and the 10003 result fill it, and
     * confirmValue uses it for the city of the saved condition.
     */
    public com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean scenePlace;
    /**
     * Unit label computed by setupShowValue; stays null until a displayed unit is worked out.
     */
    public String displayUnit;
    /**
     * Place built from a map-picker result on the Google Maps path; its city name overrides the
     * city of the next place passed to applyPlace.
     */
    public PlaceFacadeBean placeFacade;

    /**
     * The context must be an Activity or the cast fails; registering on the event bus lets onEvent
     * receive place selections and is undone in onDestroy.
     */
    public ConditionValuePresenter(Context context, IConditionValueOperatorView view) {
        this.activity = (Activity) context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Chooses the place UI: with a non-empty Google Maps API key in the manifest metadata and a
     * foreign account it opens the map route with request code 10001, otherwise the city list with
     * code 10003; handleActivityResult handles both codes.
     */
    public void openPlaceChooser() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(SceneTaskUtils.getMetaData("com.google.android.geo.API_KEY", activity)) && TuyaSdk.isForeginAccount()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("scene", true);
            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(activity, "map_location_setting", bundle, 10001));
        } else {
            intent.setClass(activity, PlaceChooseActivity.class);
            // Preselects the current city only when the wrapper already names one, so
            // conditionBean must be set before this is called.
            if (!TextUtils.isEmpty(conditionBean.getEntityName())) {
                intent.putExtra("intent_select_city_index", conditionBean.getEntityId());
            }
            ActivityNavigator2.navigateForResult(activity, intent, 10003, 0, false);
        }
    }

    /**
     * Reads the launching Intent and picks the edit or create flow; it must run after construction
     * and before confirmValue.
     */
    public void initData() {
        isEdit = activity.getIntent().getBooleanExtra("extra_is_edit", false);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        if (isEdit) {
            // Edit mode needs the operate model because the intent holds only the stored
            // condition; the model shares mHandler, so its results come back through
            // handleMessage.
            operateModel = new SceneOperateListModel(activity, mHandler);

            conditionTempId = activity.getIntent().getIntExtra("extra_condition_temp_id", -1);
            sceneCondition = JSON.parseObject(activity.getIntent().getStringExtra("extra_operate_data"), SceneCondition.class);

            // Entity types 1 and 15 are loaded as device conditions using the devId extra, type 3
            // as weather; any other type loads nothing and conditionBean stays null.
            if (sceneCondition.getEntityType() == 1 || sceneCondition.getEntityType() == 15) {
                devId = activity.getIntent().getStringExtra("devId");
                operateModel.loadDeviceCondition(sceneCondition, devId);
            } else if (sceneCondition.getEntityType() == 3) {
                operateModel.loadWeatherCondition(sceneCondition);
            }
        } else {
            // Create mode gets the full wrapper from the intent, so the screen can be set up
            // straight away.
            conditionBean = JSON.parseObject(activity.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class);
            view.setConditionTitle(conditionBean.getName());

            // Type 3 goes through locateHome to fill in the city; types 1 and 15 take the device
            // id from the wrapper's entity id.
            if (conditionBean.getEntityType() == 3) {
                locateHome();
            } else if (conditionBean.getEntityType() == 1 || conditionBean.getEntityType() == 15) {
                devId = conditionBean.getEntityId();
            }
            setupShowValue();
        }

        // Temperature conditions take the current temperature unit
        if (conditionBean != null) {
            // Needs showValue, which setupShowValue creates only for value conditions, and
            // non-null extra info. The unit goes into the schema, which is re-serialised as
            // actDetail and stored in extra info so saved and shown units agree; handleMessage
            // repeats this for a wrapper that arrives later.
            if (TextUtils.equals(conditionBean.getEntitySubId(), "temp")) {
                showValue.setUnit(TempUnitSettings.tempUnit);
                ValueSchemaBean valueSchemaBean = conditionBean.getValueSceheamData();
                valueSchemaBean.setUnit(TempUnitSettings.tempUnit);
                String json = JSON.toJSONString(valueSchemaBean);
                conditionBean.setActDetail(json);
                conditionBean.getExtraInfo().setTempUnit(TempUnitSettings.tempUnit);
            }
        }
    }

    /**
     * Delegates to WiserPidUtil with the current devId; the result is passed to initValueSelector.
     */
    public boolean isShutterDevice() {
        return WiserPidUtil.isShutter(devId);
    }

    /**
     * Besides answering, each call updates ElectricityScaleHelper's scene type from the entity
     * name; returns false while no wrapper is loaded.
     */
    public boolean isElectricityScene() {
        if (conditionBean != null) {
            boolean isElectricityScene = WiserPidUtil.judgeElectricityScene(devId, conditionBean.getDpId());
            ElectricityScaleHelper.instance.updateSceneType(activity, conditionBean.getEntityName());
            return isElectricityScene;
        } else {
            return false;
        }
    }

    public boolean isPowerScene() {
        if (conditionBean != null) {
            return WiserPidUtil.judgePowerScene(devId, conditionBean.getDpId());
        } else {
            return false;
        }
    }

    /**
     * Sets up the city for a weather condition. Only when the wrapper has no city id and a current
     * home exists does it look at the home's coordinates; otherwise it shows the stored city name.
     */
    public void locateHome() {
        locationPresenter = new LocationPresenter(activity, mHandler);
        view.showCityLayout();
        if (TextUtils.isEmpty(conditionBean.getEntityId()) && SceneTaskUtils.getCurrentHomeId() != 0) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getCurrentHomeId()).getHomeBean();
            if (homeBean != null) {
                double mLatitude = homeBean.getLat();
                double mLongitude = homeBean.getLon();
                // Coordinates of exactly 0,0 count as unset. With no AMap service and no usable
                // Google map service (missing, or account not foreign) it asks the device for a
                // fix; otherwise the view shows a tip to set the location.
                if ((mLatitude == 0) && (mLongitude == 0)) {
                    AbsAmapService amapService = ServiceManager.getInstance().findService(AbsAmapService.class.getName());
                    AbsGoogleMapService googleMapService = ServiceManager.getInstance().findService(AbsGoogleMapService.class.getName());
                    if (amapService == null && (googleMapService == null || !TuyaBaseSdk.isForeignAccount())) {
                        requestLocation();
                    } else {
                        view.showSetLocationTip();
                    }
                } else {
                    // With home coordinates present, they are reread from the family service's
                    // current home and passed longitude first to the place lookup.
                    AbsFamilyService absFamilyService = ((AbsFamilyService) ServiceLocator.getInstance().findService(AbsFamilyService.class.getName()));
                    if (absFamilyService != null) {
                        long mHomeId = absFamilyService.getCurrentHomeId();
                        HomeBean familyBean = TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId);
                        if (familyBean != null) {
                            locationPresenter.queryPlaceByLocation(String.valueOf(familyBean.getLon()),
                                    String.valueOf(familyBean.getLat()));
                        }
                    }
                }
            }
        } else {
            view.showCity(conditionBean.getEntityName());
        }
    }

    /**
     * Does nothing without location permission; with a fix the LocationPresenter resolves the
     * coordinates, so locateHome must have created it first.
     */
    public void requestLocation() {
        if (checkLocationPermission()) {
            LocationService locationService = (LocationService) ServiceLocator.getInstance().findService(LocationService.class.getName());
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

    /**
     * Checks ACCESS_COARSE_LOCATION with request code 1 and the location rationale string; a false
     * result stops requestLocation.
     */
    public boolean checkLocationPermission() {
        return CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                1, activity.getString(StringRes7.location_permission));
    }

    /**
     * Builds and saves the condition from the selector value and operator index; index -1 means no
     * choice and falls back to the first operator. Steps: temperature display text, percent
     * rescaling, key and operator on the wrapper, city check, rule per product, extra info and
     * display text, then build or update, cache, track and close.
     */
    public void confirmValue(int index, int value) {
        if (index == -1) {
            index = 0;
        }
        boolean needConvert = false;
        String inputVal = "";
        // Any of the four temperature signs marks the value as a temperature. For the "temp"
        // sub-id the raw value is shown; otherwise the value is converted from the schema unit to
        // the region's current sign for display only, while the rule keeps the raw value.
        if (TextUtils.equals(showValue.getUnit(), RegionUtils.TEMP_UNIT_SIGN_ALT) || TextUtils.equals(showValue.getUnit(), RegionUtils.TEMP_UNIT_SIGN) ||
                TextUtils.equals(showValue.getUnit(), "°F") || TextUtils.equals(showValue.getUnit(), "°C")) {
            if (TextUtils.equals(conditionBean.getEntitySubId(), "temp")) {
                inputVal = String.valueOf(value);
            } else {
                inputVal = UnitConverter.convertTemp(conditionBean.getValueSceheamData().getUnit(), RegionUtils.getCurrentTempSign(), value + "", showValue.getScale());
            }
            needConvert = true;
        }

        // Percent modes rescale the selector value against the schema min and max through
        // ConditionCheckUtil; the rescaled value is what the rule, key and extra info carry.
        if (showValue.isPersent()) {
            value = ConditionCheckUtil.convertPercentValue(value, showValue.getMinValue(), showValue.getMaxValue());
        } else if (showValue.isPersent1()) {
            value = ConditionCheckUtil.convertPercent1Value(value, showValue.getMinValue(), showValue.getMaxValue());
        }

        // The wrapper keeps the final key and operator, which formatConditionValueWithMode reads
        // below.
        conditionBean.setChooseKey(value);
        conditionBean.setChoosedOperator(conditionBean.getOperators().get(index));

        // A weather condition needs a city: it stops with a warning when there is no place and no
        // stored id, or when the view shows no city text.
        if (conditionBean.getEntityType() == 3) {
            if (scenePlace == null && TextUtils.isEmpty(conditionBean.getEntityId()) || TextUtils.isEmpty(view.getCityText())) {
                ToastUtil2.showWarning(activity, StringRes7.ty_smart_scene_nocity);
                return;
            }
        }

        if (conditionBean.getChooseKey() == null) {
            ToastUtil2.showTip(activity, StringRes7.scene_please_choose_condition);
            return;
        }
        // Stays null unless the type is "value"; a null rule leaves a built device condition
        // without an expression list.
        ValueRule rule = null;

        String dpID = "";
        if (TextUtils.equals(conditionBean.getType(), "value")) {
            // For power tags the expression key depends on the localized condition name: daily or
            // monthly production and consumption and total active power each map to a fixed key;
            // any other name keeps "dp" plus the dp id, e.g. dp id 9 gives "dp9". dpID keeps the
            // key for the edit-mode expression list.
            if (WiserPidUtil.isPowerTag(conditionBean.getEntityId())) {
                String name = conditionBean.getName();
                String exprKey = "dp" + conditionBean.getDpId();

                if (activity.getString(StringRes7.wiser_day_production_amount).equals(name)) {
                    exprKey = "powerTagDay115";
                } else if (activity.getString(StringRes7.wiser_month_production_amount).equals(name)) {
                    exprKey = "powerTagMonth115";
                } else if (activity.getString(StringRes7.wiser_day_consumption_amount).equals(name)) {
                    exprKey = "powerTagDay114";
                } else if (activity.getString(StringRes7.wiser_month_consumption_amount).equals(name)) {
                    exprKey = "powerTagMonth114";
                } else if (activity.getString(StringRes7.wiser_total_active_power).equals(name)) {
                    exprKey = "powerTagTotalPower9";
                }
                rule = ValueRule.newInstance(conditionBean.getEntityType() == 3 ? conditionBean.getEntitySubId() : exprKey, conditionBean.getOperators().get(index), value);
                dpID = exprKey;
            } else if (WiserPidUtil.isDsoSsoVsoPlug(conditionBean.getEntityId())) {
                String name = conditionBean.getName();
                String exprKey = "dp" + conditionBean.getDpId();
                if (activity.getString(StringRes7.wiser_day_consumption_amount).equals(name)) {
                    exprKey = "dpStatOfDay17";
                } else if (activity.getString(StringRes7.wiser_month_consumption_amount).equals(name)) {
                    exprKey = "dpStatOfMonth17";
                }
                rule = ValueRule.newInstance(conditionBean.getEntityType() == 3 ? conditionBean.getEntitySubId() : exprKey, conditionBean.getOperators().get(index), value);
                dpID = exprKey;
            } else {
                // Weather conditions key the rule on the sub-id, every other entity on "dp" plus
                // the dp id.
                rule = ValueRule.newInstance(conditionBean.getEntityType() == 3 ? conditionBean.getEntitySubId() : "dp" + conditionBean.getDpId(), conditionBean.getOperators().get(index), value);
            }
        }

        // Extra info carries the percent flags and value; wind speed also records the unit
        // currently shown.
        ConditionExtraInfoBean conditionExtraInfoBean = SceneFunctionConverter.buildConditionExtraInfo(conditionBean, showValue.isPersent(), showValue.isPersent1(), value, conditionBean.getEntitySubId());
        if (TextUtils.equals(conditionBean.getEntitySubId(), "windSpeed")) {
            conditionExtraInfoBean.setWindSpeedUnit(showValue.getUnit());
        }

        // Default display text is the name, a colon and the value formatted with its percent or
        // countdown mode.
        String exprDisplay = conditionBean.getName() + ":" + SceneFunctionConverter.formatConditionValueWithMode(devId, conditionBean, showValue.isPersent(), showValue.isPersent1(), showValue.isCountDown() || showValue.isCountDown1());
        // For temperatures the display is rebuilt from the operator's display form and inputVal,
        // and extra info records the schema's original unit and scale so the raw value can be read
        // back. E.g. inputVal "25" with a "temp" sub-id and schema unit "°C" ends the text with
        // "25°C".
        if (needConvert) {
            conditionExtraInfoBean.setOriginTempUnit(TextUtils.equals(conditionBean.getValueSceheamData().getUnit(), RegionUtils.TEMP_UNIT_SIGN) ? RegionUtils.ORIGIN_UNIT : RegionUtils.ORIGIN_UNIT_ALT);
            conditionExtraInfoBean.setDpScale(conditionBean.getValueSceheamData().getScale());
            exprDisplay = conditionBean.getName() + ":";
            String op = conditionBean.getChoosedOperator();
            if (!TextUtils.isEmpty(op)) {
                exprDisplay += SceneTaskUtils.getOperatorDisplay(op);
            }
            if (TextUtils.equals(conditionBean.getEntitySubId(), "temp")) {
                exprDisplay += inputVal + conditionBean.getValueSceheamData().getUnit();
            } else {
                exprDisplay += inputVal + RegionUtils.getCurrentTempSign();
            }
        }

        // Edit mode updates the parsed condition in place: a newly chosen place replaces its city,
        // and the expression list is rebuilt with "$", using dpID for power tags and plugs or the
        // sub-id otherwise.
        if (isEdit) {
            if (conditionBean.getEntityType() == 3) {
                if (scenePlace != null) {
                    sceneCondition.setEntityId(String.valueOf(scenePlace.getCityId()));
                    sceneCondition.setEntityName(scenePlace.getCity());
                }
            }
            List<Object> exprList = WiserPidUtil.isPowerTag(conditionBean.getEntityId()) || WiserPidUtil.isDsoSsoVsoPlug(conditionBean.getEntityId()) ? SceneFunctionConverter.buildConditionValueList(conditionBean, value, "$", dpID) : SceneFunctionConverter.buildConditionValueList(conditionBean, value, "$", conditionBean.getEntitySubId());

            // applyGroupExtraInfo reads the condition's previous expression list, so it runs
            // before setExpr replaces it.
            applyGroupExtraInfo(conditionExtraInfoBean, exprDisplay, value);
            sceneCondition.setExpr(exprList);
        } else if (conditionBean.getEntityType() == 1 || conditionBean.getEntityType() == 15) {
            // New device conditions are built from the cached DeviceBean, which buildCondition
            // needs to be non-null.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            this.sceneCondition = buildCondition(deviceBean, String.valueOf(conditionBean.getDpId()), rule, conditionBean.getEntityType());

            // Runs after buildCondition because it reads the new condition's entity id and
            // expression list.
            applyDeviceExtraInfo(conditionExtraInfoBean, exprDisplay, value);
        } else if (conditionBean.getEntityType() == 3) {
            // New weather conditions are created from the chosen place, the sub-id and the rule.
            this.sceneCondition = SceneCondition.createWeatherCondition(scenePlace, conditionBean.getEntitySubId(), rule);
        }
        // In create mode any other entity type leaves sceneCondition null, and this block is
        // skipped.
        if (this.sceneCondition != null) {
            this.sceneCondition.setIconUrl(conditionBean.getIconUrl());
            this.sceneCondition.setExprDisplay(exprDisplay);
            this.sceneCondition.setExtraInfo(conditionExtraInfoBean);
        }

        // The condition is cached under the scene id and temp id, the tracker is told whether the
        // scene id is empty, and finish() returns to the caller.
        SceneCacheManager.getInstance().updateCondition(sceneId, sceneCondition, conditionTempId);
        SceneTracker.trackSave(-1, TextUtils.isEmpty(sceneId));
        SceneTracker.report();
        activity.finish();
    }

    /**
     * Fills the geotitle JSON in edit mode. If the entity is found by the group lookup the wrapper
     * is switched to type 15 first, which the checks below read. Power tags and matching plugs get
     * the selected value, a code, the entity name and display text; group entities get a group
     * code instead.
     */
    public final void applyGroupExtraInfo(ConditionExtraInfoBean conditionExtraInfoBean, String exprDisplay, int value) {
        if (GroupDeviceLookup.findGroupByDevIdOrIr(sceneCondition.getEntityId()).first) {
            conditionBean.setEntityType(15);
        }

        if ((sceneCondition.getEntityType() == 15 && WiserPidUtil.isPowerTag(sceneCondition.getEntityId())) || (sceneCondition.getEntityType() == 15 && WiserPidUtil.isDsoSsoVsoPlug(sceneCondition.getEntityId()))
                || (conditionBean.getEntityType() == 15 && WiserPidUtil.isPowerTag(conditionBean.getEntityId()))) {
            // 功率计
            Map<String, Object> powerMap = new HashMap<>();
            if (sceneCondition.getExpr() != null) {
                powerMap.put("selectValue", value);
                // The first expression element is read as a string list whose first entry loses
                // its first character, e.g. "$dp9" gives code "dp9".
                List<String> ruleList = (List<String>) sceneCondition.getExpr().get(0);
                if (ruleList != null) {
                    powerMap.put("code", ruleList.get(0).substring(1));
                }
                powerMap.put("entityName", sceneCondition.getEntityName());
                powerMap.put("exprDisplay", exprDisplay);
                conditionExtraInfoBean.setGeotitle(JSON.toJSONString(powerMap));
            }
        } else if (conditionBean.getEntityType() == 15 && GroupDeviceLookup.findGroupByDevIdOrIr(sceneCondition.getEntityId()).first) {
            Map<String, Object> geotitleMap = new HashMap<>();
            if (sceneCondition.getExpr() != null) {
                // findGroupByDevId tells the two group kinds apart: a match there gives
                // CFMT_GROUP, a match only through findGroupByDevIdOrIr gives ITRV_GROUP.
                if (GroupDeviceLookup.findGroupByDevId(sceneCondition.getEntityId()).first) {
                    geotitleMap.put("code", "CFMT_GROUP");
                } else {
                    geotitleMap.put("code", "ITRV_GROUP");
                }
                geotitleMap.put("entityName", sceneCondition.getEntityName());
                geotitleMap.put("exprDisplay", exprDisplay);
                conditionExtraInfoBean.setGeotitle(JSON.toJSONString(geotitleMap));
            }
        }
    }

    /**
     * Create-mode geotitle step for device conditions: group entities are checked first and set
     * type 15, otherwise power tags and matching plugs of type 15 get the power map. Codes and
     * keys follow applyGroupExtraInfo.
     */
    public final void applyDeviceExtraInfo(ConditionExtraInfoBean conditionExtraInfoBean, String exprDisplay, int value) {
        if (GroupDeviceLookup.findGroupByDevIdOrIr(sceneCondition.getEntityId()).first) {
            conditionBean.setEntityType(15);

            Map<String, Object> geotitleMap = new HashMap<>();
            if (sceneCondition.getExpr() != null) {
                if (GroupDeviceLookup.findGroupByDevId(sceneCondition.getEntityId()).first) {
                    geotitleMap.put("code", "CFMT_GROUP");
                } else {
                    geotitleMap.put("code", "ITRV_GROUP");
                }
                geotitleMap.put("entityName", sceneCondition.getEntityName());
                geotitleMap.put("exprDisplay", exprDisplay);
                conditionExtraInfoBean.setGeotitle(JSON.toJSONString(geotitleMap));
            }
        } else if ((conditionBean.getEntityType() == 15 && WiserPidUtil.isPowerTag(sceneCondition.getEntityId())) || (conditionBean.getEntityType() == 15 && WiserPidUtil.isDsoSsoVsoPlug(sceneCondition.getEntityId()))) {
            Map<String, Object> powerMap = new HashMap<>();
            if (sceneCondition.getExpr() != null) {

                powerMap.put("selectValue", value);
                List<String> ruleList = (List<String>) sceneCondition.getExpr().get(0);
                if (ruleList != null) {
                    powerMap.put("code", ruleList.get(0).substring(1));
                }
                powerMap.put("entityName", sceneCondition.getEntityName());
                powerMap.put("exprDisplay", exprDisplay);
                conditionExtraInfoBean.setGeotitle(JSON.toJSONString(powerMap));
            }
        }
    }

    /**
     * Stores a chosen place on the wrapper and builds the SDK place that confirmValue uses. A city
     * name from an earlier map pick replaces the place's own city. Missing extra info is created
     * with the region unit so the city name can be stored.
     */
    public final void applyPlace(PlaceFacadeBean place) {
        if (placeFacade != null && !TextUtils.isEmpty(placeFacade.getCity())) {
            place.setCity(placeFacade.getCity());
        }
        conditionBean.setEntityId(String.valueOf(place.getCityId()));
        conditionBean.setEntityName(place.getCity());
        if (conditionBean.getExtraInfo() == null) {
            ConditionExtraInfoBean condition = new ConditionExtraInfoBean();
            condition.setTempUnit(RegionUtils.getCurrentTempUnit());
            conditionBean.setExtraInfo(condition);
        }
        conditionBean.getExtraInfo().setCityName(place.getCity());
        view.showCity(place.getCity());
        // scenePlace is rebuilt on every call, so the latest place wins.
        this.scenePlace = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
        this.scenePlace.setCity(place.getCity());
        this.scenePlace.setCityId(place.getCityId());
    }

    /**
     * Prepares operators and the value selector from the wrapper; returns at once when none is
     * loaded.
     */
    public final void setupShowValue() {
        if (conditionBean == null) return;
        List<String> operators = conditionBean.getOperators();
        // For power tag dp 9, plug dp 19 and isPowerTag14AProduct dp 103 the equals operator is
        // removed from the wrapper's list, leaving only the other operators.
        if (((WiserPidUtil.isPowerTag(conditionBean.getEntityId()) && 9L == conditionBean.getDpId())
                || (WiserPidUtil.isDsoSsoVsoPlug(conditionBean.getEntityId()) && 19L == conditionBean.getDpId()))
                || (WiserPidUtil.isPowerTag14AProduct(conditionBean.getEntityId()) && 103L == conditionBean.getDpId()
        )) {
            if (operators.contains("==")) {
                operators.remove("==");
                conditionBean.setOperators(operators);
            }
        }
        // Daily and monthly consumption names pass a tag telling the view which operator set to
        // show; other conditions show operators only when more than one is available.
        if (WiserPidUtil.isPowerTag(conditionBean.getEntityId())
                && activity.getString(StringRes7.wiser_day_consumption_amount).equals(conditionBean.getEntityName())
                || (WiserPidUtil.isDsoSsoVsoPlug(conditionBean.getEntityId()) && activity.getString(StringRes7.wiser_day_consumption_amount).equals(conditionBean.getEntityName()))) {
            view.showOperators(operators, conditionBean.getChoosedOperator(), "isDailyTag");
        } else if (
                (WiserPidUtil.isPowerTag(conditionBean.getEntityId())
                        && activity.getString(StringRes7.wiser_month_consumption_amount).equals(conditionBean.getEntityName()))
                        || (WiserPidUtil.isDsoSsoVsoPlug(conditionBean.getEntityId()) && activity.getString(StringRes7.wiser_month_consumption_amount).equals(conditionBean.getEntityName()))
        ) {
            view.showOperators(operators, conditionBean.getChoosedOperator(), "isMonthlyTag");
        } else {
            if (operators != null && operators.size() > 1) {
                view.showOperators(operators, conditionBean.getChoosedOperator(), "");
            }
        }
        // Value conditions copy unit, range, scale and step from the value schema into a new
        // ShowValueBean.
        if (TextUtils.equals(conditionBean.getType(), "value")) {
            showValue = new ShowValueBean();
            showValue.setUnit(conditionBean.getValueSceheamData().getUnit());
            showValue.setMaxValue(conditionBean.getValueSceheamData().getMax());
            showValue.setMinValue(conditionBean.getValueSceheamData().getMin());
            showValue.setScale(conditionBean.getValueSceheamData().getScale());
            showValue.setStep(conditionBean.getValueSceheamData().getStep());
            if (conditionBean != null && TextUtils.equals(conditionBean.getEntitySubId(), "temp")) {
                showValue.setWeather(true);
            }
            // An Integer key becomes the current value and a long key above Integer.MAX_VALUE is
            // clamped to 99999000; other long keys are not applied, and no key starts the selector
            // at the schema minimum.
            if (conditionBean.getChooseKey() != null) {
                if (conditionBean.getChooseKey() instanceof Integer) {
                    showValue.setCurrentValue((Integer) conditionBean.getChooseKey());
                } else if ((long) conditionBean.getChooseKey() > Integer.MAX_VALUE) {
                    showValue.setCurrentValue(99999000);
                }
            } else {
                showValue.setCurrentValue(conditionBean.getValueSceheamData().getMin());
            }
            // Input type flags 1, 2, 4 and 8 and style flags 0x10 and 0x20 come from the device's
            // schema extensions for this dp; in each chain the first matching check wins.
            if (!TextUtils.isEmpty(devId)) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    Map<String, SchemaExt> schemaMap = SceneTaskUtils.getSchemaExtMap(deviceBean);
                    if (SceneTaskUtils.isFirstInputType(schemaMap, String.valueOf(conditionBean.getDpId()))) {
                        showValue.setIntputType(1);
                    } else if (SceneTaskUtils.isSecondInputType(schemaMap, String.valueOf(conditionBean.getDpId()))) {
                        showValue.setIntputType(2);
                    } else if (ConditionCheckUtil.isThirdInputType(schemaMap, String.valueOf(conditionBean.getDpId()))) {
                        showValue.setIntputType(4);
                    } else if (ConditionCheckUtil.isFourthInputType(schemaMap, String.valueOf(conditionBean.getDpId()))) {
                        showValue.setIntputType(8);
                    }

                    if (SceneTaskUtils.isFirstInputStyle(schemaMap, String.valueOf(conditionBean.getDpId()))) {
                        showValue.setInputStyle(0x10);
                    } else if (SceneTaskUtils.isSecondInputStyle(schemaMap, String.valueOf(conditionBean.getDpId()))) {
                        showValue.setInputStyle(0x20);
                    }

                }
            }
            // The view gets the formatted value, then sets up the selector with the power,
            // electricity and shutter flags; isElectricityScene also updates the scale helper
            // here.
            view.showCurrentValue(ConditionValueFormatter.format(devId, conditionBean, showValue), showValue);
            view.initValueSelector(showValue, isPowerScene(), isElectricityScene(), isShutterDevice());
            String displayUnit = "";
            boolean showUnit = true;
            // Percent shows "%", Fahrenheit "°F", either region temperature sign the current
            // region sign, anything else the raw unit. Temperatures hide the unit switch, and
            // power, electricity and weather screens leave it alone.
            if (showValue.isShowDisplay()) {
                if (showValue.isPersent() || showValue.isPersent1()) {
                    displayUnit = "%";
                } else if (TextUtils.equals(showValue.getUnit(), "°F")) {
                    displayUnit = "°F";
                    showUnit = false;
                } else if (TextUtils.equals(showValue.getUnit(), RegionUtils.TEMP_UNIT_SIGN) || TextUtils.equals(showValue.getUnit(), RegionUtils.TEMP_UNIT_SIGN_ALT)) {
                    showUnit = false;
                    displayUnit = RegionUtils.getCurrentTempSign();
                } else {
                    displayUnit = showValue.getUnit();
                }
                this.displayUnit = displayUnit;
                if (showValue.isShowDisplay() && !isPowerScene() && !isElectricityScene() && !showValue.isWeather()) {
                    view.setUnitSwitchVisible(showUnit);
                }
            }
        }

    }

    /**
     * Unregisters from the event bus and tears down the location presenter if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (locationPresenter != null) {
            locationPresenter.onDestroy();
        }
    }

    /**
     * A place picked elsewhere arrives on the event bus; the loading view is hidden before the
     * place is applied.
     */
    @Override
    public void onEvent(LocationSelectedEvent placeFacadeBean) {
        view.hideLoading();
        applyPlace(placeFacadeBean.getPlace());
    }


    /**
     * Builds a device condition with a single rule expression; a null rule leaves it without an
     * expression list.
     */
    public SceneCondition buildCondition(DeviceBean deviceBean, String propertyKey, Rule rule, int entityType) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityId(deviceBean.getDevId());
        condition.setEntityName(deviceBean.getName());
        condition.setEntityType(entityType);
        condition.setEntitySubIds(propertyKey);
        if (rule != null) {
            List<Object> rules = new ArrayList<>();
            rules.add(rule.getExpr());
            condition.setExpr(rules);
        }
        return condition;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40002: {
                Result result = (Result) msg.obj;
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, result.getErrorCode(), result.getError());
                }
                break;
            }
            case 2: {
                Result result = (Result) msg.obj;
                // Needs a non-null result and object, and applyPlace also needs conditionBean set.
                applyPlace((PlaceFacadeBean) result.getObj());
                break;
            }
            case 40001: {
                Result result = (Result) msg.obj;
                conditionBean = (ConditionBeanWrapper) result.getObj();
                if (conditionBean != null) {
                    view.setConditionTitle(conditionBean.getName());
                    if (conditionBean.getEntityType() == 3) {
                        locateHome();
                    }
                    // Repeats the create-mode set-up from initData now that the wrapper is known.
                    setupShowValue();
                    // Temperature conditions take the current temperature unit
                    if (TextUtils.equals(conditionBean.getEntitySubId(), "temp")) {
                        showValue.setUnit(TempUnitSettings.tempUnit);
                        ValueSchemaBean valueSchemaBean = conditionBean.getValueSceheamData();
                        valueSchemaBean.setUnit(TempUnitSettings.tempUnit);
                        String json = JSON.toJSONString(valueSchemaBean);
                        conditionBean.setActDetail(json);
                        conditionBean.getExtraInfo().setTempUnit(TempUnitSettings.tempUnit);
                    }
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * Checks the wrapper first and falls back to the parsed condition in edit mode before the
     * wrapper arrives; entity type 3 counts as weather.
     */
    public boolean isWeatherCondition() {
        if (conditionBean != null) {
            return conditionBean.getEntityType() == 3 ? true : false;
        } else if (sceneCondition != null) {
            return sceneCondition.getEntityType() == 3 ? true : false;
        }
        return false;
    }

    public String getDisplayUnit(){
        return displayUnit;
    }

    /**
     * Routes picker results by request code: 10003 from the city list, 10002 from family location,
     * 10001 from the map route.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10003: {
                //天气
                if (resultCode == Activity.RESULT_OK) {
                    // The returned city is taken only when no place with a non-zero id exists and
                    // the view shows no city, so an earlier choice is kept.
                    if (scenePlace == null || scenePlace.getCityId() == 0) {
                        if (TextUtils.isEmpty(view.getCityText())) {
                            String name = data.getStringExtra("city");
                            long cityId = data.getLongExtra("cityId", 0);
                            scenePlace = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
                            scenePlace.setCity(name);
                            scenePlace.setCityId(cityId);
                            view.showCity(name);
                        }
                    }
                }
                break;
            }
            case 10002: {
                // A cancelled result falls back to the device's own location. Both
                // routes need non-null data otherwise.
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocation();
                } else {
                    handlePlaceResult(data, true);
                }
                break;
            }
            case 10001: {
                // Same as 10002, but the home's stored position is not updated.
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocation();
                } else {
                    handlePlaceResult(data, false);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the family location route with the current home id and, when the home bean exists, its
     * name; the result returns as 10002, which also saves the new position to the home.
     */
    public void openFamilyLocation() {
        Bundle bundle = new Bundle();
        if (SceneTaskUtils.getCurrentHomeId() != 0) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getCurrentHomeId()).getHomeBean();
            if (homeBean != null) {
                bundle.putString("homeName", homeBean.getName());
            }
        }
        bundle.putLong("homeId", SceneTaskUtils.getCurrentHomeId());
        bundle.putBoolean("is_family_location", true);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(activity, "family_location_setting", bundle, 10002));
    }

    /**
     * Reads coordinates and address parts from a picker result and resolves them to a place; null
     * data does nothing, and missing lat or lng read as 0.
     */
    public final void handlePlaceResult(Intent intent, boolean updatePos) {
        if (intent != null) {
            double latitude = intent.getDoubleExtra("lat", 0);
            double longitude = intent.getDoubleExtra("lng", 0);
            String country = intent.getStringExtra("country");
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            String address = intent.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            // On the Google Maps path the city name falls back from city to province to country to
            // empty, and applyPlace later applies it.
            if (!TextUtils.isEmpty(SceneTaskUtils.getMetaData("com.google.android.geo.API_KEY", activity)) && TuyaSdk.isForeginAccount()) {
                //当前为国外版本并使用google map
                placeFacade = new PlaceFacadeBean();
                if (!TextUtils.isEmpty(city)) {
                    placeFacade.setCity(city);
                } else if (!TextUtils.isEmpty(province)) {
                    placeFacade.setCity(province);
                } else if (!TextUtils.isEmpty(country)) {
                    placeFacade.setCity(country);
                } else {
                    placeFacade.setCity("");
                }
                placeFacade.setAddress(address);
                placeFacade.setProvince(province);
            }
            // Needs locationPresenter, which locateHome creates.
            locationPresenter.queryPlaceByLocation(longitude + "", latitude + "");
            if (updatePos) {
                updateHomePosition(longitude, latitude, country, province, city, address);
            }
        }
    }

    /**
     * Writes the new coordinates and address to the current home, keeping its name; with no
     * current home or home bean nothing is sent. On success the dashboard service gets the new
     * location, on error the network error is shown.
     */
    public final void updateHomePosition(final double longitude, final double latitude, final String country, final String province, final String city, final String address) {
        if (SceneTaskUtils.getCurrentHomeId() == 0) return;
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getCurrentHomeId()).getHomeBean();
        if (homeBean != null) {
            TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getCurrentHomeId()).updateHome(homeBean.getName(), longitude, latitude, address, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    new StringBuilder().append("set family position error:").append(error);
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, code, error);
                }

                @Override
                public void onSuccess() {
                    AbsDashboardService dashboardService = ServiceLocator.getService(AbsDashboardService.class.getName());
                    if (dashboardService != null) {
                        dashboardService.updateHomeLocation(latitude, longitude, country, province, city, address);
                    }
                }
            });

        }
    }
}
