/*
 * Pipeline task that starts the mini-app framework once the app context is ready. It registers
 * itself as both the error listener and the help-center callback, so framework errors are
 * forwarded to the crash reporter and help requests open the help-center route.
 */
package com.tuya.smart.gzlminiapp.tuyasmart.init;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.gzlminiapp.core.callback.IHelpCenterCallback;
import com.tuya.smart.gzlminiapp.core.callback.OnMiniAppErrorListener;

import unnamed.AppContextHolder;
import unnamed.MiniAppConfig;
import unnamed.MiniAppCrashReporter;
import unnamed.MiniAppLauncher2;
import unnamed.PipelineTask;
import unnamed.RouteManager;

public class TuyaMiniAppPipeLine extends PipelineTask implements IHelpCenterCallback, OnMiniAppErrorListener {
    @Override
    public void reportError(String miniAppId, String miniAppVersion, String bizCode, String errMsg, String traceId, String stackInfo) {
        // All six values are passed through unchanged and in the same order.
        MiniAppCrashReporter.reportMiniAppCrash(miniAppId, miniAppVersion, bizCode, errMsg, traceId, stackInfo);
    }

    @Override
    public void openHelpCenter(Context context, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("bizCode", "help_center");
        bundle.putString("check_user", "1");

        // The route named helpCenter is opened with two extras: bizCode=help_center and
        // check_user="1".
        RouteManager.openRoute(RouteManager.createRoute(context, "helpCenter").putExtras(bundle));
    }

    @Override
    public void run() {
        // Without a ready app context there is nothing to initialize against, so the task does
        // nothing and no retry is scheduled here.
        if (!AppContextHolder.getInstance().isReady()) {
            return;
        }

        MiniAppConfig miniAppConfig = new MiniAppLauncher2.Builder()
                .setErrorListener(this)
                .setHelpCenterCallback(this)
                .build();

        MiniAppLauncher2.initialize(AppContextHolder.getAppContext(), miniAppConfig);
    }
}
