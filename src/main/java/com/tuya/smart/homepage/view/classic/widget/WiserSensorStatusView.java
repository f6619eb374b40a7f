/*
 * Draws a small status strip of up to two icon and text slots on a device card. updateState picks
 * exactly one display mode from its inputs, in priority order: upgrading, monitoring off, monitor
 * alarm, hidden for a non-zero status, sensor readings, or hidden. It then paints all four text
 * views with the one color that mode chose. Icon glyphs come from an icon-font service found
 * through ServiceLocator, and alarm times follow the system 12/24-hour setting.
 */
package com.tuya.smart.homepage.view.classic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.tuya.smart.homepage.view.classic.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.ServiceLocator;

public class WiserSensorStatusView extends ConstraintLayout {

    private TextView sensorIcon1, sensorIcon2, sensorValue2, sensorValue1;

    private View sensorGradient;

    private RelativeLayout sensorLayout2, sensorLayout1;

    /**
     * A fixed icon-font glyph, parsed once and reused as the first icon in every monitor level
     * that resolveMonitorColor handles.
     */
    private Spanned spanned = Html.fromHtml("\ue64f");

    public WiserSensorStatusView(Context context) {
        super(context);
        initViews();
    }

    public WiserSensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this view as the root attaches the layout directly, so the lookups below find
     * the children inside this view.
     */
    private void initViews() {
        int dp4 = getResources().getDimensionPixelOffset(R.dimen.dp_4);

        setPadding(dp4, 0, dp4, 0);

        AbsIconFontService service = (AbsIconFontService) ServiceLocator.getInstance().getService(AbsIconFontService.class.getName());

        // If the icon-font service is absent, the default typeface is used. If the service returns
        // null, the icons keep the typeface set in the layout.
        Typeface typeface = service != null ? service.getTypeface() : Typeface.DEFAULT;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_classic_sewiser_sensor_status, this);

        sensorIcon1 = (TextView) view.findViewById(R.id.tv_dev_sensor_icon1);
        sensorIcon2 = (TextView) view.findViewById(R.id.tv_dev_sensor_icon2);

        sensorValue1 = (TextView) view.findViewById(R.id.tv_dev_sensor_dp1);
        sensorValue2 = (TextView) view.findViewById(R.id.tv_dev_sensor_dp2);

        sensorGradient = view.findViewById(R.id.sensor_gradient);

        sensorLayout1 = (RelativeLayout) view.findViewById(R.id.rl_dev_sensor_1);
        sensorLayout2 = (RelativeLayout) view.findViewById(R.id.rl_dev_sensor_2);

        if (typeface != null) {
            sensorIcon1.setTypeface(typeface);
            sensorIcon2.setTypeface(typeface);
        }

    }

    /**
     * Returns black, which replaces the white default in updateState.
     */
    private int showUpgradingState() {
        sensorValue1.setText(R.string.sl_homepage_upgrading);
        sensorValue1.setMaxLines(1);
        sensorValue1.setGravity(Gravity.CENTER);
        return Color.BLACK;
    }

    /**
     * The branch order decides the priority, and the chosen color is applied after the branch even
     * when the view ends up hidden. A view that reaches the fifth branch always has devIsOnline 0,
     * so the list only needs to be non-empty. For example, isMonitor true, a null monitor bean,
     * status 0 and two sensors give two visible slots in 0xFF81828B.
     */
    public void updateState(MonitorUIBean monitorUIBean, List<SensorUIBean> sensorUIBeanList,
                            int devIsOnline, boolean isMonitor, boolean isUpgrading) {

        // Clears the second glyph first, so a glyph from an earlier two-sensor bind does not
        // remain when later branches skip that slot.
        sensorIcon2.setText("");

        // White stays in effect for the monitoring-off branch and both hidden branches.
        int textColor = Color.WHITE;

        if (isUpgrading) {
            setVisibility(VISIBLE);
            sensorIcon1.setVisibility(GONE);
            sensorIcon2.setVisibility(GONE);
            sensorValue2.setVisibility(GONE);
            sensorValue1.setPadding(0, 0, 0, 0);
            sensorGradient.setVisibility(GONE);
            textColor = showUpgradingState();
        } else if (!isMonitor) { // 未开启检测监控时
            setVisibility(VISIBLE);
            sensorIcon1.setVisibility(GONE);
            sensorIcon2.setVisibility(GONE);
            sensorValue2.setVisibility(GONE);
            sensorValue1.setPadding(0, 0, 0, 0);
            sensorGradient.setVisibility(GONE);
            sensorLayout2.setVisibility(GONE);
            sensorLayout1.setBackgroundResource(R.drawable.homepage_classic_item_sewiser_sensor_normal);
        } else if (monitorUIBean != null) {

            setVisibility(VISIBLE);

            sensorIcon2.setVisibility(GONE);
            sensorValue2.setVisibility(GONE);
            sensorIcon1.setVisibility(VISIBLE);
            sensorGradient.setVisibility(GONE);
            sensorLayout2.setVisibility(GONE);
            // the returned level color is applied to all four text views below
            textColor = applyMonitorStyle(monitorUIBean, textColor, 0xFF81828B);

        } else if (isStatusValid(devIsOnline)) {
            // Any non-zero status with no monitor bean hides the strip completely.
            setVisibility(GONE);
        } else if (sensorUIBeanList != null && !sensorUIBeanList.isEmpty()
                && !isStatusValid(devIsOnline)) {

            setVisibility(VISIBLE);
            sensorIcon1.setVisibility(VISIBLE);
            sensorIcon2.setVisibility(View.GONE);
            sensorValue2.setVisibility(View.GONE);
            sensorGradient.setVisibility(GONE);
            sensorLayout2.setVisibility(GONE);
            sensorLayout1.setBackgroundResource(R.drawable.homepage_classic_item_sewiser_sensor_normal);
            setSensorState(sensorUIBeanList);
            textColor = 0xFF81828B;
        } else

        {
            setVisibility(GONE);
        }

        sensorValue1.setTextColor(textColor);
        sensorIcon1.setTextColor(textColor);
        sensorValue2.setTextColor(textColor);
        sensorIcon2.setTextColor(textColor);

    }

    /**
     * Alarm mode uses left-aligned, two-line text so the month-day and the time both fit beside
     * the icon with dp_2 padding.
     */
    private int applyMonitorStyle(MonitorUIBean monitorUIBean, int textColor, int color2) {
        sensorValue1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        sensorValue1.setMaxLines(2);
        sensorIcon1.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2), 0);
        sensorValue1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0, 0);
        return resolveMonitorColor(monitorUIBean, textColor, color2);
    }

    /**
     * Only the first two entries are shown, and the loop stops at the third. Entry 0 fills slot 1
     * and entry 1 makes slot 2 visible.
     */
    private void setSensorState(List<SensorUIBean> sensorUIBeanList) {

        AbsIconFontService service = (AbsIconFontService) ServiceLocator.getInstance().getService(AbsIconFontService.class.getName());

        int size = sensorUIBeanList.size();
        for (int i = 0; i < size; i++) {

            SensorUIBean sensorUIBean = sensorUIBeanList.get(i);

            if (i == 0) {

                bindSensorIcon(sensorIcon1, service, sensorUIBean);
                sensorIcon1.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
                sensorValue1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_1), 0, 0, 0);
                sensorValue1.setMaxLines(1);
                sensorValue1.setText(sensorUIBean.getContent());

            } else if (i == 1) {

                sensorIcon2.setVisibility(VISIBLE);

                bindSensorIcon(sensorIcon2, service, sensorUIBean);

                sensorValue2.setVisibility(VISIBLE);
                sensorValue2.setMaxLines(1);
                sensorValue2.setText(sensorUIBean.getContent());
                sensorLayout2.setVisibility(VISIBLE);
            } else {
                break;
            }

        }
    }

    /**
     * When the service is missing, or it maps the icon to one particular glyph value, the slot
     * shows empty text instead of a glyph.
     */
    private void bindSensorIcon(TextView textView, AbsIconFontService service, SensorUIBean sensorUIBean) {
        if (service != null) {
            String textContent = service.getIconFontContent(sensorUIBean.getIcon());
            if ("\ue658".equals(textContent)) {
                textView.setText("");
            } else {
                textView.setText(Html.fromHtml(textContent));
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * Maps the level to a color and, for levels 3 and 2, also to a background. Level 3 gives
     * white, 2 gives orange 0xFFF86E21, and 1 or -1 give color2. Levels 1 and -1 leave the current
     * background as it is. Any other level returns the incoming textColor and leaves the icon and
     * text untouched.
     */
    private int resolveMonitorColor(MonitorUIBean monitorUIBean, int textColor, int color2) {
        sensorValue1.setMaxLines(2);
        switch (monitorUIBean.getLevel()) {
            case 3:
                textColor = 0xFFFFFFFF;
                sensorIcon1.setText(spanned);
                sensorValue1.setText(formatTimestamp(monitorUIBean));
                sensorLayout1.setBackgroundResource(R.drawable.homepage_classic_item_monitor_serious);
                break;
            case 1:
                textColor = color2;
                sensorIcon1.setText(spanned);
                sensorValue1.setText(formatTimestamp(monitorUIBean));
                break;
            case 2:
                textColor = 0xFFF86E21;
                sensorIcon1.setText(spanned);
                sensorValue1.setText(formatTimestamp(monitorUIBean));
                sensorLayout1.setBackgroundResource(R.drawable.homepage_classic_item_monitor_slight);
                break;
            case -1:
                textColor = color2;
                sensorIcon1.setText(spanned);
                sensorValue1.setText(formatTimestamp(monitorUIBean));
                break;
            default:
        }
        return textColor;
    }


    /**
     * A system value of "12" selects a 12-hour format, and any other value, including null,
     * selects 24-hour. Either way the month-day sits on the first line and the time on the second,
     * such as 02:05PM versus 14:05.
     */
    public String formatTimestamp(MonitorUIBean monitorUIBean) {
        final String timeFormat = "12".equals(Settings.System.getString(getContext().getContentResolver(),
                Settings.System.TIME_12_24)) ? "MM-dd\nhh:mma" : "MM-dd\nHH:mm";
        return new SimpleDateFormat(timeFormat, Locale.getDefault()).format((monitorUIBean.getTimeStamp()));
    }

    /**
     * Any non-zero value counts as valid, not just 1.
     */
    private boolean isStatusValid(int devIsOnline) {
        return devIsOnline != 0;
    }

}
