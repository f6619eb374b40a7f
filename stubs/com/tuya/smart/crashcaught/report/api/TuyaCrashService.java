// Stand-in for the crash-catching module's service (a cloud upload); the app registers no implementation.
package com.tuya.smart.crashcaught.report.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

import java.util.List;
import java.util.Map;

public abstract class TuyaCrashService extends MallServiceApi {
    public abstract void reportMiniappCrash(Context context, String errorType, List<String> messages, Map<String, Object> appInfo);
}
