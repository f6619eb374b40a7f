/*
 * Drives home-page list rows for a few device kinds. For fans, it reads data point "101" from the
 * SDK's cached DeviceBean to choose icons and build a three-entry speed picker, and it publishes
 * new values for that point through an AbsDeviceService. For charging devices, it maps the status
 * string (emoDpType) to row text, icon and tap behaviour. It also sets the consumption row's
 * margin around a power-tag icon. Row ids carry four leading characters that are stripped before
 * any SDK lookup, and the only shared state is the lazily created instance and its handler.
 */
package com.tuya.smart.homepage.device.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uibizcomponents.iconfonts.IconFontManager;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil2;
import unnamed.LoadingDialogUtils;
import unnamed.RefreshEvent2;
import unnamed.StringRes;
import unnamed.ViewVisibilityUtils;

/**
 * Used as a singleton through getInstance. Its only fields are the instance reference and the
 * handler, so one instance serves every row.
 */
public class WiserStyleDevManager {
    public static WiserStyleDevManager wiserStyleDevManager;
    /**
     * Posts the delayed refresh after a successful fan toggle. It is shared by all calls on this
     * instance.
     */
    public final SafeHandler mHandler = new SafeHandler();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static WiserStyleDevManager getInstance() {
        if (wiserStyleDevManager == null) {
            wiserStyleDevManager = new WiserStyleDevManager();
        }
        return wiserStyleDevManager;
    }


    /**
     * Flips the fan between off and running. If point 101 reads "Off", it sends "Medium"; any
     * other value, including a missing one, sends "Off". For example, a cached "High" publishes
     * {"101":"Off"}. The cached DeviceBean must exist or getDps throws, and a non-String value at
     * "101" throws ClassCastException.
     */
    public void toggleFanPower(AbsDeviceService service, HomeItemUIBean homeItemUIBean, boolean isResultRefresh) {
        // Drops the first four characters of the row id to get the SDK device id. setFanSpeed,
        // handleEmoAction and getDeviceId slice the id the same way.
        String devId = homeItemUIBean.getId().substring(4);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, Object> map = new HashMap<>();
        String status = (String) bean.getDps().get("101");
        if ("Off".equals(status)) {
            map.put("101", "Medium");
        } else {
            map.put("101", "Off");
        }
        String dps = JSON.toJSONString(map);
        // Errors are ignored. On success, and only when isResultRefresh is set, a RefreshEvent2 is
        // posted on the SDK event bus 500 ms later through mHandler.
        service.publishDps(devId, dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                if (isResultRefresh) {
                    mHandler.postDelayed(() -> TuyaSdk.getEventBus().post(new RefreshEvent2()), 500L);
                }
            }
        });
    }

    /**
     * Shows the off drawable only when point 101 equals "Off". Any other speed, or a missing
     * value, shows the on drawable, and the separate state icon is always hidden.
     */
    public void updateIcon(String devId, ImageView icon, View stateIcon) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String status = (String) bean.getDps().get("101");
        ViewVisibilityUtils.setVisible(icon);
        icon.setImageResource("Off".equals(status) ? com.tuya.smart.device.ui.R.drawable.homepage_classic_flew_item_off : com.tuya.smart.device.ui.R.drawable.homepage_classic_flew_item_on);
        stateIcon.setVisibility(View.GONE);
    }

    /**
     * Maps the tapped entry's title back to a speed by comparing it with the same localized
     * strings that buildSpeedList used as titles, so the titles and this lookup must stay in step.
     * A title that matches none of them publishes an empty map, "{}".
     */
    public void setFanSpeed(Context context, AbsDeviceService service, ClientDpUiBean clientDpUiBean) {
        String selectText = clientDpUiBean.getTitle();
        Map<String, Object> map = new HashMap<>();
        if (context.getString(StringRes.wiser_acfan_speed_low).equals(selectText)) {
            map.put("101", "Low");
        } else if (context.getString(StringRes.wiser_acfan_speed_medium).equals(selectText)) {
            map.put("101", "Medium");
        } else if (context.getString(StringRes.wiser_acfan_speed_high).equals(selectText)) {
            map.put("101", "High");
        }
        String dps = JSON.toJSONString(map);
        // The parent id holds the full row id, so it is stripped here. No callback is passed, so
        // the outcome is not observed.
        service.publishDps(clientDpUiBean.getParentId().substring(4), dps, null);
    }

    /**
     * Returns the Low, Medium and High entries with indexes 0, 1 and 2, marking as current the one
     * that matches point 101 of the cached device; when the fan reads "Off", none is marked. The
     * row id, not devId, is stored as the parent id so that setFanSpeed can strip it again.
     */
    public List<ClientDpUiBean> buildSpeedList(Context context, HomeItemUIBean homeItemUIBean, String devId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, Object> devStatus = bean.getDps();
        String currentSpeedStatus = (String) devStatus.get("101");

        List<ClientDpUiBean> speedArray = new ArrayList<>();
        ClientDpUiBean dpLowBean = createSpeedBean(0, currentSpeedStatus, homeItemUIBean.getId(), context.getString(StringRes.wiser_acfan_speed_low));
        speedArray.add(dpLowBean);
        ClientDpUiBean dpMediumBean = createSpeedBean(1, currentSpeedStatus, homeItemUIBean.getId(), context.getString(StringRes.wiser_acfan_speed_medium));
        speedArray.add(dpMediumBean);
        ClientDpUiBean dpHighBean = createSpeedBean(2, currentSpeedStatus, homeItemUIBean.getId(), context.getString(StringRes.wiser_acfan_speed_high));
        speedArray.add(dpHighBean);

        return speedArray;
    }

    /**
     * Builds one always enabled, online picker entry for point 101. Current is set only when the
     * status string and the index agree, e.g. status "Medium" with idx 1; otherwise the current
     * flag keeps the bean's default.
     */
    public final ClientDpUiBean createSpeedBean(int idx, String currentSpeedStatus, String id, String title) {
        ClientDpUiBean dpBean = new ClientDpUiBean();
        dpBean.setId("101");
        dpBean.setIndex(idx);
        dpBean.setOnline(true);
        dpBean.setParentId(id);
        dpBean.setTitle(title);
        dpBean.setEnable(true);
        dpBean.setAcFanZigbee(true);
        if ("Low".equals(currentSpeedStatus) && idx == 0) {
            dpBean.setCurrentDp(true);
        } else if ("Medium".equals(currentSpeedStatus) && idx == 1) {
            dpBean.setCurrentDp(true);
        } else if ("High".equals(currentSpeedStatus) && idx == 2) {
            dpBean.setCurrentDp(true);
        }
        return dpBean;
    }

    /**
     * Picks the icon in priority order. A URL containing the loading marker uses the local loading
     * drawable, and any other non-null URL is loaded through Fresco. With no URL, the row id
     * decides between the rtsp, energy dashboard and default drawables.
     */
    public void loadIcon(HomeItemUIBean homeItemUIBean, SimpleDraweeView imageView) {
        if (homeItemUIBean.getIconUrl() != null) {
            if (homeItemUIBean.getIconUrl().contains("wiser_homepage_icon_loading")) {
                imageView.setImageResource(com.tuya.smart.device.ui.R.drawable.wiser_homepage_icon_loading);
            } else {
                imageView.setImageURI(homeItemUIBean.getIconUrl());
            }
        } else if (homeItemUIBean.getId() != null && homeItemUIBean.getId().contains("rtsp")) {
            imageView.setImageResource(com.tuya.smart.device.ui.R.drawable.homepage_classic_rtsp_icon);
        } else if (homeItemUIBean.getId() != null && homeItemUIBean.getId().contains("EnergyDashboard")) {
            imageView.setImageResource(com.tuya.smart.device.ui.R.drawable.homepage_classic_energy_dashboard_icon);
        } else {
            imageView.setImageResource(com.tuya.smart.device.ui.R.drawable.sewiser_device_icon_default);
        }
    }

    /**
     * Maps the status string to the row's status text, with six loading-like states sharing one
     * text. A switch on a String needs a non-null value, so a null type throws
     * NullPointerException. Only the scheduling group and the default branch change the view's
     * visibility; the other branches leave it as it was.
     */
    public void setEmoStatusText(Context context, HomeItemUIBean homeItemUIBean, TextView emoStatusText, Typeface iconFontRegular) {
        String emoDpType = homeItemUIBean.getEmoDpType();
        switch (emoDpType) {
            case "Loading_start":
            case "Loading_stop":
            case "Joining":
            case "Rebooting":
            case "Pause_Loading":
            case "Resume_Loading":
                emoStatusText.setText(context.getString(StringRes.wiser_emo_status_loading));
                break;
            case "Pause":
                // 充电暂停中
                emoStatusText.setText(context.getString(StringRes.wiser_emo_status_pause));
                break;
            case "Charging":
                // 充电
            case "Resume":
                // 继续充电
                emoStatusText.setText(context.getString(StringRes.wiser_emo_status_charging));
                break;
            case "Upcoming_Charge":
                // 即将开始充电
            case "Plugged_in":
                // 插枪
            case "Suspended_stop":
            case "SuspendedEV":
            case "SuspendedEVSE":
                //结合预约时间是否为空来判断是否处于预约中
                emoStatusText.setText(homeItemUIBean.getEmoDpSchedule());
                // An empty or null schedule hides the view, and any schedule text shows it. For
                // example, a "Plugged_in" status with no schedule shows nothing.
                if (TextUtils.isEmpty(homeItemUIBean.getEmoDpSchedule())) {
                    ViewVisibilityUtils.setGone(emoStatusText);
                } else {
                    ViewVisibilityUtils.setVisible(emoStatusText);
                }
                break;
            case "Unplugged":
                // 拔枪
                emoStatusText.setText(context.getString(StringRes.wiser_emo_status_unplugged));
                break;
            case "Stopped":
                // 充电停止
                emoStatusText.setText(context.getString(StringRes.wiser_emo_status_stopped));
                break;
            case "Error":
                // 故障
                emoStatusText.setTypeface(iconFontRegular);
                String presetTemp = IconFontManager.getInstance(context).getIconString("device_popup_note_s_IC1_M2");
                String tempStr = presetTemp + " " + context.getString(StringRes.wiser_emo_status_error);

                SpannableString spannableString = new SpannableString(tempStr);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC8D00")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                emoStatusText.setText(spannableString);
                break;
            // Any unlisted status, including an empty string, clears the text and hides the view.
            default:
                emoStatusText.setText("");
                ViewVisibilityUtils.setGone(emoStatusText);
                break;
        }
    }

    /**
     * Dispatches a tap by status. Charging and resumed states go through showEmoPluginTips,
     * "Pause" queries device info, and the plugged-in and suspended group goes through
     * showEmoPauseTips. Other states, including SuspendedEV, do nothing. The id must be non-null
     * and at least four characters long or substring throws, and a null type throws in the switch.
     */
    public void handleEmoAction(HomeItemUIBean homeItemUIBean, Context activity) {
        String emoDpType = homeItemUIBean.getEmoDpType();
        String deviceId = homeItemUIBean.getId().substring(4);
        switch (emoDpType) {
            case "Resume":
                // 继续充电
            case "Charging":
                // 充电
                showEmoPluginTips(activity, deviceId);
                break;
            case "Pause":
                // 充电暂停中
                WiserHomeManager.INSTANCE.queryDeviceInfo(deviceId);
                break;
            case "Suspended_stop":
            case "SuspendedEVSE":
            case "Plugged_in":
                // 插枪
            case "Upcoming_Charge":
                // 即将开始充电
                showEmoPauseTips(activity, deviceId);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses among three drawables by status. Charging uses the on drawable; loading, stopped,
     * unplugged and SuspendedEV use the emo off drawable; paused and plugged-in states use the
     * plain off drawable; unknown states hide the icon. The progress view is hidden in every
     * branch.
     */
    public void updateEmoStatusIcon(HomeItemUIBean bean, ImageView icon, CircleProgressView circleProgressView) {
        String emoDpType = bean.getEmoDpType();
        switch (emoDpType) {
            case "Resume":
                // 继续充电
            case "Charging":
                // 充电
                ViewVisibilityUtils.setVisible(icon);
                icon.setImageResource(com.tuya.smart.device.ui.R.drawable.homepage_classic_flew_item_on);
                circleProgressView.setVisibility(View.GONE);
                break;
            case "Loading_start":
            case "Loading_stop":
            case "Joining":
            case "Rebooting":
                // 重启
            case "Resume_Loading":
            case "Stopped":
                // 充电停止
            case "Unplugged":
                // 拔枪
            case "Pause_Loading":
            case "SuspendedEV":
                ViewVisibilityUtils.setVisible(icon);
                icon.setImageResource(com.tuya.smart.device.ui.R.drawable.homepage_classic_flew_item_off_emo);
                circleProgressView.setVisibility(View.GONE);
                break;
            case "Pause":
                // 充电暂停中
            case "Suspended_stop":
            case "SuspendedEVSE":
            case "Plugged_in":
                // 插枪
            case "Upcoming_Charge":
                // 即将开始充电
                ViewVisibilityUtils.setVisible(icon);
                icon.setImageResource(com.tuya.smart.device.ui.R.drawable.homepage_classic_flew_item_off);
                circleProgressView.setVisibility(View.GONE);
                break;
            default:
                ViewVisibilityUtils.setGone(icon);
                circleProgressView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unlike the other id slicing in this class, it accepts a null id and returns an empty string.
     * A non-null id shorter than four characters still throws.
     */
    public String getDeviceId(HomeItemUIBean bean) {
        // 去掉 id 的前 4 个字符
        return bean.getId() != null ? bean.getId().substring(4) : "";
    }

    /**
     * The icon shows only when the device is one of the three power-tag kinds and its consumption
     * total equals the localized error text. Because && binds tighter than ||, either a
     * non-power-tag device or any other total hides it.
     */
    public void updatePowerTagVisibility(Context context, HomeItemUIBean bean, ImageView powerTagIcon) {
        String deviceId = getDeviceId(bean);
        if (!WiserPidUtil.isPowerTagGrid(deviceId) && !WiserPidUtil.isPowerTagEquipment(deviceId) && !WiserPidUtil.isPowerTag14AProduct(deviceId) || !context.getString(StringRes.wiser_pte_vir_error).equals(bean.getConsumptionTotal())) {
            powerTagIcon.setVisibility(View.GONE);
        } else {
            powerTagIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same test as updatePowerTagVisibility and also sets the consumption view's right
     * margin: 55 dp when the icon shows, 5 dp when it is hidden. The layout params are cast to
     * RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
     */
    public void updateConsumptionLayout(Context context, HomeItemUIBean bean, ImageView powerTagIcon, WiserSensorStatusView consumptionLayout) {
        String deviceId = getDeviceId(bean);
        if (!WiserPidUtil.isPowerTagGrid(deviceId) && !WiserPidUtil.isPowerTagEquipment(deviceId) && !WiserPidUtil.isPowerTag14AProduct(deviceId) || !context.getString(StringRes.wiser_pte_vir_error).equals(bean.getConsumptionTotal())) {
            powerTagIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) consumptionLayout.getLayoutParams();
            layoutParams.rightMargin = DensityUtil2.dp2px(context, 5.0F);
            consumptionLayout.setLayoutParams(layoutParams);
        } else {
            powerTagIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) consumptionLayout.getLayoutParams();
            layoutParams.rightMargin = DensityUtil2.dp2px(context, 55.0F);
            consumptionLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows a loading dialog, asks WiserHomeManager for the equipment result, and dismisses the
     * dialog in both callbacks. A true result shows a confirm dialog whose confirm button calls
     * queryDeviceStatus. A false result or a failure calls queryDeviceStatus directly, and cancel
     * does nothing further.
     */
    public final void showEmoPluginTips(Context activity, String devId) {
        LoadingDialogUtils.showLoading(activity);
        WiserHomeManager.INSTANCE.queryEquipmentAutoManualResult(devId, new DialogShowCallback() {
            @Override
            public void onSuccess(boolean result) {
                LoadingDialogUtils.dismissLoading();
                if (result) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                            activity.getString(StringRes.wiser_emo_plugin_tips_title),
                            activity.getString(StringRes.wiser_emo_plugin_tips_content),
                            activity.getString(StringRes.wiser_emo_plugin_tips_sure),
                            activity.getString(StringRes.ty_cancel),
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object o) {
                                    WiserHomeManager.INSTANCE.queryDeviceStatus(devId);
                                    return true;
                                }
                            });
                } else {
                    WiserHomeManager.INSTANCE.queryDeviceStatus(devId);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialogUtils.dismissLoading();
                WiserHomeManager.INSTANCE.queryDeviceStatus(devId);
            }
        });
    }

    /**
     * Follows the same flow as showEmoPluginTips and reuses its dialog strings, but the follow-up
     * call is controlDevice instead of queryDeviceStatus.
     */
    public final void showEmoPauseTips(Context activity, String deviceId) {
        LoadingDialogUtils.showLoading(activity);
        WiserHomeManager.INSTANCE.queryEquipmentAutoManualResult(deviceId, new DialogShowCallback() {
            @Override
            public void onSuccess(boolean result) {
                LoadingDialogUtils.dismissLoading();
                if (result) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                            activity.getString(StringRes.wiser_emo_plugin_tips_title),
                            activity.getString(StringRes.wiser_emo_plugin_tips_content),
                            activity.getString(StringRes.wiser_emo_plugin_tips_sure),
                            activity.getString(StringRes.ty_cancel),
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object o) {
                                    WiserHomeManager.INSTANCE.controlDevice(deviceId);
                                    return true;
                                }
                            });
                } else {
                    WiserHomeManager.INSTANCE.controlDevice(deviceId);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialogUtils.dismissLoading();
                WiserHomeManager.INSTANCE.controlDevice(deviceId);
            }
        });
    }

    /**
     * Reports the result of queryEquipmentAutoManualResult. The boolean passed to onSuccess
     * decides whether the confirm dialog appears, and both callers handle onFailure the same way
     * as a false result.
     */
    public interface DialogShowCallback {
        void onSuccess(boolean isMatchPlug);

        void onFailure();
    }
}
