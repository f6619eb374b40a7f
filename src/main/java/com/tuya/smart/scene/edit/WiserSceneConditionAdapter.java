/*
 * Binds a list of scene conditions to RecyclerView rows, each showing an icon, a title, a subtitle
 * and an optional spot-price indicator. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands one condition to ConditionViewHolder.bind. bind picks the icon and texts by the
 * condition's entity type and sub ids, using the SDK device and group caches, JSON stored in the
 * extra info's geotitle, and the helper methods further down. Some bind branches, and the click
 * handler, write back into the SceneCondition (exprDisplay or entityName), so changes persist in
 * the shared list. setConditions only refills the list, so the caller must notify the adapter
 * afterwards.
 */
package com.tuya.smart.scene.edit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.WiserSpotPriceManager;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.GoogleServiceUtils;
import unnamed.TimeFormatUtils;
import unnamed.GroupDeviceLookup;
import unnamed.TempConverter;
import unnamed.TempUnitUtils;
import unnamed.ConditionExprFormatter;
import unnamed.IdRes9;
import unnamed.StringRes7;
import unnamed.SceneTaskUtils;
import unnamed.LayoutRes10;

/**
 * Rows come from the internal conditions list, so getItemCount, getCondition and onBindViewHolder
 * all index the same list instance.
 */
public class WiserSceneConditionAdapter extends RecyclerView.Adapter<WiserSceneConditionAdapter.ConditionViewHolder> {

    /**
     * Used to inflate rows, resolve localized strings and read the 12/24-hour clock setting during
     * bind.
     */
    public final Context context;
    /**
     * Created once in the constructor and then only cleared and refilled by setConditions, so
     * getConditions always returns this same instance.
     */
    public List<SceneCondition> conditions;

    public WiserSceneConditionAdapter(Context context) {
        this.context = context;
        this.conditions = new ArrayList<>();
    }

    /**
     * Not static, so bind can read the adapter's context and helper methods; each holder is
     * recycled across many conditions.
     */
    public class ConditionViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public SimpleDraweeView iconView;
        public RelativeLayout iconContainer;
        public TextView titleView;
        public TextView subtitleView;
        public TextView statusView;
        public TextView timeView;
        public ImageView spotPriceStatusView;

        /**
         * Looks up every child view once so bind can reuse the references on each rebind.
         */
        public ConditionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(IdRes9.tv_title);
            subtitleView = (TextView) itemView.findViewById(IdRes9.tv_subtitle);
            timeView = (TextView) itemView.findViewById(IdRes9.tv_time);
            statusView = (TextView) itemView.findViewById(IdRes9.tv_status);
            iconView = (SimpleDraweeView) itemView.findViewById(IdRes9.iv_icon);
            iconContainer = (RelativeLayout) itemView.findViewById(IdRes9.rl_icon);
            spotPriceStatusView = (ImageView) itemView.findViewById(IdRes9.iv_spot_price_status);
        }

        /**
         * Starts by restoring full alpha and hiding the time view, because a recycled holder may
         * still carry the 0.2 alpha or the visibility from a condition it showed before.
         */
        public void bind(SceneCondition condition) {
            itemView.setAlpha(1f);
            timeView.setVisibility(View.GONE);

            // 设置图标
            if ((condition.getEntityType() == 1 ||
                    condition.getEntityType() == 11 ||
                    condition.getEntityType() == 9 ||
                    condition.getEntityType() == 13 ||
                    condition.getEntityType() == 7 ||
                    condition.getEntityType() == 15) &&
                    !TextUtils.isEmpty(condition.getEntityId())) {

                // The entity id is first looked up as a device; only when no device is found and
                // the id is all digits is it parsed as a numeric group id, so Long.parseLong never
                // sees letters.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                GroupBean groupBean = null;
                if (deviceBean == null && isNumeric(condition.getEntityId())) {
                    groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(condition.getEntityId()));
                }
                //处理温度值,华氏摄氏度转换
                ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                // Conversion runs only when the extra info records the unit the value was saved in
                // and that unit differs from the current one. It rebuilds exprDisplay from the raw
                // value in expr, not from the old display text, so binding the same row again does
                // not convert twice.
                if (extraInfoBean != null && !TextUtils.isEmpty(extraInfoBean.getOriginTempUnit())) {
                    // The dp scale is passed to the converter with the raw value, so the value is
                    // scaled before it is converted.
                    int dpScale = extraInfoBean.getDpScale();
                    if (!TextUtils.equals(extraInfoBean.getOriginTempUnit(), TempUnitUtils.getTempUnit())) {  //如果当前温度单位与存储的不一样，则需要进行转换
                        String exprDisplay = condition.getExprDisplay();
                        List<Object> list = condition.getExpr();
                        if (list != null && list.size() > 0) {
                            List<Object> strings = (List<Object>) list.get(0);
                            // Expects expr[0] to be a three-item list whose item 1 is the operator
                            // and item 2 is the raw value; any other shape leaves exprDisplay
                            // untouched.
                            if (strings != null && strings.size() == 3) {
                                String temp = String.valueOf(strings.get(2));
                                //转换
                                String value = TempConverter.convert(extraInfoBean.getOriginTempUnit(), TempUnitUtils.getTempUnit(), temp, dpScale);
                                // Keeps the label before the first colon and appends the formatted
                                // operator, the converted value and the current unit symbol. The
                                // full-width colon branch below does the same, but its output
                                // always uses an ASCII colon.
                                if (exprDisplay != null && exprDisplay.contains(":")) {
                                    exprDisplay = exprDisplay.split(":")[0] + ":" + ConditionExprFormatter.formatOperator(String.valueOf(strings.get(1))) + value + TempUnitUtils.getTempUnitSymbol();
                                    condition.setExprDisplay(exprDisplay);
                                } else if (exprDisplay != null && exprDisplay.contains("：")) {
                                    exprDisplay = exprDisplay.split("：")[0] + ":" + ConditionExprFormatter.formatOperator(String.valueOf(strings.get(1))) + value + TempUnitUtils.getTempUnitSymbol();
                                    condition.setExprDisplay(exprDisplay);
                                }
                            }
                        }
                    }
                }
                // Icon priority for a device: the icon of a group that contains it, then an icon
                // from the instant-power map, then the device's own icon.
                if (deviceBean != null) {
                    Pair<Boolean, GroupBean> pair = GroupDeviceLookup.findGroupByDevIdOrIr(condition.getEntityId());
                    // findGroupByDevIdOrIr returns a pair; first is true when a group was found,
                    // and only then is second read.
                    if (pair.first) {
                        iconView.setImageURI(Uri.parse(pair.second.getIconUrl()));
                    } else if (WiserCommonManager.INSTANCE.hasIcon(condition.getEntityId())) {
                        iconView.setImageURI(Uri.parse(WiserCommonManager.INSTANCE.getInstantPowerMap().get(condition.getEntityId()).getIcon()));
                    } else {
                        iconView.setImageURI(Uri.parse(deviceBean.getIconUrl()));
                    }
                    iconContainer.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                } else if (groupBean != null) {
                    iconView.setImageURI(Uri.parse(groupBean.getIconUrl()));
                } else {
                    // With neither device nor group, a spot-price sub id gets its own drawable.
                    // Anything else clears both the icon and its background to resource 0, so a
                    // recycled row does not keep the previous icon.
                    if (WiserSpotPriceManager.SPOT_PRICE_SUB_ID.equals(condition.getEntitySubIds())) {
                        iconView.setImageResource(R.drawable.scene_wiser_spot_price);
                        iconContainer.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                    } else {
                        iconView.setImageResource(0);
                        iconContainer.setBackgroundResource(0);
                    }
                }
            } else if (condition.getEntityType() == 6) {
                iconView.setImageResource(R.drawable.scene_wiser_timer);
                iconContainer.setBackgroundResource(R.drawable.scene_shape_circle_bg);
            } else if (condition.getEntityType() == 99) {
                iconView.setImageResource(R.drawable.scene_click_execute);
                iconContainer.setBackgroundResource(R.drawable.scene_shape_circle_bg);
            } else {
                setEntityIcon(iconView, condition);
                iconContainer.setBackgroundResource(R.drawable.scene_shape_circle_bg);
            }

            // 设置标题和副标题
            if (condition.getEntityType() == 6) {
                List<Object> list = condition.getExpr();
                if (list != null && list.size() > 0) {
                    Map<String, String> map = (Map<String, String>) list.get(0);
                    String weekDayText = null;
                    String timeText = null;

                    String loop = map.get("loops");
                    String time = map.get("time");

                    if (!TextUtils.isEmpty(time)) {
                        timeText = time;
                        // 判断是否为 12小时制度
                        if (TimeFormatUtils.is12HourFormat(context)) {
                            String targetTimeStr = time;
                            String morningStr = context.getString(StringRes7.timer_am);
                            String afterNoonStr = context.getString(StringRes7.timer_pm);
                            String destTimeStr;
                            String[] timeStr = targetTimeStr.split(":");
                            try {
                                Integer hour = Integer.valueOf(timeStr[0]);
                                Integer min = Integer.valueOf(timeStr[1]);
                                if (hour >= 12) {
                                    if (hour != 12) {
                                        hour = hour - 12;
                                    }
                                    destTimeStr = afterNoonStr + " " + hour + ":" + TimeFormatUtils.padTwoDigits(min);
                                } else {
                                    if (hour.equals(0)) {
                                        hour = 12;
                                    }
                                    destTimeStr = morningStr + " " + hour + ":" + TimeFormatUtils.padTwoDigits(min);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                destTimeStr = targetTimeStr;
                            }

                            timeText = destTimeStr;
                        }
                    } else {
                        // An empty time leaves timeText null, so the subtitle below ends in a bare
                        // colon.
                        timeView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(loop)) {
                        weekDayText = ConditionExprFormatter.formatLoops(loop);
                    }

                    // 不重复的定时显示日期
                    if (!TextUtils.isEmpty(weekDayText) && TextUtils.equals(loop, "0000000")) {
                        try {
                            String date = map.get("date");
                            if (!TextUtils.isEmpty(date)) {
                                Date data1 = new SimpleDateFormat("yyyyMMdd").parse(date);
                                weekDayText = TimeFormatUtils.useLocalizedMonthDay() ? new SimpleDateFormat(context.getString(StringRes7.scene_month_day)).format(data1)
                                        : new SimpleDateFormat("MM/dd").format(data1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // The subtitle is the timer label plus the time; the title carries the weekday
                    // text or the date, or stays empty.
                    String subtitle = context.getString(StringRes7.timer) + ":" + (TextUtils.isEmpty(timeText) ? "" : timeText);
                    subtitleView.setText(subtitle);
                    subtitleView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(TextUtils.isEmpty(weekDayText) ? "" : weekDayText);
                }
            } else if (16 == condition.getEntityType()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);

                String title = ConditionExprFormatter.getInstance().formatExpr(context, condition.getExpr());
                if (TextUtils.isEmpty(title)) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }

                String sunTimerStr = "";
                String entitySubIds = condition.getEntitySubIds();
                // "sunsetrise" and "sunsetriseTimer" keep the sunrise/sunset type in different
                // expr shapes (list index 2 versus map key "type"), hence the two helpers. An
                // empty label falls back to the generic scene_sunsetrise string.
                if (TextUtils.equals(entitySubIds, "sunsetrise")) {
                    sunTimerStr = getSunLabel(condition);
                } else if (TextUtils.equals(entitySubIds, "sunsetriseTimer")) {
                    sunTimerStr = getSunTimerLabel(condition);
                }
                if (sunTimerStr.equals("")) {
                    sunTimerStr = context.getString(StringRes7.scene_sunsetrise);
                }
                title = sunTimerStr + ":" + title;
                subtitleView.setText(title);
            } else if (99 == condition.getEntityType()) {
                titleView.setVisibility(View.GONE);
                subtitleView.setText(StringRes7.scene_click_execute);
                subtitleView.setVisibility(View.VISIBLE);
            } else if (10 == condition.getEntityType()) {
                // Without geofence support the row is dimmed to 0.2 alpha and its texts are
                // cleared.
                if (GoogleServiceUtils.isAvailable()) {
                    // Reads expr[0] as a list whose item 2 is the geofence direction: "enter"
                    // gives the arrive text, and any other value gives the leave text. The
                    // geofence name from extra info is appended after a space.
                    iconView.setImageResource(R.drawable.scene_geofence_location);
                    titleView.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    try {
                        String title = "";
                        String geoTitle = "";
                        List<Object> list = condition.getExpr();
                        if (list != null && list.size() > 0) {
                            List<String> value = (List<String>) list.get(0);
                            // The size check guards the get(2) call; with a shorter list the
                            // subtitle is just a space followed by the geofence name.
                            if (value != null && value.size() > 2) {
                                String op = value.get(2);
                                title = TextUtils.equals(op, "enter") ? context.getString(StringRes7.ty_geofence_arrive_desc) : context.getString(StringRes7.ty_geofence_leave_desc);
                            }
                        }
                        ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                        if (extraInfoBean != null) {
                            if (!TextUtils.isEmpty(extraInfoBean.getGeotitle())) {
                                geoTitle = extraInfoBean.getGeotitle();
                            }
                        }
                        subtitleView.setText(title + " " + geoTitle);
                        subtitleView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    titleView.setText("");
                    subtitleView.setText("");
                    itemView.setAlpha(0.2f);
                }
            } else if (11 == condition.getEntityType()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                ConditionExtraInfoBean conditionExtraInfoBean = condition.getExtraInfo();
                if (conditionExtraInfoBean != null) {
                    String members = conditionExtraInfoBean.getMembers();
                    if (!TextUtils.isEmpty(members)) {
                        titleView.setText(members);
                    }
                }
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            } else if (9 == condition.getEntityType()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                ConditionExtraInfoBean conditionExtraInfoBean = condition.getExtraInfo();
                if (conditionExtraInfoBean != null) {
                    String members = conditionExtraInfoBean.getMembers();
                    if (!TextUtils.isEmpty(members)) {
                        titleView.setText(members);
                    }
                }
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            } else if (1 != condition.getEntityType() && 7 != condition.getEntityType()
                    && condition.getEntityType() != 15) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
                setSunsetRiseText(subtitleView, condition);
            } else {
                timeView.setVisibility(View.GONE);
                // Does the same device-then-numeric-group lookup as the icon section, because the
                // title/subtitle section needs groupBean again.
                GroupBean groupBean = null;
                if (TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId()) == null
                        && isNumeric(condition.getEntityId())) {
                    groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(condition.getEntityId()));
                }
                // Since && binds tighter than ||, each alternative carries its own type-15 test:
                // power tag, DSO/SSO/VSO plug, or spot-price sub id.
                if (condition.getEntityType() == 15 && WiserPidUtil.isPowerTag(condition.getEntityId())
                        || condition.getEntityType() == 15 && WiserPidUtil.isDsoSsoVsoPlug(condition.getEntityId())
                        || condition.getEntityType() == 15
                        && WiserSpotPriceManager.SPOT_PRICE_SUB_ID.equals(condition.getEntitySubIds())) {
                    // 显示内容保存在geotitle的JSON中
                    ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                    if (extraInfoBean != null) {
                        String geoTitle = extraInfoBean.getGeotitle();
                        try {
                            // geotitle is expected to be a JSON object with "exprDisplay" as
                            // "key:operatorValue" and with "entityName". Invalid JSON, a missing
                            // colon or a null field throws and is caught, and then this branch
                            // does not set the title or the subtitle.
                            Object object = JSON.parse(geoTitle);
                            if (object instanceof Map) {
                                Map<String, String> map = (Map) object;
                                String exprDisplay = map.get("exprDisplay");
                                String[] parts = exprDisplay.split(":");
                                String key = parts[0].trim();
                                String value = parts[1].trim();
                                String operator = "";
                                // The operator word is cut off by its length (4 for less and more,
                                // 5 for equal) and replaced by a localized label. For example,
                                // "3:less12,000" gives key "3", value "12,000" and the less-than
                                // label.
                                if (value.contains("less")) {
                                    value = value.substring(4);
                                    operator = context.getString(StringRes7.ty_smart_scene_edit_lessthan);
                                } else if (value.contains("more")) {
                                    value = value.substring(4);
                                    operator = context.getString(StringRes7.ty_smart_scene_edit_morethan);
                                } else if (value.contains("equal")) {
                                    value = value.substring(5);
                                    operator = context.getString(StringRes7.ty_smart_scene_edit_equal);
                                }
                                // Keys 0 to 4 map to localized energy labels, and keys 3 and 4
                                // also go through formatDecimalValue. For example, key 3 with
                                // "12,000" shows "…:<label>12,0". An unknown key keeps its key
                                // only when an operator was found; otherwise the raw exprDisplay
                                // from the JSON is shown.
                                if ("0".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_total_active_power) + ":" + operator + value;
                                } else if ("1".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_day_production_amount) + ":" + operator + value;
                                } else if ("2".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_month_production_amount) + ":" + operator + value;
                                } else if ("3".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_day_consumption_amount) + ":" + operator
                                            + formatDecimalValue(value, key);
                                } else if ("4".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_month_consumption_amount) + ":" + operator
                                            + formatDecimalValue(value, key);
                                } else if (!TextUtils.isEmpty(operator)) {
                                    exprDisplay = key + ":" + operator + value;
                                }
                                String entityName = map.get("entityName");
                                titleView.setText(exprDisplay);
                                titleView.setVisibility(View.VISIBLE);
                                subtitleView.setText(entityName);
                            } else {
                                titleView.setVisibility(View.GONE);
                                subtitleView.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        titleView.setVisibility(View.GONE);
                        subtitleView.setText("");
                    }
                } else if (condition.getEntityType() == 15 && groupBean != null &&
                        groupBean.getDevIds() != null &&
                        groupBean.getDevIds().size() > 0 &&
                        (Boolean) GroupDeviceLookup.findGroupByDevIdOrIr(groupBean.getDevIds().get(0)).first
                        || condition.getEntityType() == 15 && groupBean != null &&
                        condition.getExtraInfo() != null &&
                        condition.getExtraInfo().getGeotitle() != null &&
                        condition.getExtraInfo().getGeotitle().contains("\"code\":\"ITRV_GROUP\"")
                        || condition.getEntityType() == 15 && groupBean != null &&
                        condition.getExtraInfo() != null &&
                        condition.getExtraInfo().getGeotitle() != null &&
                        condition.getExtraInfo().getGeotitle().contains("\"code\":\"CFMT_GROUP\"")) { //组的模式也算设备
                    ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
                    if (extraInfoBean != null) {
                        String geoTitle = extraInfoBean.getGeotitle();
                        try {
                            // Parses the same geotitle layout as the branch above, but recognises
                            // only the "itrv" and "cfmt" keys, which get temperature labels; any
                            // other key keeps the raw exprDisplay.
                            Object object = JSON.parse(geoTitle);
                            if (object instanceof Map) {
                                Map<String, String> map = (Map) object;
                                String exprDisplay = map.get("exprDisplay");
                                String[] parts = exprDisplay.split(":");
                                String key = parts[0].trim();
                                String value = parts[1].trim();
                                String operator = "";
                                if (value.contains("less")) {
                                    value = value.substring(4);
                                    operator = context.getString(StringRes7.ty_smart_scene_edit_lessthan);
                                } else if (value.contains("more")) {
                                    value = value.substring(4);
                                    operator = context.getString(StringRes7.ty_smart_scene_edit_morethan);
                                } else if (value.contains("equal")) {
                                    value = value.substring(5);
                                    operator = context.getString(StringRes7.ty_smart_scene_edit_equal);
                                }
                                if ("itrv".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_itrv_condition_temp_name) + ":" + operator + value;
                                } else if ("cfmt".equals(key)) {
                                    exprDisplay = context.getString(StringRes7.wiser_cfmt_condition_temp_name) + ":" + operator + value;
                                }
                                String entityName = map.get("entityName");
                                titleView.setText(exprDisplay);
                                titleView.setVisibility(View.VISIBLE);
                                subtitleView.setText(entityName);
                                // For a CFMT product group, the English phrase "Thermostat group"
                                // in the stored name is replaced with the localized string.
                                if (WiserPidUtil.isCFMTDevice(groupBean.getProductId()) && entityName != null
                                        && entityName.contains("Thermostat group")) {
                                    subtitleView.setText(entityName.replace("Thermostat group", context.getString(StringRes7.wiser_thermostat_group)));
                                }
                            } else {
                                titleView.setVisibility(View.GONE);
                                subtitleView.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        titleView.setVisibility(View.GONE);
                        subtitleView.setText("");
                    }
                } else if (condition.getEntityType() == 1 && WiserPidUtil.isDsoSsoVsoPlug(condition.getEntityId())
                        && condition.getEntitySubIds().equals("19")) {  // 针对Wiser-Plug的功率值不保留小数
                    // Removes every character except digits and dots, parses the rest and rounds
                    // it with %.0f. For example, "Power:>12.6W" yields "12.6", then "13", giving
                    // "Power:>13W". The result is written back to the condition, and a parse
                    // failure leaves the text unchanged.
                    if (!TextUtils.isEmpty(condition.getExprDisplay())) {
                        try {
                            Pattern p = Pattern.compile("[^0-9.]");
                            Matcher m = p.matcher(condition.getExprDisplay());
                            String valStr = m.replaceAll("").trim();
                            double electricityM = Double.parseDouble(valStr);
                            String roundedValue = String.format(Locale.getDefault(), "%.0f", electricityM);
                            String exprDisplay = condition.getExprDisplay();
                            exprDisplay = exprDisplay.replaceAll(valStr, roundedValue);
                            condition.setExprDisplay(exprDisplay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For this plug row the subtitle is the entity name, and the title shows the
                    // rounded expression or is hidden when the expression is empty.
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(condition.getEntityName());
                    if (TextUtils.isEmpty(condition.getExprDisplay())) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    titleView.setText(condition.getExprDisplay());
                } else {
                    // Default device row: when the device belongs to a group, the subtitle shows
                    // the group's name (with the CFMT "Thermostat group" phrase localized), else
                    // the condition's entity name.
                    Pair<Boolean, GroupBean> pair = GroupDeviceLookup.findGroupByDevIdOrIr(condition.getEntityId());
                    if (pair.first) {
                        subtitleView.setText(pair.second.getName());
                        if (WiserPidUtil.isCFMTDevice(pair.second.getProductId())) {
                            if (pair.second.getName() != null && pair.second.getName().contains("Thermostat group")) {
                                subtitleView.setText(pair.second.getName().replace("Thermostat group", context.getString(StringRes7.wiser_thermostat_group)));
                            }
                        }
                    } else {
                        subtitleView.setText(condition.getEntityName());
                    }
                    if (TextUtils.isEmpty(condition.getExprDisplay())) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    titleView.setText(condition.getExprDisplay());
                }
            }

            // 隐藏状态文本
            statusView.setVisibility(View.GONE);

            // 处理spot price状态显示
            Boolean isSpotPriceEnabled = WiserSpotPriceManager.INSTANCE.isSpotPriceEnabled();
            if (isSpotPriceEnabled != null && !isSpotPriceEnabled && WiserSpotPriceManager.SPOT_PRICE_SUB_ID.equals(condition.getEntitySubIds())) {
                spotPriceStatusView.setVisibility(View.VISIBLE);
            } else {
                spotPriceStatusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 去掉多余的小数位
     */
    public final String formatDecimalValue(String tempStr, String key) {
        if ("3".equals(key)) {  //日用电量 保留小数点后1位
            if (tempStr.contains(".000")) {
                tempStr = tempStr.replace(".000", ".0");
            } else if (tempStr.contains(",000")) {
                tempStr = tempStr.replace(",000", ",0");
            }
        } else if ("4".equals(key)) { //月用电量 不保留小数
            if (tempStr.contains(".000")) {
                tempStr = tempStr.replace(".000", "");
            } else if (tempStr.contains(",000")) {
                tempStr = tempStr.replace(",000", "");
            }
        }
        return tempStr;
    }

    /**
     * Copies the given items into the existing list, and a null argument leaves it empty. No
     * change notification is sent here, so the caller must notify the adapter for the rows to
     * refresh.
     */
    public void setConditions(List<SceneCondition> conditions) {
        this.conditions.clear();
        if (conditions != null) {
            this.conditions.addAll(conditions);
        }
    }

    /**
     * Returns null for a position at or beyond the end; a negative position reaches List.get and
     * throws IndexOutOfBoundsException.
     */
    public SceneCondition getCondition(int position) {
        if (conditions.size() > position) {
            return conditions.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the live backing list, not a copy, so edits through it change what the adapter
     * shows, without any notification.
     */
    public List<SceneCondition> getConditions() {
        return conditions;
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    /**
     * Reads the sunrise/sunset type from item 2 of expr[0], which may be a java.util.ArrayList or
     * a fastjson JSONArray; the latter is not an ArrayList, hence the two checks. Any other type,
     * an empty expr or any exception yields "", which callers treat as "no label".
     */
    public final String getSunLabel(SceneCondition bean) {
        String target = "";
        try {
            List<Object> list = bean.getExpr();
            if (list == null) {
                return "";
            }
            String type = "";
            if (list.get(0) instanceof ArrayList) {
                type = (String) ((ArrayList) list.get(0)).get(2);
            } else if (list.get(0) instanceof JSONArray) {
                type = (String) ((JSONArray) list.get(0)).get(2);
            }

            if ("sunrise".equals(type)) {
                target = context.getString(StringRes7.sewiser_condition_sunrise);
            } else if ("sunset".equals(type)) {
                target = context.getString(StringRes7.sewiser_condition_sunset);
            }

        } catch (Exception e) {
        }
        return target;
    }

    /**
     * Same as getSunLabel, but for the timer shape, where expr[0] is a map (a fastjson JSONObject
     * or a HashMap) holding the "type" key.
     */
    public final String getSunTimerLabel(SceneCondition bean) {
        String target = "";
        try {
            List<Object> list = bean.getExpr();
            if (list == null) {
                return "";
            }
            String type = "";
            if (list.get(0) instanceof JSONObject) {
                type = (String) ((JSONObject) list.get(0)).get("type");
            } else if (list.get(0) instanceof HashMap) {
                type = (String) ((HashMap) list.get(0)).get("type");
            }

            if (TextUtils.equals(type, "sunrise")) {
                target = context.getString(StringRes7.sewiser_condition_sunrise);
            } else if (TextUtils.equals(type, "sunset")) {
                target = context.getString(StringRes7.sewiser_condition_sunset);
            }

        } catch (Exception e) {
        }
        return target;
    }

    /**
     * 判断是否为数字
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    @Override
    public void onBindViewHolder(ConditionViewHolder holder, final int position) {
        final SceneCondition condition = conditions.get(position);
        holder.bind(condition);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker is told about every click, even when no click listener is set.
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    // For type 15 power-tag and plug rows, the entityName inside the geotitle JSON
                    // is copied into the condition before the callback, so the receiver gets the
                    // device name stored there. The change also stays in the shared list.
                    if (condition.getEntityType() == 15 && WiserPidUtil.isPowerTag(condition.getEntityId())) {
                        ConditionExtraInfoBean conditionExtraInfoBean = condition.getExtraInfo();
                        if (conditionExtraInfoBean != null) {
                            Object object = JSON.parse(conditionExtraInfoBean.getGeotitle());
                            if (object instanceof Map) {
                                Map<String, String> map = (Map) object;
                                String entityName = map.get("entityName");
                                condition.setEntityName(entityName);
                            }
                        }
                    } else if ((condition.getEntityType() == 15) && WiserPidUtil.isDsoSsoVsoPlug(condition.getEntityId())) {
                        ConditionExtraInfoBean conditionExtraInfoBean = condition.getExtraInfo();
                        if (conditionExtraInfoBean != null) {
                            Object object = JSON.parse(conditionExtraInfoBean.getGeotitle());
                            if (object instanceof Map) {
                                Map<String, String> map = (Map) object;
                                String entityName = map.get("entityName");
                                condition.setEntityName(entityName);
                            }
                        }
                    }
                    // The position passed on is the one captured when the row was bound.
                    clickListener.onItemClick(condition, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so on release Android also
                // delivers a normal click and both listeners run.
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(condition);
                }
                ViewTrackerAgent.onLongClick(v);
                return false;
            }
        });
    }

    @Override
    public ConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so layout params come from the RecyclerView, with
        // attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(LayoutRes10.wiser_scene_recycle_itemdevice_condition, parent, false);
        return new ConditionViewHolder(view);
    }

    public interface OnSceneConditionItemClickListener {
        void onItemClick(SceneCondition condition, int position);
    }

    public interface OnSceneConditionItemLongClickListener {
        void onItemLongClick(SceneCondition condition);
    }

    /**
     * Both listeners are public fields that may stay null; every click or long click checks them
     * at event time.
     */
    public OnSceneConditionItemClickListener clickListener;
    public OnSceneConditionItemLongClickListener longClickListener;

    public void setClickListener(OnSceneConditionItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * 根据实体子ID设置实体图标
     */
    public final void setEntityIcon(ImageView iconView, SceneCondition condition) {
        try {
            String entitySubIds = condition.getEntitySubIds();
            // 根据不同的实体子ID设置对应的图标资源
            if (TextUtils.equals(entitySubIds, "temp")) {
                iconView.setImageResource(R.drawable.scene_wiser_temp);
            } else if (TextUtils.equals(entitySubIds, "humidity")) {
                iconView.setImageResource(R.drawable.scene_wiser_humidity);
            } else if (TextUtils.equals(entitySubIds, "condition")) {
                setWeatherIcon(iconView, condition);
            } else if (TextUtils.equals(entitySubIds, "pm25")) {
                iconView.setImageResource(R.drawable.scene_wiser_pm25);
            } else if (TextUtils.equals(entitySubIds, "aqi")) {
                iconView.setImageResource(R.drawable.scene_wiser_aqi);
            } else if (TextUtils.equals(entitySubIds, "sunsetrise")) {
                setSunIcon(iconView, condition);
            } else if (TextUtils.equals(entitySubIds, "sunsetriseTimer")) {
                setSunTimerIcon(iconView, condition);
            } else if (TextUtils.equals(entitySubIds, "windSpeed")) {
                iconView.setImageResource(R.drawable.scene_wiser_wind_speed);
            } else {
                // 默认图标处理
                setDefaultIcon(iconView, condition);
            }
        } catch (Exception e) {
            setDefaultIcon(iconView, condition);
            e.printStackTrace();

        }
    }

    /**
     * 设置天气图标
     */
    public final void setWeatherIcon(ImageView iconView, SceneCondition sceneCondition) {
        try {
            List<Object> list = sceneCondition.getExpr();
            if (list == null) {
                setDefaultIcon(iconView, sceneCondition);
                return;
            }

            String type = "";
            if (list.get(0) instanceof ArrayList) {
                type = (String) ((ArrayList) list.get(0)).get(2);
            } else if (list.get(0) instanceof JSONArray) {
                type = (String) ((JSONArray) list.get(0)).get(2);
            }

            if ("sunny".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_condition_sunny);
            } else if ("cloudy".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_condition_cloudy);
            } else if ("rainy".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_condition_rainy);
            } else if ("snowy".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_condition_snowy);
            } else if ("polluted".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_condition_haze);
            } else {
                setDefaultIcon(iconView, sceneCondition);
            }
        } catch (Exception e) {
            setDefaultIcon(iconView, sceneCondition);
        }

    }

    /**
     * 设置默认图标
     */
    public final void setDefaultIcon(ImageView iconView, SceneCondition condition) {
        String iconUrl = condition.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(Uri.parse(iconUrl));
        } else {
            iconView.setImageResource(R.drawable.scene_condition_default);
        }
    }


    /**
     * Follows getSunLabel's rules for the list shape but sets a sunrise or sunset drawable,
     * falling back to setDefaultIcon for anything else or on any exception.
     */
    public final void setSunIcon(ImageView iconView, SceneCondition sceneCondition) {
        try {
            List<Object> list = sceneCondition.getExpr();

            if (list == null) {
                setDefaultIcon(iconView, sceneCondition);
                return;
            }
            String type = "";
            if (list.get(0) instanceof ArrayList) {
                type = (String) ((ArrayList) list.get(0)).get(2);
            } else if (list.get(0) instanceof JSONArray) {
                type = (String) ((JSONArray) list.get(0)).get(2);
            }

            if ("sunrise".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_sunrise);
            } else if ("sunset".equals(type)) {
                iconView.setImageResource(R.drawable.scene_wiser_sunset);
            } else {
                setDefaultIcon(iconView, sceneCondition);
            }
        } catch (Exception e) {
            setDefaultIcon(iconView, sceneCondition);
        }
    }

    /**
     * The icon counterpart of getSunTimerLabel: the type comes from the "type" key of the expr[0]
     * map.
     */
    public final void setSunTimerIcon(ImageView iconView, SceneCondition sceneCondition) {
        try {
            List<Object> list = sceneCondition.getExpr();
            if (list == null) {
                setDefaultIcon(iconView, sceneCondition);
                return;
            }
            String type = "";
            if (list.get(0) instanceof JSONObject) {
                type = (String) ((JSONObject) list.get(0)).get("type");
            } else if (list.get(0) instanceof HashMap) {
                type = (String) ((HashMap) list.get(0)).get("type");
            }

            if (TextUtils.equals(type, "sunrise")) {
                iconView.setImageResource(R.drawable.scene_wiser_sunrise);
            } else if (TextUtils.equals(type, "sunset")) {
                iconView.setImageResource(R.drawable.scene_wiser_sunset);
            } else {
                setDefaultIcon(iconView, sceneCondition);
            }
        } catch (Exception e) {
            setDefaultIcon(iconView, sceneCondition);
        }
    }

    /**
     * 在显示sunsetrise 在想要改变 sunsetrise 前面的显示
     */
    public final void setSunsetRiseText(TextView subtitleView, SceneCondition condition) {
        if (!TextUtils.equals(condition.getEntitySubIds(), "sunsetrise")) {
            return;
        }
        String text = condition.getExprDisplay();
        if (text != null) {
            String[] split = text.split(":");
            if (split.length > 1) {
                subtitleView.setText(getSunLabel(condition) + ":" + split[1]);
            }
        }
    }
}
