/*
 * Resolves a route string to a configuration screen and starts it. Entries in the static route
 * table come first. A name missing from the table goes to a switch of three built-in routes. One
 * of them first fetches category data from the server, edits its display texts and stores it in
 * shared preferences, and only then opens the next route. Unknown names do nothing.
 */
package com.tuya.smart.activator.ui.body;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tymodule_annotation.TYRouter;

import java.util.HashMap;
import java.util.Map;

import unnamed.ScanScene;
import unnamed.LoadingDialogUtils;
import unnamed.StringRes5;
import unnamed.DeviceTypeRequest;
import unnamed.RouteBase;
import unnamed.ToastUtil2;
import unnamed.SchemeNavigator;
import unnamed.ActivationPrefs;

/**
 * @description 配网模块 uri 路由
 */
@TYRouter
public class ActivatorBodyApp extends RouteBase {

    //路由表
    public static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    public ActivatorBodyApp() {

    }


    @SuppressLint("TuyaCheckDestroy")
    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }

        String name = uri;
        // Runs on every route call before any screen starts, so the Wi-Fi helper has the
        // application context whichever branch runs.
        Wifi.INSTANCE.init(TuyaSdk.getApplication());

        Class<? extends Activity> activityCls = routes.get(name);

        /*
         * 如果路由表没有，用以下规则进行转换
         */
        if (activityCls != null) {
            Intent intent = new Intent(context, activityCls);
            intent.putExtras(bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as an application or service context.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only from an Activity with a positive requestCode. Otherwise
            // requestCode is ignored and the screen starts normally.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            switch (name) {
                case "config_without_install_code":
                    // 4096 is used when the bundle has no "extra_device_config_type" key.
                    int type = bundle.getInt("extra_device_config_type", 4096);
                    DeviceResetActivity.Companion.start(context, type);
                    return;
                case "config_wifi_choose":
                    WifiChooseActivity.Companion.start(context, ScanScene.AUTO_SCAN, "", false, 1, 3, null, false);
                    break;
                case "config_offline_to_device_reset":
                    // A bundle without "offline_wn_type" yields -1, so the third category code and
                    // the -1 texts below apply. For example, an empty bundle requests the third
                    // code.
                    int offlineType = bundle.getInt("offline_wn_type", -1);
                    ActivationPrefs.INSTANCE.setOfflineWnType(offlineType);
                    LoadingDialogUtils.show(context);
                    // Maps offlineType 0, 1, -1 and 2 to one category code each. Any other value
                    // gives an empty code, and then no display texts are changed in onSuccess.
                    String categoryCode = offlineType == 0 ?
                            "oa5axm0slgzmqydt" :
                            offlineType == 1 ?
                                    "umbbx66nt7hxajtd" :
                                    offlineType == -1 ?
                                            "kmqnsqujolferjrw" :
                                            offlineType == 2 ? "f3cwmgynbs1jx2of" :
                                                    "";
                    new DeviceTypeRequest().requestCategory(1, categoryCode, new Business.ResultListener<CategoryLevelThirdBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, CategoryLevelThirdBean result, String error) {
                            // The loading dialog shown before the request is dismissed first in
                            // both callbacks, so an early return never leaves it on screen.
                            LoadingDialogUtils.dismiss();
                            // With no response object there is no error message, so the failure
                            // stays silent.
                            if (businessResponse == null) {
                                return;
                            }
                            ToastUtil2.show(context, businessResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, CategoryLevelThirdBean result, String summary) {
                            LoadingDialogUtils.dismiss();
                            // A missing result or display stops the flow here: nothing is stored
                            // and no route is opened.
                            if (result == null) {
                                return;
                            }
                            DeviceTypeConfigBean display = result.getDisplay();
                            if (display == null) {
                                return;
                            }
                            if (offlineType == 0) {
                                display.setApTip(context.getString(StringRes5.wiser_offline_wiser_hub_reset_1));
                                display.setApAddBtText(context.getString(StringRes5.wiser_offline_wiser_hub_reset_2));
                            } else if (offlineType == 1) {
                                display.setApTip(context.getString(StringRes5.wiser_offline_basic_hub_reset_1));
                                display.setApAddBtText(context.getString(StringRes5.wiser_offline_basic_hub_reset_2));
                            } else if (offlineType == -1) {
                                display.setApTip(context.getString(StringRes5.wiser_offline_elko_hub_reset_1));
                                display.setApAddBtText(context.getString(StringRes5.wiser_offline_elko_hub_reset_2));
                            } else if (offlineType == 2) {
                                display.setApTip(context.getString(StringRes5.wiser_emo_reset_1));
                                display.setApAddBtText(context.getString(StringRes5.wiser_emo_reset_2));
                                display.setApTipIconUrl(context.getString(StringRes5.wiser_emo_reset_image_url));
                                result.setEnableLead(false);
                            }
                            // Both preference writes happen before "config_ap_model" is opened, so
                            // the stored category and lead flag are in place when that route
                            // starts.
                            ActivationPrefs.INSTANCE.setCategoryBean(result);
                            ActivationPrefs.INSTANCE.setNeedLead(false);
                            SchemeNavigator.openRoute(
                                    SchemeNavigator.createRoute(
                                            context,
                                            "config_ap_model"
                                    )
                            );
                        }
                    });
                    break;

            }
        }
    }
}
