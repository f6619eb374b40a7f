/*
 * Router, registered by annotation, that opens the device-selection screen for one route name.
 */
package com.welvibex.smart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvibex.smart.activity.SelectDeviceActivity;
import com.tuya.smart.tymodule_annotation.TYRouter;

import unnamed.BaseRouter;

/**
 * 路由跳转接收器
 */
@TYRouter()
public class DeviceDataExportRouter extends BaseRouter {

    /**
     * Handles only the exact "device_export" string. The bundle and requestCode are ignored, and
     * any other route does nothing.
     */
    @Override
    public void route(Context context, String router, Bundle bundle, int requestCode) {
        if ("device_export".equals(router)) {
            context.startActivity(new Intent(context, SelectDeviceActivity.class));
        }
    }
}
