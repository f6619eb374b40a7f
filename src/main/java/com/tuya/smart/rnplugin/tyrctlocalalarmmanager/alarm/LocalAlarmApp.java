/*
 * Handles routes opened from local alarm notifications. route reads the "action" string, parses it
 * into an AlarmBean and cancels that alarm's notification. If a user is logged in, it either
 * brings the app forward when the alarm device's panel is already open, or queries the device and
 * opens its panel. Opening a panel needs the home-tab activity to be alive and the panel caller
 * service to be found; otherwise nothing happens.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.AlarmNotificationHelper;
import unnamed.AlarmParser;
import unnamed.ForegroundUtils;
import unnamed.ServiceManager;
import unnamed.AppState;
import unnamed.RouteApp;

public class LocalAlarmApp extends RouteApp {

    public static void goPanelForDevice(Context context, DeviceBean deviceBean){
        goPanel(context,deviceBean);
    }


    /**
     * 跳转面板
     */
    public static void goPanel(Context context, DeviceBean devId) {
        //首页-入口
        AbsPanelCallerService goPanelService = (AbsPanelCallerService) ServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());
        // If the home activity is missing or finishing, or the service lookup returns null, the
        // call is dropped silently. devId is a DeviceBean, and only its getDevId value is passed
        // on.
        Activity hActivity = AppState.findActivity("com.tuya.smart.hometab.activity.FamilyHomeActivity");
        if (null != hActivity && !hActivity.isFinishing() && null !=goPanelService) {
            goPanelService.goPanelWithCheckAndTip(hActivity, devId.getDevId());
        }
    }

    /**
     * Returns true only when the panel activity is alive and the "devId" extra in its intent
     * equals deviceId. TextUtils.equals also treats two nulls as equal.
     */
    public final boolean isDevicePanelOpen(String deviceId) {
        Activity panelActivity = AppState.findActivity("com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity");
        if (panelActivity != null && !panelActivity.isFinishing()) {
            Intent intent = panelActivity.getIntent();
            if (intent != null) {
                String curDeviceId = intent.getStringExtra("devId");
                if (TextUtils.equals(curDeviceId, deviceId)) {
                    return true;
                }
            } else
                return false;
        }
        return false;
    }

    @Override
    public void route(final Context context, String action, Bundle openParams, int openFlag) {
        String paramsString = openParams.getString("action");

        if (TextUtils.isEmpty(paramsString)) {
            return;
        }

        AlarmBean bean = AlarmParser.parse(paramsString);

        // The notification is cancelled before the login check, so it is dismissed even when the
        // user is logged out.
        AlarmNotificationHelper.getInstance().cancelNotification(bean);

        if (bean == null) {
            return;
        }

        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            return;
        }

        final String deviceId = bean.getBizId();
        // An already open panel for this device is not relaunched; the app is only brought to the
        // front when it is in the background.
        if (isDevicePanelOpen(deviceId)) {
            if (!ForegroundUtils.isAppForeground(context)) {
                ForegroundUtils.bringAppToFront(context);
            }
        } else {
            //面板没打开
            TuyaHomeSdk.getDataInstance().queryDev(deviceId, new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean deviceBean) {
                    if (deviceBean == null) {
                        return;
                    }
                    goPanelForDevice(context,deviceBean);
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    }
}
