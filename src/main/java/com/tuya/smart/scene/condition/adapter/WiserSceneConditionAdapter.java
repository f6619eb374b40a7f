/*
 * Shows scene trigger conditions as RecyclerView rows, choosing for each one an icon, a title and
 * a subtitle according to its entity type, sub id and expression data. onCreateViewHolder inflates
 * a row and onBindViewHolder hands the condition at that position to
 * ConditionViewHolder.bindCondition, which fills the row and may rewrite the condition's display
 * text when a temperature must be shown in another unit. The private helpers read the first
 * element of the condition's expression list to pick sunrise, sunset or weather icons and labels,
 * falling back to the condition's icon URL or a default drawable. Click and long-click callbacks
 * are optional and report the bound condition back to the host.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConditionExprFormatter;
import unnamed.TimeFormatUtils;
import unnamed.TempConverter;
import unnamed.GoogleServiceUtils;

import unnamed.TempUnitUtils;

public class WiserSceneConditionAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to resolve every localized string the rows show, so it must be
     * a context that can reach the scene resources.
     */
    private final Context context;

    /**
     * Owned by the adapter and never null: it is created empty in the constructor and only cleared
     * and refilled afterwards.
     */
    private List<SceneCondition> conditions;
    /**
     * Optional; when null, taps on a row are tracked but not reported.
     */
    private OnSceneConditionItemClickListener clickListener;
    /**
     * Optional; when null, long presses are still tracked but nothing else happens.
     */
    private OnSceneConditionItemLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ConditionViewHolder
        // instances.
        bindViewHolder((ConditionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until setConditions fills it.
     */
    public WiserSceneConditionAdapter(Context context) {
        this.context = context;
        conditions = new ArrayList<>();
    }

    public ConditionViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.wiser_scene_recycle_itemdevice_condition, parent, false);
        return new ConditionViewHolder(view);
    }

    public void bindViewHolder(final ConditionViewHolder holder, final int position) {
        // The condition and position are captured when the row is bound, so the listeners below
        // report the values from that bind, not from any later change to the list.
        final SceneCondition condition = conditions.get(position);
        holder.bindCondition(condition);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the null check, so the click is recorded even without a
                // listener.
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemClick(condition, position);
                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(condition);
                }
                ViewTrackerAgent.onLongClick(v);
                // Returning false leaves the long press unconsumed, so Android can still deliver a
                // normal click when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    public void setOnItemClickListener(OnSceneConditionItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the given items into the adapter's own list; a null argument just leaves the list
     * empty. It does not notify RecyclerView, so visible rows change only when the caller triggers
     * a refresh.
     */
    public void setConditions(List<SceneCondition> conditions) {
        this.conditions.clear();
        if (conditions != null) {
            this.conditions.addAll(conditions);
        }
    }

    /**
     * Returns the live internal list, so changes made through it alter what the adapter binds.
     */
    public List<SceneCondition> getConditions() {
        return conditions;
    }

    /**
     * Returns null instead of throwing when position is at or past the end of the list.
     */
    public SceneCondition getCondition(int position) {
        if (conditions.size() > position) {
            return conditions.get(position);
        }
        return null;
    }

    /**
     * Chooses the icon for conditions that are not handled by entity type in bindCondition,
     * switching on the sub id string. Any exception from the helpers, such as an expression
     * element of an unexpected type or a list shorter than three entries, is caught and the
     * default icon is shown instead.
     */
    private void setIconImage(ImageView icon, SceneCondition sceneCondition) {
        try {
            if (TextUtils.equals(sceneCondition.getEntitySubIds(), "temp")) {
                icon.setImageResource(R.drawable.scene_wiser_temp);
            } else if (TextUtils.equals(sceneCondition.getEntitySubIds(), "humidity")) {
                icon.setImageResource(R.drawable.scene_wiser_humidity);
            } else if(TextUtils.equals(sceneCondition.getEntitySubIds(), "condition")) {
                setWeatherIcon(icon, sceneCondition);
            } else if(TextUtils.equals(sceneCondition.getEntitySubIds(), "pm25")) {
                icon.setImageResource(R.drawable.scene_wiser_pm25);
            } else if(TextUtils.equals(sceneCondition.getEntitySubIds(), "aqi")) {
                icon.setImageResource(R.drawable.scene_wiser_aqi);
            } else if(TextUtils.equals(sceneCondition.getEntitySubIds(), "sunsetrise")) {
                setSunsetRiseIcon(icon, sceneCondition);
            } else if(TextUtils.equals(sceneCondition.getEntitySubIds(), "sunsetriseTimer")) {
                setTimerIcon(icon, sceneCondition);
            } else if(TextUtils.equals(sceneCondition.getEntitySubIds(), "windSpeed")) {  // 风速
                icon.setImageResource(R.drawable.scene_wiser_wind_speed);
            } else {
                setDefaultIcon(icon, sceneCondition);
            }
        } catch (Exception e) {
            setDefaultIcon(icon, sceneCondition);
            e.printStackTrace();
        }
    }

    /**
     * For sunsetriseTimer conditions the first expression element is expected to be a map whose
     * "type" key holds sunrise or sunset; any other value falls back to the default icon.
     */
    private void setTimerIcon(ImageView icon, SceneCondition condition) {
        List<Object> expr = condition.getExpr();
        if (expr == null) {
            setDefaultIcon(icon, condition);
            return;
        }
        // Only a null expression list is guarded here; an empty list or a non-map element throws
        // and is handled by the catch in setIconImage.
        HashMap map = (HashMap) expr.get(0);
        String value = (String) map.get("type");
        if (TextUtils.equals(value, "sunrise")) {
            icon.setImageResource(R.drawable.scene_wiser_sunrise);
        } else if (TextUtils.equals(value, "sunset")) {
            icon.setImageResource(R.drawable.scene_wiser_sunset);
        } else {
            setDefaultIcon(icon, condition);
        }
    }

    /**
     * For sunsetrise conditions the first expression element is a list whose third entry, index 2,
     * holds sunrise or sunset.
     */
    private void setSunsetRiseIcon(ImageView icon, SceneCondition condition) {
        List<Object> expr = condition.getExpr();
        if (expr == null) {
            setDefaultIcon(icon, condition);
            return;
        }
        ArrayList expressions = (ArrayList) expr.get(0);
        if (expressions == null) {
            setDefaultIcon(icon, condition);
            return;
        }
        String value = (String) expressions.get(2);
        if ("sunrise".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_sunrise);
        } else if ("sunset".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_sunset);
        } else {
            setDefaultIcon(icon, condition);
        }
    }

    /**
     * Reads the same third entry as setSunsetRiseIcon but matches weather words; "polluted" is
     * shown with the haze drawable, and unknown words get the default icon.
     */
    private void setWeatherIcon(ImageView icon, SceneCondition condition) {
        List<Object> expr = condition.getExpr();
        if (expr == null) {
            setDefaultIcon(icon, condition);
            return;
        }
        ArrayList expressions = (ArrayList) expr.get(0);
        if (expressions == null) {
            setDefaultIcon(icon, condition);
            return;
        }
        String value = (String) expressions.get(2);
        if ("sunny".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_condition_sunny);
        } else if ("cloudy".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_condition_cloudy);
        } else if ("rainy".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_condition_rainy);
        } else if ("snowy".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_condition_snowy);
        } else if ("polluted".equals(value)) {
            icon.setImageResource(R.drawable.scene_wiser_condition_haze);
        } else {
            setDefaultIcon(icon, condition);
        }
    }

    /**
     * Prefers the icon URL carried on the condition and uses the bundled default drawable only
     * when that URL is null or empty.
     */
    private void setDefaultIcon(ImageView icon, SceneCondition sceneCondition) {
        if (!TextUtils.isEmpty(sceneCondition.getIconUrl())) {
            icon.setImageURI(Uri.parse(sceneCondition.getIconUrl()));
        } else {
            icon.setImageResource(R.drawable.scene_condition_default);
        }
    }

    /**
     * Gives the localized sunrise or sunset label for a sunsetrise condition, or "" when the
     * expression is missing or holds another value, so callers can test for the empty string.
     */
    private String getSunriseText(SceneCondition condition) {
        String text = "";
        List<Object> expr = condition.getExpr();
        if (expr == null) return text;
        ArrayList expressions = (ArrayList) expr.get(0);
        if (expressions == null) {
            return text;
        }
        String value = (String) expressions.get(2);
        if ("sunrise".equals(value)) {
            text = context.getString(R.string.sewiser_condition_sunrise);
        } else if ("sunset".equals(value)) {
            text = context.getString(R.string.sewiser_condition_sunset);
        }
        return text;
    }

    /**
     * Same labels as getSunriseText but read from the "type" key of a map, matching the
     * sunsetriseTimer layout used by setTimerIcon.
     */
    private String getSunriseTimerText(SceneCondition condition) {
        String text = "";
        List<Object> expr = condition.getExpr();
        if (expr == null) return text;
        HashMap map = (HashMap) expr.get(0);
        String value = (String) map.get("type");
        if (TextUtils.equals(value, "sunrise")) {
            text = context.getString(R.string.sewiser_condition_sunrise);
        } else if (TextUtils.equals(value, "sunset")) {
            text = context.getString(R.string.sewiser_condition_sunset);
        }
        return text;
    }

    /**
     * Applies only to sunsetrise conditions and replaces the text before the first ":" of the
     * display string with the localized label. For example, a display of "abc:>5" whose expression
     * value is sunset becomes the sunset label + ":>5"; a display without ":" leaves the subtitle
     * as already set.
     */
    private void setSunriseDisplay(TextView subtitleView, SceneCondition condition) {
        if (TextUtils.equals(condition.getEntitySubIds(), "sunsetrise")) {
            String displayStr = condition.getExprDisplay();
            if (displayStr != null) {
                String[] array = displayStr.split(":");
                if (array.length > 1) {
                    displayStr = getSunriseText(condition) + ":" + array[1];
                    subtitleView.setText(displayStr);
                }
            }
        }
    }

    /**
     * Holds the row's views, found once per inflated row, and binds one condition at a time;
     * because rows are recycled, bindCondition resets alpha and visibility it may have changed
     * before.
     */
    class ConditionViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        TextView statusView;
        SimpleDraweeView iconView;

        ConditionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
        }

        /**
         * First picks the icon by entity type, then fills title and subtitle in a second switch on
         * the same type, and always hides the status view at the end.
         */
        public void bindCondition(final SceneCondition condition) {
            // Resets the dimming that the type 10, 1 and 7 branches below may have applied to this
            // recycled row.
            rootView.setAlpha(1f);
            timeView.setVisibility(View.GONE);
            // These types carry a device id; for them a temperature stored in a unit other than
            // the current one is converted and written back into the condition's display text
            // before the text branches below read it.
            if ((condition.getEntityType() == 1
                    || condition.getEntityType() == 11
                    || condition.getEntityType() == 9
                    || condition.getEntityType() == 13
                    || condition.getEntityType() == 7)
                    && !TextUtils.isEmpty(condition.getEntityId())) {
                String devId = condition.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                // Conversion is attempted only when the extra info names the unit the value was
                // recorded in.
                if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getOriginTempUnit())) {
                    int scale = extraInfo.getDpScale();
                    // 单位不一样
                    if (!TextUtils.equals(extraInfo.getOriginTempUnit(), TempUnitUtils.getTempUnit())) {
                        String displayStr = condition.getExprDisplay();
                        List<Object> expr = condition.getExpr();
                        if (expr != null && expr.size() > 0) {
                            List<Object> expressions = (List<Object>) expr.get(0);
                            // Requires exactly three entries: index 1 is passed to formatOperator
                            // and index 2 is the value converted with the scale from the extra
                            // info.
                            if (expressions != null && expressions.size() == 3 && displayStr != null) {
                                String convertResult = TempConverter.convert(extraInfo.getOriginTempUnit(), TempUnitUtils.getTempUnit(), String.valueOf(expressions.get(2)), scale);
                                // The ASCII colon is tried before the full-width one, and the
                                // rebuilt text always uses an ASCII colon; for example "Temp:>20"
                                // with operator ">" becomes "Temp:" + formatted operator +
                                // converted value + current unit symbol. Text with neither colon
                                // is left unchanged.
                                if (displayStr.contains(":")) {
                                    displayStr = displayStr.split(":")[0] + ":" + ConditionExprFormatter.formatOperator(String.valueOf(expressions.get(1))) + convertResult + TempUnitUtils.getTempUnitSymbol();
                                    // Stored on the condition itself, so the converted text stays
                                    // with the data and is what later binds and other readers of
                                    // getExprDisplay see.
                                    condition.setExprDisplay(displayStr);
                                } else if (displayStr.contains("：")) {
                                    displayStr = displayStr.split("：")[0] + ":" + ConditionExprFormatter.formatOperator(String.valueOf(expressions.get(1))) + convertResult + TempUnitUtils.getTempUnitSymbol();
                                    condition.setExprDisplay(displayStr);
                                }
                            }

                        }
                    }
                }
                // The icon comes from the SDK's cached device when it is known; otherwise a
                // generic device drawable is shown.
                if (deviceBean != null) {
                    iconView.setImageURI(Uri.parse(deviceBean.getIconUrl()));
                } else {
                    iconView.setImageResource(R.drawable.scene_control_device);
                }
            } else if (condition.getEntityType() == 6) {
                iconView.setImageResource(R.drawable.scene_wiser_timer);
            } else if (condition.getEntityType() == 99) {
                iconView.setImageResource(R.drawable.scene_click_execute);
            } else {
                // Types not matched above fall through to the sub id based icon choice.
                setIconImage(iconView, condition);
            }
            if (condition.getEntityType() == 6) {
                String timeStr = "";
                List<Object> expr = condition.getExpr();
                if (expr != null && expr.size() > 0) {
                    // For type 6 the first expression element is read as a string map with
                    // "loops", "time" and optional "date" keys.
                    Map<String, String> expressions = (Map<String, String>) expr.get(0);
                    String loops = expressions.get("loops");
                    String time = expressions.get("time");
                    if (!TextUtils.isEmpty(time)) {
                        // In 12-hour mode the "HH:mm" time is rewritten with the AM or PM string
                        // in front. For example "13:05" gives hour 1 with PM, "12:30" keeps 12
                        // with PM, and "00:15" gives 12 with AM. If parsing fails, the original
                        // 24-hour text is kept.
                        if (TimeFormatUtils.is12HourFormat(context)) {
                            String[] timeArr = time.split(":");
                            try {
                                Integer h = Integer.valueOf(timeArr[0]);
                                Integer mi = Integer.valueOf(timeArr[1]);
                                if (h >= 12) {
                                    h = h == 12 ? h : h - 12;
                                    // Minutes are passed through TimeFormatUtils.padTwoDigits.
                                    time = context.getString(R.string.timer_pm) + " " + h + ":" + TimeFormatUtils.padTwoDigits(mi);
                                } else {
                                    h = h.equals(0) ? 12 : h;
                                    time = context.getString(R.string.timer_am) + " " + h + ":" + TimeFormatUtils.padTwoDigits(mi);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        timeView.setVisibility(View.GONE);
                    }

                    // timeStr stays "" when loops is empty, which also skips the date branch
                    // below.
                    if (!TextUtils.isEmpty(loops)) {
                        timeStr = ConditionExprFormatter.formatLoops(loops);
                    }
                    // "0000000" means a one-time timer, so show its date instead of weekdays
                    if (!TextUtils.isEmpty(timeStr) && TextUtils.equals(loops, "0000000")) {
                        try {
                            String loopsTime = expressions.get("date");
                            if (!TextUtils.isEmpty(loopsTime)) {
                                // The date is parsed as yyyyMMdd and shown either with the
                                // localized month-day pattern from resources or as MM/dd; a parse
                                // error keeps the loops text.
                                Date date = new SimpleDateFormat("yyyyMMdd").parse(loopsTime);
                                if (TimeFormatUtils.useLocalizedMonthDay()) {
                                    timeStr = new SimpleDateFormat(context.getString(R.string.scene_month_day)).format(date);
                                } else {
                                    timeStr = new SimpleDateFormat("MM/dd").format(date);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The subtitle always starts with the timer label, followed by the time when
                    // one is present.
                    subtitleView.setText(context.getString(R.string.timer) + ":" + (TextUtils.isEmpty(time) ? "" : time));
                    subtitleView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(TextUtils.isEmpty(timeStr) ? "" : timeStr);
                }
            } else if (16 == condition.getEntityType()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);
                String displayStr = ConditionExprFormatter.getInstance().formatExpr(context, condition.getExpr());
                if (TextUtils.isEmpty(displayStr)) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }

                String sunriseStr = "";
                String entitySubIds = condition.getEntitySubIds();
                if (TextUtils.equals(entitySubIds, "sunsetrise")) {
                    sunriseStr = getSunriseText(condition);
                } else if (TextUtils.equals(entitySubIds, "sunsetriseTimer")) {
                    sunriseStr = getSunriseTimerText(condition);
                }
                // When no sunrise or sunset label can be read, the generic scene_sunsetrise string
                // is used as the prefix.
                sunriseStr = sunriseStr.equals("") ? context.getString(R.string.scene_sunsetrise) : sunriseStr;
                subtitleView.setText(sunriseStr + ":" + displayStr);
            } else if (99 == condition.getEntityType()) {
                titleView.setVisibility(View.GONE);
                subtitleView.setText(R.string.scene_click_execute);
                subtitleView.setVisibility(View.VISIBLE);
            } else if (10 == condition.getEntityType()) {
                // When geofencing is unavailable, the title and subtitle are cleared and the row is
                // dimmed.
                if (GoogleServiceUtils.isAvailable()) {
                    iconView.setImageResource(R.drawable.scene_geofence_location);
                    titleView.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    try {
                        String timeStr = "";
                        List<Object> expr = condition.getExpr();
                        if (expr != null && expr.size() > 0) {
                            List<Object> expressions = (List<Object>) expr.get(0);
                            if (expressions != null && expressions.size() > 2) {
                                boolean isEnter = TextUtils.equals((String) expressions.get(2), "enter");
                                timeStr = isEnter ? context.getString(R.string.ty_geofence_arrive_desc) : context.getString(R.string.ty_geofence_leave_desc);
                            }
                        }
                        ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                        String titleStr = "";
                        if (extraInfo != null) {
                            String geotitle = extraInfo.getGeotitle();
                            if (!TextUtils.isEmpty(geotitle)) {
                                titleStr = geotitle;
                            }
                        }
                        // With no geotitle the subtitle is the arrive or leave text followed by a
                        // space.
                        subtitleView.setText(timeStr + " " + titleStr);
                        subtitleView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    titleView.setText("");
                    subtitleView.setText("");
                    // Rows here keep whatever icon the first switch set, since this branch does
                    // not touch the icon.
                    rootView.setAlpha(0.2f);
                }
            } else if (11 == condition.getEntityType()) {
                // Type 11 sets the title from the members string. If members is empty, the
                // title shows the entity name.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                if (extraInfo != null) {
                    String member = extraInfo.getMembers();
                    if (!TextUtils.isEmpty(member)) {
                        titleView.setText(member);
                    }
                }
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            } else if (9 == condition.getEntityType()) {
                // Same title and subtitle rules as type 11: the members string wins over the
                // entity name when it is not empty.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                if (extraInfo != null) {
                    String member = extraInfo.getMembers();
                    if (!TextUtils.isEmpty(member)) {
                        titleView.setText(member);
                    }
                }
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            } else if (1 == condition.getEntityType() || 7 == condition.getEntityType()) {
                subtitleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
                titleView.setText(condition.getExprDisplay());
                String devId = condition.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // A device that is not found in the SDK cache dims the row to 0.4 alpha while
                // keeping its text.
                if (deviceBean == null) {
                    rootView.setAlpha(0.4f);
                }
            } else {
                // Any other type, including 13, shows the entity name and stored display text,
                // after which setSunriseDisplay may replace the prefix for sunsetrise conditions.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
                setSunriseDisplay(subtitleView, condition);
            }

            // The status view is hidden for every type.
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the condition and its adapter position as captured when the row was last bound.
     */
    public interface OnSceneConditionItemClickListener {
        void onItemClick(SceneCondition condition, int position);
    }

    /**
     * Receives only the condition; it is called before the long press is tracked and does not
     * decide whether the press is consumed.
     */
    public interface OnSceneConditionItemLongClickListener {
        void onItemLongClick(SceneCondition condition);
    }
}
