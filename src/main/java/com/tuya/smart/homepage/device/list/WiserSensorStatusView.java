/*
 * Renders a Wiser device tile's status strip, which shows up to two sensor readings, an alarm
 * level with its timestamp, or an upgrading notice. updateSensorStatus is the entry point: it
 * picks a display mode from the upgrading flag, the forceShow or power-tag check, the
 * MonitorUIBean, the bubble count and the sensor list, then sets slot visibility and applies one
 * text color to all four text views. Alarm mode runs through applyAlarmLayout into
 * applyLevelState, and sensor mode runs through bindSensorList, which calls setIconText and
 * resolveDisplayContent for each slot. The constructor runs initView, which inflates the layout
 * and caches the child views and icon-font service that every later method relies on.
 */
package com.tuya.smart.homepage.device.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.device.ui.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.StringRes3;
import unnamed.IdRes3;
import unnamed.PowerTagFormatter;
import unnamed.DimenRes5;
import unnamed.LayoutRes6;
import unnamed.AppContextHolder;
import unnamed.ServiceManager;

public class WiserSensorStatusView extends ConstraintLayout {

    public TextView icon1View;
    public TextView icon2View;
    public TextView dp1View;
    public TextView dp2View;
    public RelativeLayout sensor2Layout;
    public RelativeLayout sensor1Layout;
    /**
     * Glyph rendered through the icon typeface; applyLevelState puts it in the first icon view for
     * every handled level except -2147483647.
     */
    public Spanned alarmIcon = Html.fromHtml("\ue64f");

    public AbsIconFontService iconFontService;
    public static int iconSizePx;

    /**
     * Product ids whose readings resolveDisplayContent filters, showing "--" for content
     * containing "-45" or equal to "0%".
     */
    public List<String> specialProductIds = Arrays.asList("pfysvlak", "cbt0srzp", "hlqy1n3p", "kd8jmh8a", "fent9g4p", "nc6anxqg", "xg5tnokv", "j3m9tzcw");

    /**
     * Calling initView here means the cached views are non-null before any update method runs.
     */
    public WiserSensorStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates into this view as root, caches the two icon views, two value views and two slot
     * containers, and keeps the icon-font service for setIconText. If the service is absent or
     * getIconTypeface throws, the error is logged and Typeface.DEFAULT is used.
     */
    public final void initView() {
        int padding = getResources().getDimensionPixelOffset(DimenRes5.dp_4);
        this.setPadding(padding, 0, padding, 0);
        iconSizePx = (int) (getResources().getDimension(DimenRes5.dp_1));

        AbsIconFontService iconFontService = (AbsIconFontService) ServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        this.iconFontService = iconFontService;
        Typeface iconTypeface = Typeface.DEFAULT;
        if (iconFontService != null) {
            try {
                iconTypeface = iconFontService.getIconTypeface();
            } catch (Exception e) {
                L.e("SensorStatusView", "error:" + e.getLocalizedMessage());
            }
        }

        View layout = LayoutInflater.from(getContext()).inflate(LayoutRes6.homepage_classic_sewiser_sensor_status, this);
        this.icon1View = layout.findViewById(IdRes3.tv_dev_sensor_icon1);
        this.icon2View = layout.findViewById(IdRes3.tv_dev_sensor_icon2);
        this.dp1View = layout.findViewById(IdRes3.tv_dev_sensor_dp1);
        this.dp2View = layout.findViewById(IdRes3.tv_dev_sensor_dp2);
        this.sensor1Layout = layout.findViewById(IdRes3.rl_dev_sensor_1);
        this.sensor2Layout = layout.findViewById(IdRes3.rl_dev_sensor_2);

        // Guards against the service returning a null typeface, in which case the icon views keep
        // the typeface from the layout.
        if (iconTypeface != null) {
            this.icon1View.setTypeface(iconTypeface);
            this.icon2View.setTypeface(iconTypeface);
        }
    }

    /**
     * Checks the upgrading flag before everything else, then forceShow or the power-tag check;
     * inside that branch the order is monitor bean, then a non-zero bubble count, then a non-empty
     * sensor list. Every branch assigns textColor, which is applied to all four views at the end.
     */
    public void updateSensorStatus(MonitorUIBean monitorUIBean, List<SensorUIBean> sensors, int bubbleCount, boolean forceShow, boolean isUpgrading, String devId, boolean isGroupPowerTag) {
        // Cleared on every call so a glyph from an earlier two-sensor state cannot linger when the
        // new state leaves the second icon blank.
        this.icon2View.setText("");
        int textColor;
        if (isUpgrading) {
            this.setVisibility(VISIBLE);
            this.icon1View.setVisibility(GONE);
            this.icon2View.setVisibility(GONE);
            this.dp2View.setVisibility(GONE);
            this.dp1View.setPadding(0, 0, 0, 0);
            this.sensor2Layout.setVisibility(GONE);
            textColor = this.applyUpgradingState();
            this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_sewiser_sensor_normal);
        } else {
            // devId carries a "dev-" prefix in front of the device id
            if (forceShow || (devId != null && devId.length() >= 4 && WiserPidUtil.isPowerTag(devId.substring(4)))) {
                if (monitorUIBean != null) {
                    this.setVisibility(VISIBLE);
                    this.icon2View.setVisibility(GONE);
                    this.dp2View.setVisibility(GONE);
                    this.icon1View.setVisibility(VISIBLE);
                    this.sensor2Layout.setVisibility(GONE);
                    // With textColor -1 and iconColor -8289653, levels 2, 1 and -1 come back as
                    // -8289653 and level 0 or unknown levels as -1.
                    textColor = this.applyAlarmLayout(monitorUIBean, -1, -8289653);
                } else if (this.isNonZero(bubbleCount)) {
                    DeviceBean deviceBean = null;
                    if (!TextUtils.isEmpty(devId) && devId.startsWith("dev-")) {
                        String id = devId.substring(4);
                        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
                    }

                    if (deviceBean != null && WiserPidUtil.isPowerTag14AProduct(deviceBean.devId) && isGroupPowerTag) {
                        this.setVisibility(VISIBLE);
                        this.icon1View.setVisibility(VISIBLE);
                        this.icon2View.setVisibility(GONE);
                        this.dp2View.setVisibility(GONE);
                        this.sensor2Layout.setVisibility(GONE);
                        // Unlike the sensor-list branch below, this path does not reset the first
                        // slot's background.
                        this.bindSensorList(sensors, devId, true);
                        textColor = -8289653;
                    } else {
                        this.setVisibility(GONE);
                        textColor = -1;
                    }
                } else if (sensors != null && !sensors.isEmpty() && !this.isNonZero(bubbleCount)) {
                    this.setVisibility(VISIBLE);
                    this.icon1View.setVisibility(VISIBLE);
                    this.icon2View.setVisibility(GONE);
                    this.dp2View.setVisibility(GONE);
                    this.sensor2Layout.setVisibility(GONE);
                    this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_sewiser_sensor_normal);
                    this.bindSensorList(sensors, devId, isGroupPowerTag);
                    textColor = -8289653;
                } else {
                    this.setVisibility(GONE);
                    textColor = -1;
                }
            } else {
                // Devices that are neither forced nor power tags keep the strip visible with both
                // icons hidden; the first value view's text is not changed here, so it keeps
                // whatever it last showed.
                this.setVisibility(VISIBLE);
                this.icon1View.setVisibility(GONE);
                this.icon2View.setVisibility(GONE);
                this.dp2View.setVisibility(GONE);
                this.dp1View.setPadding(0, 0, 0, 0);
                this.sensor2Layout.setVisibility(GONE);
                textColor = -1;
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_sewiser_sensor_normal);
            }
        }

        // Hidden views also receive the color, so all four stay consistent with the chosen mode.
        this.dp1View.setTextColor(textColor);
        this.icon1View.setTextColor(textColor);
        this.dp2View.setTextColor(textColor);
        this.icon2View.setTextColor(textColor);
    }

    public final boolean isNonZero(int bubbleCount) {
        return bubbleCount != 0;
    }

    // Applies the alarm level to the first sensor slot and returns the text color to use.
    public final int applyLevelState(MonitorUIBean monitorUIBean, int textColor, int iconColor) {
        this.dp1View.setMaxLines(2);
        StringBuilder sb = new StringBuilder();
        sb.append("level：").append(monitorUIBean.getLevel());
        switch (monitorUIBean.getLevel()) {
            // The two transparent-background cases (-2147483647 and 107) return -6118486. The red
            // cases (-2147483646, 102, 103, 106) and the orange fault case 104 show a message plus
            // timestamp and return -1. Case 105 shows only the timestamp on orange.
            case -2147483647:
                this.icon1View.setText("");
                this.dp1View.setText(this.dp1View.getContext().getString(StringRes3.wiser_smoke_normal));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_transparent_bg);
                return -6118486;
            case -2147483646:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.appendTimeStamp(this.dp1View.getContext().getString(StringRes3.wiser_smoke_local_smoke), monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_red_bg);
                return -1;
            case 102:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.appendTimeStamp(this.dp1View.getContext().getString(StringRes3.wiser_smoke_local_smoke), monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_red_bg);
                return -1;
            case 103:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.appendTimeStamp(this.dp1View.getContext().getString(StringRes3.wiser_smoke_local_temp), monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_red_bg);
                return -1;
            case 104:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.appendTimeStamp(this.dp1View.getContext().getString(StringRes3.wiser_smoke_fault_warning), monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_orange_bg);
                return -1;
            case 105:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.formatTimeStamp(monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_orange_bg);
                return -1;
            case 106:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.appendTimeStamp(this.dp1View.getContext().getString(StringRes3.wiser_smoke_remote_alarm), monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_red_bg);
                return -1;
            case 107:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.dp1View.getContext().getString(StringRes3.wiser_smoke_hush_on));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_transparent_bg);
                return -6118486;
            case 3:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.formatTimeStamp(monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_monitor_serious);
                return -1;
            // Levels 2, 1 and -1 show the glyph and a two-line timestamp and return the caller's
            // iconColor rather than a fixed value.
            case 2:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.formatTimeStamp(monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_transparent_bg);
                return iconColor;
            case 1:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.formatTimeStamp(monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_transparent_bg);
                return iconColor;
            case -1:
                this.icon1View.setText(this.alarmIcon);
                this.dp1View.setText(this.formatTimeStamp(monitorUIBean));
                this.sensor1Layout.setBackgroundResource(R.drawable.homepage_classic_item_smoke_alarm_transparent_bg);
                return iconColor;
            // Level 0 and any unlisted level return textColor without touching the views, so the
            // first icon and value keep their previous text and background.
            case 0:
            default:
                return textColor;
        }
    }

    /**
     * Resolves the DeviceBean from a "dev-"-prefixed id, re-shows the first slot, and fills at
     * most two slots from the list. For a non-group grid, equipment or 14A-equipment power tag it
     * hides the first slot and returns before reading sensors. A null or empty list returns with
     * the first slot visible but its text unchanged.
     */
    public final void bindSensorList(List<SensorUIBean> sensors, String devId, boolean isGroupPowerTag) {
        AbsIconFontService iconFontService =(AbsIconFontService) ServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        DeviceBean deviceBean = null;
        if (!TextUtils.isEmpty(devId) && devId.startsWith("dev-")) {
            String id = devId.substring(4);
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        }

        dp1View.setVisibility(VISIBLE);
        icon1View.setVisibility(VISIBLE);
        if (!isGroupPowerTag && deviceBean != null && (WiserPidUtil.isPowerTagGrid(deviceBean.getDevId()) || WiserPidUtil.isPowerTagEquipment(deviceBean.getDevId()) || WiserPidUtil.powerTag14AIsEquipment(deviceBean.getDevId()))) {
            dp1View.setVisibility(GONE);
            icon1View.setVisibility(GONE);
            return;
        }
        if (sensors == null || sensors.isEmpty()) {
            return;
        }

        int size = sensors.size();

        for(int i = 0; i < size; ++i) {
            SensorUIBean sensorUIBean = sensors.get(i);
            switch (i) {
                case 0:
                    setIconText(icon1View, sensorUIBean);
                    // applyAlarmLayout sets dp_2 paddings, so these dp_1 paddings must be
                    // reapplied whenever a tile switches from alarm mode to sensor mode.
                    this.icon1View.setPadding(0, 0, this.getResources().getDimensionPixelOffset(DimenRes5.dp_1), 0);
                    this.dp1View.setPadding(this.getResources().getDimensionPixelOffset(DimenRes5.dp_1), 0, 0, 0);
                    // One line here, against the two lines the alarm and timestamp layouts use.
                    dp1View.setMaxLines(1);
                    dp1View.setText(resolveDisplayContent(deviceBean, sensorUIBean, devId, isGroupPowerTag));
                    break;
                case 1:
                    // The second slot is shown only when the list has at least two entries;
                    // callers hide it beforehand, and any third or later entry ends the loop
                    // through the default case.
                    icon2View.setVisibility(VISIBLE);
                    setIconText(icon2View, sensorUIBean);
                    dp2View.setVisibility(VISIBLE);
                    dp2View.setMaxLines(1);
                    dp2View.setText(resolveDisplayContent(deviceBean, sensorUIBean, devId, isGroupPowerTag));
                    sensor2Layout.setVisibility(VISIBLE);
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Maps the sensor's icon name through the cached font service and parses the result as HTML.
     * One specific returned glyph is shown as empty text, as is every icon when no service was
     * found. Both slots use this method despite the parameter name.
     */
    public final void setIconText(TextView icon1View, SensorUIBean sensorUIBean) {
        AbsIconFontService iconFontService = this.iconFontService;
        if (iconFontService != null) {
            String iconText = iconFontService.getIconFontText(sensorUIBean.getIcon());
            if ("\ue658".equals(iconText)) {
                icon1View.setText("");
            } else {
                icon1View.setText(Html.fromHtml(iconText));
            }
        } else {
            icon1View.setText("");
        }
    }

    /**
     * Tries, in order: power-tag formatting, the special-product placeholder filter, formatting
     * for a dashboard id without a device, and the raw content. The group-mode rules below can
     * then override the result.
     */
    public final String resolveDisplayContent(DeviceBean deviceBean, SensorUIBean sensorUIBean, String devId, boolean isGroupPowerTag) {
        String content = "--";
        if (deviceBean != null && WiserPidUtil.isPowerTag(deviceBean.getDevId())) {
            if (sensorUIBean.getContent() != null) {
                // For power tags, content containing "-99999.999" becomes "--"; any other content
                // that contains "-" and is not the virtual-default string loses every dash before
                // formatting, so "-12.5" is formatted as "12.5".
                if (sensorUIBean.getContent().contains("-99999.999")) {
                    content = "--";
                } else {
                    if (!sensorUIBean.getContent().equals(AppContextHolder.getAppContext().getString(StringRes3.wiser_pte_vir_default)) && sensorUIBean.getContent().contains("-")) {
                        String powerContent = sensorUIBean.getContent().replace("-", "");
                        content = PowerTagFormatter.formatter.format(powerContent);
                    } else {
                        content = PowerTagFormatter.formatter.format(sensorUIBean.getContent());
                    }
                }
            } else {
                // Null power-tag content becomes an empty string rather than "--".
                content = "";
            }
        } else if (deviceBean != null && specialProductIds.contains(deviceBean.getProductId())) {
            if (sensorUIBean.getContent() != null && (sensorUIBean.getContent().contains("-45") || sensorUIBean.getContent().equals("0%"))) {
                content = "--";
            } else {
                content = sensorUIBean.getContent();
            }
        } else if (deviceBean == null && devId.contains("EnergyDashboard")){
            content = PowerTagFormatter.formatter.format(sensorUIBean.getContent());
        } else {
            content = sensorUIBean.getContent();
        }

        // Outside group mode a power tag's value is always blank, whatever was computed above.
        if (!isGroupPowerTag && deviceBean != null && WiserPidUtil.isPowerTag(deviceBean.getDevId())) {
            return "";
        }

        // In group mode an importing marker is removed from the unformatted sensor content and
        // returned. Otherwise, a power tag that is not grid, equipment or 14A-equipment shows the
        // unconfigured label instead of a reading.
        if (isGroupPowerTag && content != null) {
            if (content.contains(dp1View.getContext().getString(StringRes3.wiser_pte_vir_importing))) {
                return sensorUIBean.getContent().replace(dp1View.getContext().getString(StringRes3.wiser_pte_vir_importing), "");
            }
            if (deviceBean != null && WiserPidUtil.isPowerTag(deviceBean.getDevId()) && !WiserPidUtil.isPowerTagGrid(deviceBean.getDevId()) && !WiserPidUtil.isPowerTagEquipment(deviceBean.getDevId()) && !WiserPidUtil.powerTag14AIsEquipment(deviceBean.getDevId())){
                return dp1View.getContext().getString(StringRes3.wiser_powertag_unconfigured);
            }
        }
        return content;
    }

    /**
     * applyUpgradingState centers the first value view, so this restores left, vertically centered
     * alignment and two lines before applying the level.
     */
    public final int applyAlarmLayout(MonitorUIBean monitorUIBean, int textColor, int iconColor) {
        this.dp1View.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.dp1View.setMaxLines(2);
        this.icon1View.setPadding(0, 0, this.getResources().getDimensionPixelOffset(DimenRes5.dp_2), 0);
        this.dp1View.setPadding(this.getResources().getDimensionPixelOffset(DimenRes5.dp_2), 0, 0, 0);
        return this.applyLevelState(monitorUIBean, textColor, iconColor);
    }

    /**
     * setText with a resource id resolves the localized string; the returned black is applied by
     * the caller to all four views.
     */
    public final int applyUpgradingState() {
        this.dp1View.setText(StringRes3.sl_homepage_upgrading);
        this.dp1View.setMaxLines(1);
        this.dp1View.setGravity(Gravity.CENTER);
        return Color.BLACK;
    }


    /**
     * A TIME_12_24 setting of exactly "12" selects 12-hour time with an AM/PM marker; any other
     * value, including an unset one, gives 24-hour time. Date and time sit on separate lines to
     * fill the two-line view, so 5 March 14:07 becomes "03-05\n14:07", or "03-05\n02:07" plus the
     * locale's marker.
     */
    public String formatTimeStamp(MonitorUIBean monitorUIBean) {
        String time;
        if ("12".equals(Settings.System.getString(getContext().getContentResolver(), Settings.System.TIME_12_24))) {
            time = new SimpleDateFormat("MM-dd\nhh:mma", Locale.getDefault()).format(monitorUIBean.getTimeStamp());
        } else {
            time = new SimpleDateFormat("MM-dd\nHH:mm", Locale.getDefault()).format(monitorUIBean.getTimeStamp());
        }
        return time;
    }

    /**
     * Same clock choice, but date and time share one line under the message, for example
     * "message\n03-05 14:07", which still fits the two-line limit.
     */
    public String appendTimeStamp(String contentBase, MonitorUIBean monitorUIBean) {

        String time;
        if ("12".equals(Settings.System.getString(getContext().getContentResolver(), Settings.System.TIME_12_24))) {
            time = new SimpleDateFormat("MM-dd hh:mma", Locale.getDefault()).format(monitorUIBean.getTimeStamp());
        } else {
            time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(monitorUIBean.getTimeStamp());
        }
        return contentBase + "\n" + time;
    }

}
